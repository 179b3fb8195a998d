/*
 * Runs the ad provider against a Robolectric device and checks what reaches screens and analytics.
 * Each test builds an AdmobProvider from a proxy RemoteConfig whose ad unit ids are blank except
 * those given. The provider borrows data and play games providers from a launched menu, and
 * ProbeActivity screens are subscribed to count close events. Shown ads are detected through
 * FirebaseAnalytics log lines, and device.idle lets queued work, such as closes and load
 * callbacks, run before the asserts.
 */
package com.rendanix.training.atom.fusion

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.rendanix.training.atom.fusion.provider.AdmobProvider
import com.rendanix.training.atom.fusion.provider.RemoteConfig
import com.rendanix.training.atom.fusion.provider.VideoAdListener
import com.rendanix.training.atom.fusion.screen.base.view.BaseActivity
import com.rendanix.training.atom.fusion.screen.menu.view.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * JUnit builds a new test instance per test, so every test gets its own device with billing
     * registered.
     */
    private val device = Device().registerBilling()

    /** A screen that counts the ad closes it is told of. */
    class ProbeActivity : BaseActivity() {
        var closes = 0
        override val layoutResId = R.layout.activity_splash
        // Left empty so the probe needs no injected collaborators; it only counts closes.
        override fun performDi() {}
        override fun onAdClosed() {
            closes++
        }
    }

    /** Remote config whose ad unit ids are blank but for [ids] (property name to id). */
    private fun config(vararg ids: Pair<String, String>): RemoteConfig {
        val values = ids.toMap()
        // Every getter on the proxy maps to a property name. For example, getBanner3DollarId
        // becomes banner3DollarId and returns unit-3 when that pair was passed, and an empty
        // string otherwise.
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfig::class.java)) { _, method, _ ->
            val name = method.name.removePrefix("get").replaceFirstChar { it.lowercase() }
            when (method.returnType) {
                // Every Int getter answers 3 and every Boolean getter answers true, whatever the
                // property is.
                Int::class.javaPrimitiveType -> 3
                Boolean::class.javaPrimitiveType -> true
                else -> values[name] ?: ""
            }
        } as RemoteConfig
    }

    private fun provider(config: RemoteConfig): AdmobProvider {
        // Launching to the menu gives the provider the same data and play games providers that the
        // running app uses.
        val menu = device.launchToMenu() as MenuActivity
        return AdmobProvider(device.app, config, menu.dataProvider, menu.playGamesProvider).apply {
            init()
            // Idling after init lets the loads that init starts finish before the test acts.
            device.idle()
        }
    }

    private fun probe() = Robolectric.buildActivity(ProbeActivity::class.java).setup().get()

    /**
     * Keeps only log messages that contain the ad_shown event, so one shown ad yields one entry.
     */
    private fun adsShown() = ShadowLog.getLogsForTag("FirebaseAnalytics").filter { it.msg.contains("event ad_shown") }.map { it.msg }

    @Test
    fun theFirstLoadedInterstitialByPriorityIsShownAndItsCloseToldToEveryScreen() {
        // With only the 8-dollar and 1-dollar interstitials set, the single shown ad must name the
        // 8-dollar one.
        val ads = provider(config("interstitial8DollarId" to "unit-8", "interstitial1DollarId" to "unit-1"))
        val screens = listOf(probe(), probe())
        screens.forEach { ads.subscribe(it) }

        ads.showInterstitial()
        assertTrue(adsShown().single().contains("Admob 8D"))
        // Closes reach subscribers only after the queued work runs, so both counts stay 0 until
        // idle.
        assertEquals(listOf(0, 0), screens.map { it.closes })
        device.idle()
        assertEquals(listOf(1, 1), screens.map { it.closes })
    }

    @Test
    fun withNothingLoadedTheScreensAreToldAtOnce() {
        val ads = provider(config())
        val screen = probe()
        ads.subscribe(screen)
        // With no interstitial loaded, the close is reported without idling and nothing is logged
        // as shown.
        ads.showInterstitial()
        assertEquals(1, screen.closes)
        assertTrue(adsShown().isEmpty())
    }

    @Test
    fun theBannerIsTheHighestRankedUnitStillAlive() {
        // With the 3-dollar and 1-dollar banners set, the 3-dollar unit wins. With none set,
        // repeated reads return the same banner object.
        assertEquals("unit-3", provider(config("banner3DollarId" to "unit-3", "banner1DollarId" to "unit-1")).banner.adUnitId)
        val none = provider(config())
        assertSame(none.banner, none.banner)
    }

    private class Video : VideoAdListener {
        var loaded = 0
        var failed = 0
        var rewarded = 0
        override fun onRewarded() {
            rewarded++
        }

        override fun onLoaded() {
            loaded++
        }

        override fun onFailedToLoad() {
            failed++
        }
    }

    @Test
    fun theRewardedVideoWalksAllItsIdsToTheRealTimeOneAndEndsAfterThreePasses() {
        val ads = provider(config())
        ads.subscribe(probe())
        val rewarded = MobileAds.getRewardedVideoAdInstance(device.app)
        val walk = rewarded.rewardedVideoAdListener
        var requests = 0
        // Wraps the provider's listener so each failed load is counted and then passed on, keeping
        // the provider's own handling intact.
        rewarded.rewardedVideoAdListener = object : RewardedVideoAdListener by walk {
            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                requests++
                walk.onRewardedVideoAdFailedToLoad(errorCode)
            }
        }
        val video = Video()
        ads.showVideoAd(video)
        device.idle()
        // With every id blank, the test expects 72 failed requests, and the video listener hears
        // one failure and no load.
        assertEquals(listOf(72, 1, 0), listOf(requests, video.failed, video.loaded))

        // Setting only the real-time id checks that the walk reaches that id and loads from it.
        val lastOnly = provider(config("rewardedVideoRealTimeId" to "video-real-time"))
        lastOnly.subscribe(probe())
        val found = Video()
        lastOnly.showVideoAd(found)
        device.idle()
        assertEquals(listOf(1, 0), listOf(found.loaded, found.failed))
        // A second showVideoAd on a loaded video shows it, and the reward is counted once.
        lastOnly.showVideoAd(found)
        device.idle()
        assertEquals(1, found.rewarded)
    }

    @Test
    fun aLoadedVideoResetsTheWalkAndRewardsWhenShown() {
        val ads = provider(config("rewardedVideo30dollarId" to "video-30"))
        ads.subscribe(probe())
        val video = Video()
        ads.showVideoAd(video)
        device.idle()
        assertEquals(1, video.loaded)
        // After a load from the 30-dollar id, the provider reports a video ready.
        assertTrue(ads.isVideoAdLoaded())

        ads.showVideoAd(video)
        device.idle()
        assertEquals(1, video.rewarded)
        assertEquals(0, video.failed)
    }

    @Test
    fun noAdsForProOrAdFreeUsers() {
        val menu = device.launchToMenu() as MenuActivity
        // The default user may see ads, so each later false comes from the flag just set.
        assertTrue(menu.adsProvider.canShowAds())
        menu.dataProvider.updateUser(menu.dataProvider.getUser().apply { isPro = true })
        assertFalse(menu.adsProvider.canShowAds())
        // isPro is reset first so that adsRemoved alone is shown to block ads.
        menu.dataProvider.updateUser(menu.dataProvider.getUser().apply { isPro = false; adsRemoved = true })
        assertFalse(menu.adsProvider.canShowAds())
    }
}
