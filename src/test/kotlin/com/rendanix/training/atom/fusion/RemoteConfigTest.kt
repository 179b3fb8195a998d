/*
 * Builds a RemoteConfigImpl, lets pending work run through a Device's idle, and checks that the
 * five values read afterwards are still the defaults.
 */
package com.rendanix.training.atom.fusion

import com.rendanix.training.atom.fusion.provider.RemoteConfigImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @Test
    fun theDefaultsStayInForceAfterTheFailedFetch() {
        val config = RemoteConfigImpl()
        // A Device is made only to idle; idling before the reads lets any fetch callback finish
        // first.
        Device().idle()

        assertEquals(3, config.interstitialInterval)
        assertEquals(15, config.videoReward)
        assertTrue(config.showGameBanner)
        assertEquals("placeholder/admob_video_60_dollar_id", config.rewardedVideo60dollarId)
        assertEquals("placeholder/admob_interstitial_real_time", config.interstitialRealTimeId)
    }
}
