/*
 * Wraps one Tappx interstitial behind AdsWrapper in the same way as the AdMob wrapper. The
 * interstitial and its listener are created lazily, and the init block forces that at construction
 * by starting the first load. Showing an ad logs the same two analytics events, tagged with
 * scenario. Dismissing it reloads and then notifies the listener. The load, load-failure and click
 * callbacks do nothing.
 */
package com.rendanix.training.atom.fusion.ads

import android.os.Bundle
import com.rendanix.training.atom.fusion.ANALYTICS_AD_SHOWN
import com.rendanix.training.atom.fusion.ANALYTICS_TOTAL_ADS_SHOWN
import com.rendanix.training.atom.fusion.BUNDLE_KEY_NETWORK
import com.rendanix.training.atom.fusion.App
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxInterstitial
import com.tappx.sdk.android.TappxInterstitialListener

class TappxWrapper(unitId: String,
                   val scenario: String,
                   var listener: AdCloseListener?): AdsWrapper {
    private val interstitialAd: TappxInterstitial by lazy {
        val interstitial = TappxInterstitial(App.instance, unitId)

        interstitial.listener = object : TappxInterstitialListener{

            override fun onInterstitialLoaded(interstitial: TappxInterstitial?) {
            }

            override fun onInterstitialShown(interstitial: TappxInterstitial?) {
                App.logEvent(ANALYTICS_TOTAL_ADS_SHOWN, Bundle())
                App.logEvent(ANALYTICS_AD_SHOWN, Bundle().apply { putString(BUNDLE_KEY_NETWORK, scenario) })
            }


            override fun onInterstitialDismissed(interstitial: TappxInterstitial?) {
                // Preload the next interstitial before notifying the caller
                requestNewInterstitial()
                listener?.onAdClosed()
            }


            // Failures are ignored here; the only later load request comes from
            // onInterstitialDismissed.
            override fun onInterstitialLoadFailed(interstitial: TappxInterstitial?, error: TappxAdError?) {}

            override fun onInterstitialClicked(interstitial: TappxInterstitial?) {

            }
        }
        interstitial
    }


    init {
        requestNewInterstitial()
    }

    internal fun requestNewInterstitial() {
        interstitialAd.loadAd()
    }

    override fun isLoaded() = interstitialAd.isReady

    override fun show() {
        interstitialAd.show()
    }

    /**
     * Unlike the AdMob wrapper, this also releases the SDK interstitial before dropping the
     * listener.
     */
    override fun onDestroy() {
        interstitialAd.destroy()
        listener = null
    }


}
