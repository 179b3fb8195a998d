/*
 * Declares the remote configuration parameter names, plus the RemoteConfig interface through which
 * the app reads their values already typed. The values are a banner flag, a video reward count, an
 * interstitial interval, and app, zone and ad unit ids. Most id groups pair one real-time key with
 * tiered keys whose names carry a number, and each tiered key has a matching interface property.
 * The constants are compile-time, so their strings are inlined wherever they are used.
 */
package com.rendanix.training.atom.fusion.provider

/**
 * Each string is a lookup key, so the text must match the stored parameter name exactly. Renaming
 * a constant is harmless, but editing its string breaks the lookup. RemoteConfigImpl reads each
 * value under these names.
 */
const val INTERSTITIAL_INTERVAL = "interstitial_interval"

/**
 * With INTERSTITIAL_INTERVAL and VIDEO_REWARD_COUNT, one of three non-id settings. Matching them,
 * the interface has exactly three non-String properties: one Boolean and two Int.
 */
const val SHOW_GAME_BANNER = "show_game_banner"

const val VIDEO_REWARD_COUNT = "video_reward_count"

/**
 * Banner group of twelve keys: one real-time key, tiers 1 to 10, and 05. These match the twelve
 * banner properties of the interface.
 */
const val ADMOB_BANNER_REAL_TIME_ID = "admob_banner_real_time_id"
const val ADMOB_BANNER_1_ID = "admob_banner_1_id"
const val ADMOB_BANNER_2_ID = "admob_banner_2_id"
const val ADMOB_BANNER_3_ID = "admob_banner_3_id"
const val ADMOB_BANNER_4_ID = "admob_banner_4_id"
const val ADMOB_BANNER_5_ID = "admob_banner_5_id"
const val ADMOB_BANNER_6_ID = "admob_banner_6_id"
const val ADMOB_BANNER_7_ID = "admob_banner_7_id"
const val ADMOB_BANNER_8_ID = "admob_banner_8_id"
const val ADMOB_BANNER_9_ID = "admob_banner_9_id"

/**
 * The 05 tier keeps its leading zero in the stored name, so admob_banner_05_id and
 * admob_banner_5_id are distinct parameters.
 */
const val ADMOB_BANNER_05_ID = "admob_banner_05_id"
const val ADMOB_BANNER_10_ID = "admob_banner_10_id"

const val ADCOLONY_APP_ID = "adcolony_app_id"
const val ADCOLONY_VIDEO_ZONE_ID = "adcolony_video_zone_id"

/**
 * Unlike every other id key, the real-time interstitial key has no _id suffix, so a name built
 * from the usual pattern would not match it.
 */
const val ADMOB_INTERSTITIAL_REAL_TIME = "admob_interstitial_real_time"
const val ADMOB_INTERSTITIAL_1_DOLLAR_ID = "admob_interstitial_1_dollar_id"
const val ADMOB_INTERSTITIAL_2_DOLLAR_ID = "admob_interstitial_2_dollar_id"
const val ADMOB_INTERSTITIAL_3_DOLLAR_ID = "admob_interstitial_3_dollar_id"
const val ADMOB_INTERSTITIAL_4_DOLLAR_ID = "admob_interstitial_4_dollar_id"
const val ADMOB_INTERSTITIAL_5_DOLLAR_ID = "admob_interstitial_5_dollar_id"
const val ADMOB_INTERSTITIAL_6_DOLLAR_ID = "admob_interstitial_6_dollar_id"
const val ADMOB_INTERSTITIAL_7_DOLLAR_ID = "admob_interstitial_7_dollar_id"
const val ADMOB_INTERSTITIAL_8_DOLLAR_ID = "admob_interstitial_8_dollar_id"
const val ADMOB_INTERSTITIAL_9_DOLLAR_ID = "admob_interstitial_9_dollar_id"
const val ADMOB_INTERSTITIAL_10_DOLLAR_ID = "admob_interstitial_10_dollar_id"

