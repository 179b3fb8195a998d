// Stand-in for AdMob's RewardedVideoAd (com.google.android.gms.ads.reward); ads can't be had here.
// A video with a unit id loads (a blank id fails); shown, it opens, starts, rewards and closes.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener rewardedVideoAdListener;
    private boolean loaded;
    private boolean destroyed;

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return rewardedVideoAdListener;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        rewardedVideoAdListener = listener;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && rewardedVideoAdListener != null) runnable.run();
        });
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final boolean loads = adUnitId != null && !adUnitId.trim().isEmpty();
        post(() -> {
            loaded = loads;
            if (loads) rewardedVideoAdListener.onRewardedVideoAdLoaded();
            else rewardedVideoAdListener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        // In AdMob the reward comes only after the video is watched; here one posted task opens,
        // starts, rewards with a fixed item (type reward, amount 1) and closes at once.
        post(() -> {
            rewardedVideoAdListener.onRewardedVideoAdOpened();
            rewardedVideoAdListener.onRewardedVideoStarted();
            rewardedVideoAdListener.onRewarded(new RewardItem() {
                @Override
                public String getType() {
                    return "reward";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
            rewardedVideoAdListener.onRewardedVideoAdClosed();
        });
    }

    public void destroy(Context context) {
        destroyed = true;
    }
}
