// Stand-in for AdMob's MobileAds (com.google.android.gms.ads); ads can't be had here.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;
    private static Context owner;

    public static void initialize(Context context, String applicationId) {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // One rewarded video for each application.
        if (rewardedVideoAd == null || owner != context.getApplicationContext()) {
            rewardedVideoAd = new RewardedVideoAd();
            owner = context.getApplicationContext();
        }
        return rewardedVideoAd;
    }
}
