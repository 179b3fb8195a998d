/*
 * Exposes ad network identifiers, reward and interval numbers and a banner switch as read-only
 * properties backed by Firebase Remote Config. Creating the object applies settings, installs
 * bundled defaults and starts one background fetch. Each getter asks the shared Remote Config
 * singleton for its key at the moment it is read rather than storing the value, so a getter
 * returns the defaults until a fetch succeeds and is activated, and the fetched values after that.
 * No getter waits for the fetch.
 */
package com.rendanix.training.atom.fusion.provider

import com.rendanix.training.atom.fusion.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * All instances use the same process-wide Remote Config singleton, so constructing more than one
 * object repeats the setup and fetch against the same shared state.
 */
class RemoteConfigImpl : RemoteConfig {

	/**
	 * A key absent from both the fetched set and the bundled defaults yields the library's static
	 * default rather than an error, and that holds for every getter below.
	 */
	override val adsAppId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_APP_ID)

	/**
	 * The value is stored as a long and narrowed with toInt, so a configured 5 is returned as 5.
	 */
	override val videoReward: Int
		get() = FirebaseRemoteConfig.getInstance().getLong(VIDEO_REWARD_COUNT).toInt()

	/**
	 * The banner getters each read their own key and differ only in which key they pass, so adding
	 * a tier means adding a key constant and a matching getter.
	 */
	override val banner10DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_BANNER_10_ID)

	override val banner9DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_BANNER_9_ID)

	override val banner8DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_BANNER_8_ID)

	override val banner7DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_BANNER_7_ID)

	override val banner6DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_BANNER_6_ID)

	override val banner5DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_BANNER_5_ID)

	override val banner4DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_BANNER_4_ID)

	override val banner3DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_BANNER_3_ID)

	override val banner2DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_BANNER_2_ID)

	override val banner1DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_BANNER_1_ID)

	override val banner05DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_BANNER_05_ID)

	override val bannerRealTimeId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_BANNER_REAL_TIME_ID)

	/**
	 * Read as a boolean, so a stored value the library cannot parse as a boolean yields false
	 * rather than an error.
	 */
	override val showGameBanner: Boolean
		get() = FirebaseRemoteConfig.getInstance().getBoolean(SHOW_GAME_BANNER)

	/**
	 * These two getters read keys for a second ad network from the same store as the AdMob
	 * identifiers.
	 */
	override val tappx2dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(TAPPX_2_DOLLAR_ID)

	override val tappxRealTimeId: String
		get() = FirebaseRemoteConfig.getInstance().getString(TAPPX_REAL_TIME_ID)

	/**
	 * The interstitial getters follow the same per-key pattern as the banners and are re-read on
	 * every access.
	 */
	override val interstitial10DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_INTERSTITIAL_10_DOLLAR_ID)

	override val interstitial9DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_INTERSTITIAL_9_DOLLAR_ID)

	override val interstitial8DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_INTERSTITIAL_8_DOLLAR_ID)

	override val interstitial7DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_INTERSTITIAL_7_DOLLAR_ID)

	override val interstitial6DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_INTERSTITIAL_6_DOLLAR_ID)

	override val interstitial5DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_INTERSTITIAL_5_DOLLAR_ID)

	override val interstitial4DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_INTERSTITIAL_4_DOLLAR_ID)

	override val interstitial3DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_INTERSTITIAL_3_DOLLAR_ID)

	override val interstitial2DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_INTERSTITIAL_2_DOLLAR_ID)

	override val interstitial1DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_INTERSTITIAL_1_DOLLAR_ID)

	override val interstitialRealTimeId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_INTERSTITIAL_REAL_TIME)

	/**
	 * Narrowed the same way as videoReward, so a configured value outside the Int range wraps
	 * instead of failing.
	 */
	override val interstitialInterval: Int
		get() = FirebaseRemoteConfig.getInstance().getLong(INTERSTITIAL_INTERVAL).toInt()

	/**
	 * The rewarded video getters form the longest group; each is a live read of its own key, with
	 * no caching in this class.
	 */
	override val rewardedVideo60dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_60_DOLLAR_ID)

	override val rewardedVideo55dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_55_DOLLAR_ID)

	override val rewardedVideo50dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_50_DOLLAR_ID)

	override val rewardedVideo45dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_45_DOLLAR_ID)

	override val rewardedVideo40dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_40_DOLLAR_ID)

	override val rewardedVideo35dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_35_DOLLAR_ID)

	override val rewardedVideo30dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_30_DOLLAR_ID)

	override val rewardedVideo25dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_25_DOLLAR_ID)

	override val rewardedVideo20dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_20_DOLLAR_ID)

	override val rewardedVideo18dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_18_DOLLAR_ID)

	override val rewardedVideo16dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_16_DOLLAR_ID)

	override val rewardedVideo14dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_14_DOLLAR_ID)

	override val rewardedVideo12dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_12_DOLLAR_ID)

	override val rewardedVideo10dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_10_DOLLAR_ID)

	override val rewardedVideo9dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_9_DOLLAR_ID)

	override val rewardedVideo8dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_8_DOLLAR_ID)

	override val rewardedVideo7dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_7_DOLLAR_ID)

	override val rewardedVideo6dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_6_DOLLAR_ID)

	override val rewardedVideo5dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_5_DOLLAR_ID)

	override val rewardedVideo4dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_4_DOLLAR_ID)

	override val rewardedVideo3dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_3_DOLLAR_ID)

	override val rewardedVideo2dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_2_DOLLAR_ID)

	override val rewardedVideo1dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_1_DOLLAR_ID)

	override val rewardedVideoRealTimeId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADMOB_VIDEO_REAL_TIME_ID)

	/**
	 * These two getters supply the identifiers for a further video ad network from the same
	 * configuration store.
	 */
	override val adColonyAppId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADCOLONY_APP_ID)

	override val adColonyVideoZoneId: String
		get() = FirebaseRemoteConfig.getInstance().getString(ADCOLONY_VIDEO_ZONE_ID)

	/**
	 * The order matters: settings and defaults are applied before the fetch starts, so any getter
	 * read while the fetch is still running sees the bundled defaults instead of nothing.
	 */
	init {
		val remoteConfig = FirebaseRemoteConfig.getInstance()
		// Developer mode is switched off here, so when the check below reads the active settings
		// it finds false and the cache expiration stays at 3600 seconds.
		val configSettings = FirebaseRemoteConfigSettings.Builder()
			.setDeveloperModeEnabled(false)
			.build()
		remoteConfig.setConfigSettings(configSettings)
		// Installing the bundled defaults first keeps every getter answerable offline and on first
		// launch, before any fetch has finished.
		remoteConfig.setDefaults(R.xml.remote_config_defaults)

		// cache expiration in seconds
		var cacheExpiration: Long = 3600

		//expire the cache immediately for development mode.
		if (remoteConfig.info.configSettings.isDeveloperModeEnabled) cacheExpiration = 0

		// The fetch runs asynchronously and only downloads values; they reach the getters once
		// activateFetched runs in the success branch. If the fetch fails, the defaults or
		// previously activated values stay in effect, and the cache expiration limits how often
		// the server is actually contacted.
		remoteConfig.fetch(cacheExpiration).addOnCompleteListener { task ->
			if (task.isSuccessful) {
				remoteConfig.activateFetched()
			}
		}
	}
}
