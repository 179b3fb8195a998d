// Stand-in for AdMob's InterstitialAd (com.google.android.gms.ads); ads can't be had here. Shown, it
// opens and then closes, each told to its listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored and nothing is fetched: any non-blank unit id loads, where AdMob's
     * server decides whether an ad fills.
     */
    public void loadAd(AdRequest request) {
        final boolean loads = StandInAds.canLoad(adUnitId);
        StandInAds.post(() -> {
            loaded = loads;
            if (adListener == null) return;
            if (loads) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (adListener != null) adListener.onAdOpened();
        StandInAds.post(() -> {
            if (adListener != null) adListener.onAdClosed();
        });
    }
}
