/*
 * Serves interstitial, banner and rewarded video ads through Google Mobile Ads, with two
 * interstitial slots handled by TappxWrapper. init must run first: it initializes the SDK, builds
 * the interstitial list, the banner list and the rewarded-video id list, and fetches the rewarded
 * video instance. Each list is ordered as the dollar tiers in its names descend, with the
 * real-time ids last. subscribe then attaches the rewarded-video callbacks and registers an
 * activity for onAdClosed. Rewarded video loading moves through videoAdIds one id per failure, and
 * the two counters are shared by startLoadVideo, showVideoAd and those callbacks.
 */
package com.rendanix.training.atom.fusion.provider

import android.os.Bundle
import android.view.ViewGroup
import com.rendanix.training.atom.fusion.ANALYTICS_REWARDED_VIDEO_REWARDED
import com.rendanix.training.atom.fusion.ANALYTICS_REWARDED_VIDEO_SHOWN
import com.rendanix.training.atom.fusion.App
import com.rendanix.training.atom.fusion.ads.AdCloseListener
import com.rendanix.training.atom.fusion.ads.AdmobWrapper
import com.rendanix.training.atom.fusion.ads.AdsWrapper
import com.rendanix.training.atom.fusion.ads.TappxWrapper
import com.rendanix.training.atom.fusion.screen.base.view.BaseActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

/**
 * app is the context for the SDK, the banner views and the rewarded video instance; remoteConfig
 * supplies every ad unit id, and dataProvider supplies the user flags that canShowAds reads.
 */
