// Stand-in for Tappx's interstitial (com.tappx.sdk.android); Tappx is an ad service that can't be
// had here. Like the AdMob stand-in, a unit id loads and a blank one fails, answered on the main
// looper; shown, it is shown and then dismissed.
package com.tappx.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TappxInterstitial {
    private final String unitId;
    private TappxInterstitialListener listener;
    private boolean ready;
    private boolean destroyed;

    public TappxInterstitial(Context context, String unitId) {
        this.unitId = unitId;
    }

    public TappxInterstitialListener getListener() {
        return listener;
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) runnable.run();
        });
    }

    public void loadAd() {
        final boolean loads = unitId != null && !unitId.trim().isEmpty();
        post(() -> {
            ready = loads;
            if (loads) listener.onInterstitialLoaded(this);
            else listener.onInterstitialLoadFailed(this, TappxAdError.NO_FILL);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        if (listener != null) listener.onInterstitialShown(this);
        post(() -> listener.onInterstitialDismissed(this));
    }

    public void destroy() {
        destroyed = true;
    }
}
