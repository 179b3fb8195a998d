/*
 * Base for screens: onCreate sets the layout, then calls performDi, while onResume and onPause
 * maintain a shared foreground flag.
 */
package com.rendanix.training.atom.fusion.screen.base.view

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.app.AppCompatDelegate

abstract class BaseActivity : AppCompatActivity(), BaseView {

    companion object {
        /**
         * A single companion flag shared by all subclasses and read by NotificationReceiver, not
         * tied to one instance.
         */
        var isInForeground: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Runs before performDi, so views exist when injection runs, and layoutResId must not
        // depend on injected fields.
        setContentView(layoutResId)
        performDi()
    }

    abstract val layoutResId: Int

    override fun initProviders() {

    }

    override fun stopProviders() {

    }

    override fun updateUi() {

    }

    override fun onResume() {
        super.onResume()
        isInForeground = true
    }

    override fun onPause() {
        isInForeground = false
        super.onPause()
    }

    open fun onAdClosed() {

    }

    abstract fun performDi()
}
