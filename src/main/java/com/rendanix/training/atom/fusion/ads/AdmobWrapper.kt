/*
 * Wraps one AdMob interstitial behind AdsWrapper. The ad object is built lazily, but the init
 * block forces that at construction by requesting a load, so fetching starts as soon as the
 * wrapper exists. Opening an ad logs two analytics events, one of them tagged with scenario.
 * Closing it starts loading the next ad and then calls the listener. onDestroy only drops the
 * listener, so later close events still reload but notify nobody.
 */
package com.rendanix.training.atom.fusion.ads

import android.os.Bundle
import com.rendanix.training.atom.fusion.ANALYTICS_AD_SHOWN
import com.rendanix.training.atom.fusion.ANALYTICS_TOTAL_ADS_SHOWN
import com.rendanix.training.atom.fusion.BUNDLE_KEY_NETWORK
import com.rendanix.training.atom.fusion.App
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class AdmobWrapper(unitId: String,
                   val scenario: String,
                   var listener: AdCloseListener?) : AdsWrapper {
    private val interstitialAd: InterstitialAd by lazy {
        val ad = InterstitialAd(App.instance)
        ad.adUnitId = unitId
        ad.adListener = object : AdListener() {
            override fun onAdClosed() {
                // Preload the next interstitial before notifying the caller
                requestNewInterstitial()
                listener?.onAdClosed()
            }
            override fun onAdOpened() {
                App.logEvent(ANALYTICS_TOTAL_ADS_SHOWN, Bundle())
                App.logEvent(ANALYTICS_AD_SHOWN, Bundle().apply { putString(BUNDLE_KEY_NETWORK, scenario) })
            }
        }
        ad
    }


    init {
        requestNewInterstitial()
    }

    internal fun requestNewInterstitial() {
        val adRequest = AdRequest.Builder().build()
        interstitialAd.loadAd(adRequest)
    }

    override fun isLoaded() = interstitialAd.isLoaded

    override fun show() {
        interstitialAd.show()
    }

    override fun onDestroy() {
        listener = null
    }
}
