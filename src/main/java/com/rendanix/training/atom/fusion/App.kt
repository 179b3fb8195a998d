/*
 * Sets up the application process. onCreate hands the application context to the wallet SDK and
 * runs util.startPOA. It then sets the static instance, fills adsProvider from the Dagger
 * component and starts the ads. The component is built lazily on first access, with an AppModule
 * that holds this App. logEvent reads instance, so it works only after onCreate has assigned it,
 * and onTerminate releases the ads provider.
 */
package com.rendanix.training.atom.fusion

import android.os.Bundle
import android.support.multidex.MultiDexApplication

import com.evrobex.sdk.billing.helpers.WalletUtils
import com.evrobex.util
import com.rendanix.training.atom.fusion.di.component.AppComponent
import com.rendanix.training.atom.fusion.di.component.DaggerAppComponent
import com.rendanix.training.atom.fusion.di.module.AppModule
import com.rendanix.training.atom.fusion.provider.AdsProvider
import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

class App : MultiDexApplication() {
    val component: AppComponent by lazy {
        DaggerAppComponent
            .builder()
            .appModule(AppModule(this))
            .build()
    }

    @Inject
    lateinit var adsProvider: AdsProvider

    override fun onCreate() {
        // Wallet SDK context and POA start run before the application itself is set up
        setApplicationContextSDK()
        launchPOA()
        super.onCreate()
        // Assigned before injection and ads setup, so code reached from those steps can already
        // use App.instance and logEvent.
        instance = this

        component.inject(this)
        initAds()
    }

    private fun initAds() {
        adsProvider.init()
    }

    override fun onTerminate() {
        adsProvider.onDestroy()
        super.onTerminate()
    }

    fun launchPOA() {
        util.startPOA(this, applicationContext)
    }

    fun setApplicationContextSDK() {
        WalletUtils.setContext(applicationContext)
    }

    companion object {
        lateinit var instance: App

        fun logEvent(event: String, bundle: Bundle) {
            FirebaseAnalytics.getInstance(instance).logEvent(event, bundle)
        }
    }
}
