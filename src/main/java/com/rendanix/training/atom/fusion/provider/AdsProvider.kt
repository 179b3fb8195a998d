/*
 * Contract for the ad layer: a banner view, interstitial and rewarded video display, user-based ad
 * gating, activity subscription and teardown.
 */
package com.rendanix.training.atom.fusion.provider

import com.rendanix.training.atom.fusion.screen.base.view.BaseActivity
import com.google.android.gms.ads.AdView

interface AdsProvider {
    val banner: AdView

    fun init()

    fun showVideoAd(listener: VideoAdListener?)

    fun isVideoAdLoaded(): Boolean

    fun subscribe(activity: BaseActivity)

    fun unsubscribe(activity: BaseActivity)

    fun canShowAds(): Boolean

    fun showInterstitial()

    fun onDestroy()
}