const val ADMOB_APP_ID = "admob_app_id"

/**
 * Tappx has only a real-time key and a single tier, 2.
 */
const val TAPPX_REAL_TIME_ID = "tappx_real_time_id"
const val TAPPX_2_DOLLAR_ID = "tappx_2_dollar_id"

/**
 * Video group: one real-time key and twenty-three tiers. They step by one from 1 to 10, by two
 * from 12 to 20 and by five from 25 to 60, each with its own rewardedVideo property.
 */
const val ADMOB_VIDEO_REAL_TIME_ID = "admob_video_real_time_id"
const val ADMOB_VIDEO_1_DOLLAR_ID = "admob_video_1_dollar_id"
const val ADMOB_VIDEO_2_DOLLAR_ID = "admob_video_2_dollar_id"
const val ADMOB_VIDEO_3_DOLLAR_ID = "admob_video_3_dollar_id"
const val ADMOB_VIDEO_4_DOLLAR_ID = "admob_video_4_dollar_id"
const val ADMOB_VIDEO_5_DOLLAR_ID = "admob_video_5_dollar_id"
const val ADMOB_VIDEO_6_DOLLAR_ID = "admob_video_6_dollar_id"
const val ADMOB_VIDEO_7_DOLLAR_ID = "admob_video_7_dollar_id"
const val ADMOB_VIDEO_8_DOLLAR_ID = "admob_video_8_dollar_id"
const val ADMOB_VIDEO_9_DOLLAR_ID = "admob_video_9_dollar_id"
const val ADMOB_VIDEO_10_DOLLAR_ID = "admob_video_10_dollar_id"
const val ADMOB_VIDEO_12_DOLLAR_ID = "admob_video_12_dollar_id"
const val ADMOB_VIDEO_14_DOLLAR_ID = "admob_video_14_dollar_id"
const val ADMOB_VIDEO_16_DOLLAR_ID = "admob_video_16_dollar_id"
const val ADMOB_VIDEO_18_DOLLAR_ID = "admob_video_18_dollar_id"
const val ADMOB_VIDEO_20_DOLLAR_ID = "admob_video_20_dollar_id"
const val ADMOB_VIDEO_25_DOLLAR_ID = "admob_video_25_dollar_id"
const val ADMOB_VIDEO_30_DOLLAR_ID = "admob_video_30_dollar_id"
const val ADMOB_VIDEO_35_DOLLAR_ID = "admob_video_35_dollar_id"
const val ADMOB_VIDEO_40_DOLLAR_ID = "admob_video_40_dollar_id"
const val ADMOB_VIDEO_45_DOLLAR_ID = "admob_video_45_dollar_id"
const val ADMOB_VIDEO_50_DOLLAR_ID = "admob_video_50_dollar_id"
const val ADMOB_VIDEO_55_DOLLAR_ID = "admob_video_55_dollar_id"
const val ADMOB_VIDEO_60_DOLLAR_ID = "admob_video_60_dollar_id"

/**
 * Read-only view: every member is a val, so callers only read, and fetching or refreshing values
 * is left to the implementation.
 */
interface RemoteConfig {

    val showGameBanner: Boolean

    val videoReward: Int

    val interstitialInterval: Int

    /**
     * The four real-time ids, one per ad format plus Tappx, each read from its own key.
     */
    val bannerRealTimeId: String

    val interstitialRealTimeId: String

    val rewardedVideoRealTimeId: String

    val tappxRealTimeId: String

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

    /**
     * Video tier properties spell dollar in lower case, unlike the banner and interstitial ones,
     * which matters when searching by name.
     */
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

    /**
     * Network-level ids: the single Tappx tier, the AdColony zone and app ids, and the app id for
     * ads.
     */
    val tappx2dollarId: String

    val adColonyVideoZoneId: String

    val adsAppId: String

    val adColonyAppId: String
}