internal class AdmobProvider(private val app: App,
                             private val remoteConfig: RemoteConfig,
                             private val dataProvider: DataProvider,
                             private val playGamesProvider: PlayGamesProvider) : AdsProvider {

    /**
     * showInterstitial tries these in insertion order, so the first loaded entry, the highest tier
     * still ready, is the one shown.
     */
    private val interstitialList = mutableListOf<AdsWrapper>()
    /**
     * Shrinks as banners fail to load, and the banner getter hands out index 0.
     */
    private val bannerList = mutableListOf<AdView>()

    /**
     * Activities that receive onAdClosed, kept in step by subscribe and unsubscribe.
     */
    private val activitiesList = mutableListOf<BaseActivity>()

    private var rewardedVideoAd: RewardedVideoAd? = null
    private var videoListener: VideoAdListener? = null
    /**
     * Index into videoAdIds of the id being loaded; each load failure moves it forward, and it
     * goes back to 0 on a successful load or after a full pass.
     */
    private var videoAdsCounter = 0
    /**
     * Number of full passes over videoAdIds that ended without a load; the walk gives up when this
     * reaches 3.
     */
    private var videoRequestCounter = 0
    private val videoAdIds = mutableListOf<String>()

    override val banner: AdView
        get() = when {
            // Failed banners remove themselves from the list, so index 0 is the highest-ranked
            // banner still alive. If every banner failed, this builds a new real-time banner and
            // stores it, so later calls reuse it and onDestroy destroys it.
            bannerList.isNotEmpty() -> bannerList[0]
            else -> {
                getBanner(remoteConfig.bannerRealTimeId, "real-time default").also { bannerList.add(it) }
            }
        }

    override fun init() {
        MobileAds.initialize(app, remoteConfig.adsAppId)

        // All interstitials share this one listener, so closing any of them notifies every
        // subscribed activity.
        val adCloseListener = object : AdCloseListener {
            override fun onAdClosed() {
                notifyAdClosed()
            }
        }

        // Insertion order sets the showing priority: Tappx 2D sits between Admob 2D and Admob 1D,
        // and the two real-time units come last.
        interstitialList.add(AdmobWrapper(remoteConfig.interstitial10DollarId, "Admob 10D", adCloseListener))
        interstitialList.add(AdmobWrapper(remoteConfig.interstitial9DollarId, "Admob 9D", adCloseListener))
        interstitialList.add(AdmobWrapper(remoteConfig.interstitial8DollarId, "Admob 8D", adCloseListener))
        interstitialList.add(AdmobWrapper(remoteConfig.interstitial7DollarId, "Admob 7D", adCloseListener))
        interstitialList.add(AdmobWrapper(remoteConfig.interstitial6DollarId, "Admob 6D", adCloseListener))
        interstitialList.add(AdmobWrapper(remoteConfig.interstitial5DollarId, "Admob 5D", adCloseListener))
        interstitialList.add(AdmobWrapper(remoteConfig.interstitial4DollarId, "Admob 4D", adCloseListener))
        interstitialList.add(AdmobWrapper(remoteConfig.interstitial3DollarId, "Admob 3D", adCloseListener))
        interstitialList.add(AdmobWrapper(remoteConfig.interstitial2DollarId, "Admob 2D", adCloseListener))
        interstitialList.add(TappxWrapper(remoteConfig.tappx2dollarId, "Tappx 2D", adCloseListener))
        interstitialList.add(AdmobWrapper(remoteConfig.interstitial1DollarId, "Admob 1D", adCloseListener))
        interstitialList.add(AdmobWrapper(remoteConfig.interstitialRealTimeId, "Admob RealTime", adCloseListener))
        interstitialList.add(TappxWrapper(remoteConfig.tappxRealTimeId, "Tappx RealTime", adCloseListener))

        // Each getBanner call starts its load at once, so all seven banners are requested here
        // together and drop out of bannerList as they fail.
        bannerList.add(getBanner(remoteConfig.banner5DollarId, "5D"))
        bannerList.add(getBanner(remoteConfig.banner4DollarId, "4D"))
        bannerList.add(getBanner(remoteConfig.banner3DollarId, "3D"))
        bannerList.add(getBanner(remoteConfig.banner2DollarId, "2D"))
        bannerList.add(getBanner(remoteConfig.banner1DollarId, "1D"))
        bannerList.add(getBanner(remoteConfig.banner05DollarId, "0.5D"))
        bannerList.add(getBanner(remoteConfig.bannerRealTimeId, "real-time"))

        // startLoadVideo depends on this order: each failure moves it to the next id, from the
        // highest named tier down to the real-time id.
        videoAdIds.add(remoteConfig.rewardedVideo60dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo55dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo50dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo45dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo40dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo35dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo30dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo25dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo20dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo18dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo16dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo14dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo12dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo10dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo9dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo8dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo7dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo6dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo5dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo4dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo3dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo2dollarId)
        videoAdIds.add(remoteConfig.rewardedVideo1dollarId)
        videoAdIds.add(remoteConfig.rewardedVideoRealTimeId)

        // The callbacks are attached later in subscribe, so a load started before subscribe gets
        // no callbacks and its failure would not move the walk forward.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(app)
    }

    private fun startLoadVideo() {
        // When the index runs past the last id (the real-time one), the walk restarts at index 0
        // and one pass is counted.
        if (videoAdsCounter == videoAdIds.size) {
            videoAdsCounter = 0
            ++videoRequestCounter
        }
        // Example with 24 ids: three failed passes take videoRequestCounter to 3, so after 72
        // failed loads both counters reset and the listener receives onFailedToLoad.
        if (videoRequestCounter > 2) {
            videoAdsCounter = 0
            videoRequestCounter = 0
            videoListener?.onFailedToLoad()
        } else {
            // Loads the id at the current index, and the result comes back through the listener
            // set in subscribe.
            rewardedVideoAd?.loadAd(videoAdIds[videoAdsCounter], AdRequest.Builder().build())
        }
    }

    override fun showVideoAd(listener: VideoAdListener?) {
        videoListener = listener
        // A ready video is shown at once, and its outcome reaches the listener through onRewarded
        // and the close callback.
        if (rewardedVideoAd != null && rewardedVideoAd?.isLoaded == true) {
            rewardedVideoAd?.show()
        } else if (videoAdsCounter == 0 && videoRequestCounter == 0) {
            startLoadVideo()
        }
    }

    /**
     * Also false before init, because rewardedVideoAd is still null then.
     */
    override fun isVideoAdLoaded() = rewardedVideoAd?.isLoaded ?: false

    @Suppress("SameParameterValue")
    private fun getBanner(unitId: String,
                          scenario: String) = AdView(app).apply {
        adSize = AdSize.SMART_BANNER
        adUnitId = unitId
        adListener = object : AdListener() {

            override fun onAdLoaded() {

            }

            // A failed banner leaves bannerList and is destroyed, so the banner getter never
            // returns it; this@apply is the AdView, because a plain this here would be the
            // AdListener.
            override fun onAdFailedToLoad(errorCode: Int) {
                bannerList.remove(this@apply)
                this@apply.destroy()
            }
        }
        // The load starts as soon as the view is built, before any caller adds it to a layout.
        loadAd(AdRequest.Builder().build())
    }

    override fun subscribe(activity: BaseActivity) {
        // Each call replaces the previous listener, and the new one captures no activity, so the
        // same callbacks serve every subscriber.
        rewardedVideoAd?.rewardedVideoAdListener = object : RewardedVideoAdListener {
            override fun onRewardedVideoAdClosed() {
                // videoAdsCounter was reset to 0 when this video loaded, so the next load starts
                // again at the first id.
                startLoadVideo()
                // This is cleared after the load starts, so that load's onLoaded goes to whichever
                // listener showVideoAd sets next, or to none.
                videoListener = null
            }

            override fun onRewardedVideoAdLeftApplication() {

            }

            override fun onRewardedVideoAdLoaded() {
                // videoRequestCounter is left unchanged here; only the index resets.
                videoAdsCounter = 0
                videoListener?.onLoaded()
            }

            override fun onRewardedVideoAdOpened() {
                App.logEvent(ANALYTICS_REWARDED_VIDEO_SHOWN, Bundle())
            }

            override fun onRewarded(reward: RewardItem?) {
                App.logEvent(ANALYTICS_REWARDED_VIDEO_REWARDED, Bundle())
                videoListener?.onRewarded()
            }

            override fun onRewardedVideoStarted() {

            }

            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                // Moves to the next id; startLoadVideo handles running past the end.
                ++videoAdsCounter
                startLoadVideo()
            }
        }
        activitiesList.add(activity)
    }

    override fun unsubscribe(activity: BaseActivity) {
        activitiesList.remove(activity)
    }

    /**
     * Calls onAdClosed on every subscribed activity, in subscription order.
     */
    private fun notifyAdClosed() {
        for (activity in activitiesList) {
            activity.onAdClosed()
        }
    }

    /**
     * Calls getUser twice; ads are allowed only when the user is neither pro nor has adsRemoved
     * set.
     */
    override fun canShowAds() = !dataProvider.getUser().isPro && !dataProvider.getUser().adsRemoved

    override fun showInterstitial() {
        var isAdShowed = false
        for (interstitial in interstitialList) {
            if (interstitial.isLoaded()) {
                interstitial.show()
                isAdShowed = true
                break
            }
        }
        // When no interstitial was loaded, subscribed activities still get onAdClosed, just as if
        // one had been shown and closed.
        if (!isAdShowed) {
            notifyAdClosed()
        }
    }

    override fun onDestroy() {
        // Iterates over a copy because the loop removes items from the list; removing from a list
        // while its own iterator walks it would throw ConcurrentModificationException.
        for (ad in interstitialList.toList()) {
            interstitialList.remove(ad)
            ad.onDestroy()
        }
        for (banner in bannerList.toList()) {
            // A banner still attached to a layout is detached before it is destroyed, and the cast
            // requires its parent to be a ViewGroup.
            if (banner.parent != null) {
                (banner.parent as ViewGroup).removeView(banner)
            }
            bannerList.remove(banner)
            banner.destroy()
        }
        // Releases the rewarded video instance with the same app context used to obtain it.
        rewardedVideoAd?.destroy(app)
    }
}
