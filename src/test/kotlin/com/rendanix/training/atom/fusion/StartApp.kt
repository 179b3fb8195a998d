package com.rendanix.training.atom.fusion

import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command of the README (not part of the test suite): launches the app under
 * Robolectric as Android does, App and then the manifest's launcher activity, follows the splash
 * and prints where it lands.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val device = Device().registerBilling()
        val splash = device.launch()
        println("Started ${device.app.javaClass.simpleName}, then ${splash.javaClass.simpleName}")
        val menu = device.next(splash)
        println("Landed on ${menu.javaClass.simpleName}: best score ${menu.findViewById<TextView>(R.id.highestScore).text}")
    }
}
