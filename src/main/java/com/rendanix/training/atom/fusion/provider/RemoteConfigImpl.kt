package com.rendanix.training.atom.fusion.provider

import com.rendanix.training.atom.fusion.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Every getter reads the shared FirebaseRemoteConfig instance on each access instead of caching. A
 * value can therefore change mid-session once a fetch is activated, and callers should read it at
 * the point of use.
 */
class RemoteConfigImpl : RemoteConfig {

	/**
	 * Until a fetch has been activated, this returns the value from R.xml.remote_config_defaults.
	 * A key missing from both sources yields the library's static default.
	 */
	override val adsAppId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_app_id")

	/**
	 * getLong is narrowed with toInt, which keeps only the low 32 bits. For example, a remote
	 * value of 4294967297 reads as 1.
	 */
	override val videoReward: Int
		get() = FirebaseRemoteConfig.getInstance().getLong("video_reward_count").toInt()

	override val banner10DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_banner_10_id")

	override val banner9DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_banner_9_id")

	override val banner8DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_banner_8_id")

	override val banner7DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_banner_7_id")

	override val banner6DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_banner_6_id")

	override val banner5DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_banner_5_id")

	override val banner4DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_banner_4_id")

	override val banner3DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_banner_3_id")

	override val banner2DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_banner_2_id")

	override val banner1DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_banner_1_id")

	override val banner05DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_banner_05_id")

	override val bannerRealTimeId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_banner_real_time_id")

	override val showGameBanner: Boolean
		get() = FirebaseRemoteConfig.getInstance().getBoolean("show_game_banner")

	override val tappx2dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("tappx_2_dollar_id")

	override val tappxRealTimeId: String
		get() = FirebaseRemoteConfig.getInstance().getString("tappx_real_time_id")

	override val interstitial10DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_interstitial_10_dollar_id")

	override val interstitial9DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_interstitial_9_dollar_id")

	override val interstitial8DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_interstitial_8_dollar_id")

	override val interstitial7DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_interstitial_7_dollar_id")

	override val interstitial6DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_interstitial_6_dollar_id")

	override val interstitial5DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_interstitial_5_dollar_id")

	override val interstitial4DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_interstitial_4_dollar_id")

	override val interstitial3DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_interstitial_3_dollar_id")

	override val interstitial2DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_interstitial_2_dollar_id")

	override val interstitial1DollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_interstitial_1_dollar_id")

	override val interstitialRealTimeId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_interstitial_real_time")

	/**
	 * Narrowed the same way as videoReward, so a configured value outside the Int range wraps
	 * instead of failing.
	 */
	override val interstitialInterval: Int
		get() = FirebaseRemoteConfig.getInstance().getLong("interstitial_interval").toInt()

	override val rewardedVideo60dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_60_dollar_id")

	override val rewardedVideo55dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_55_dollar_id")

	override val rewardedVideo50dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_50_dollar_id")

	override val rewardedVideo45dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_45_dollar_id")

	override val rewardedVideo40dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_40_dollar_id")

	override val rewardedVideo35dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_35_dollar_id")

	override val rewardedVideo30dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_30_dollar_id")

	override val rewardedVideo25dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_25_dollar_id")

	override val rewardedVideo20dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_20_dollar_id")

	override val rewardedVideo18dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_18_dollar_id")

	override val rewardedVideo16dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_16_dollar_id")

	override val rewardedVideo14dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_14_dollar_id")

	override val rewardedVideo12dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_12_dollar_id")

	override val rewardedVideo10dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_10_dollar_id")

	override val rewardedVideo9dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_9_dollar_id")

	override val rewardedVideo8dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_8_dollar_id")

	override val rewardedVideo7dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_7_dollar_id")

	override val rewardedVideo6dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_6_dollar_id")

	override val rewardedVideo5dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_5_dollar_id")

	override val rewardedVideo4dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_4_dollar_id")

	override val rewardedVideo3dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_3_dollar_id")

	override val rewardedVideo2dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_2_dollar_id")

	override val rewardedVideo1dollarId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_1_dollar_id")

	override val rewardedVideoRealTimeId: String
		get() = FirebaseRemoteConfig.getInstance().getString("admob_video_real_time_id")

	override val adColonyAppId: String
		get() = FirebaseRemoteConfig.getInstance().getString("adcolony_app_id")

	override val adColonyVideoZoneId: String
		get() = FirebaseRemoteConfig.getInstance().getString("adcolony_video_zone_id")

	/**
	 * The setup runs once per instance, and construction starts a network fetch. Building several
	 * instances issues several fetches against the same singleton.
	 */
	init {
		val remoteConfig = FirebaseRemoteConfig.getInstance()
		val configSettings = FirebaseRemoteConfigSettings.Builder()
			.setDeveloperModeEnabled(false)
			.build()
		// Settings are applied before the fetch so that the fetch uses them.
		remoteConfig.setConfigSettings(configSettings)
		// Defaults are installed before the fetch so the getters have values while the fetch is
		// pending and after it fails.
		remoteConfig.setDefaults(R.xml.remote_config_defaults)

		// cache expiration in seconds
		var cacheExpiration: Long = 3600

		//expire the cache immediately for development mode.
		if (remoteConfig.info.configSettings.isDeveloperModeEnabled) cacheExpiration = 0

		// The fetch is asynchronous, and the constructor returns before it completes. Values
		// fetched less than cacheExpiration seconds ago are served from the local cache instead of
		// the network.
		remoteConfig.fetch(cacheExpiration).addOnCompleteListener { task ->
			if (task.isSuccessful) {
				// Fetched values stay invisible to the getters until they are activated here. On a
				// failed task nothing is activated, so the previously active values or the
				// defaults remain in effect.
				remoteConfig.activateFetched()
			}
		}
	}
}
