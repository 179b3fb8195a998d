package com.rendanix.training.atom.fusion.provider

/**
 * Read-only settings supplied by an implementation. The interface fixes only their types, not
 * units, ranges or defaults.
 */
interface RemoteConfig {

    val showGameBanner: Boolean

    /**
     * The units of videoReward and interstitialInterval are not set here; check the implementation
     * before changing how they are used.
     */
    val videoReward: Int

    val interstitialInterval: Int

    val bannerRealTimeId: String

    val interstitialRealTimeId: String

    val rewardedVideoRealTimeId: String

    val tappxRealTimeId: String

    /**
     * Each id is its own named property, so adding one means adding a property here and in every
     * implementation.
     */
    val banner1DollarId: String

    val banner2DollarId: String

    val banner3DollarId: String

    val banner4DollarId: String

    val banner5DollarId: String

    val banner6DollarId: String

    val banner7DollarId: String

    val banner8DollarId: String

    val banner9DollarId: String

    val banner10DollarId: String

    val banner05DollarId: String

    val interstitial1DollarId: String

    val interstitial2DollarId: String

    val interstitial3DollarId: String

    val interstitial4DollarId: String

    val interstitial5DollarId: String

    val interstitial6DollarId: String

    val interstitial7DollarId: String

    val interstitial8DollarId: String

    val interstitial9DollarId: String

    val interstitial10DollarId: String

    val rewardedVideo1dollarId: String

    val rewardedVideo2dollarId: String

    val rewardedVideo3dollarId: String

    val rewardedVideo4dollarId: String

    val rewardedVideo5dollarId: String

    val rewardedVideo6dollarId: String

    val rewardedVideo7dollarId: String

    val rewardedVideo8dollarId: String

    val rewardedVideo9dollarId: String

    val rewardedVideo10dollarId: String

    val rewardedVideo12dollarId: String

    val rewardedVideo14dollarId: String

    val rewardedVideo16dollarId: String

    val rewardedVideo18dollarId: String

    val rewardedVideo20dollarId: String

    val rewardedVideo25dollarId: String

    val rewardedVideo30dollarId: String

    val rewardedVideo35dollarId: String

    val rewardedVideo40dollarId: String

    val rewardedVideo45dollarId: String

    val rewardedVideo50dollarId: String

    val rewardedVideo55dollarId: String

    val rewardedVideo60dollarId: String

    val tappx2dollarId: String

    val adColonyVideoZoneId: String

    val adsAppId: String

    val adColonyAppId: String
}
