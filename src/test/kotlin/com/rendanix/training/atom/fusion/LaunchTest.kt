/*
 * Launches the app through the package manager's launcher intent and follows the splash screen to
 * the menu. A reminder counter stored before launch turns into a reward of 50 protons and 2
 * accelerators and is reset to 0. Exactly one alarm is left scheduled, for 22:00 local time.
 */
package com.rendanix.training.atom.fusion

import android.app.AlarmManager
import android.content.Context
import android.preference.PreferenceManager
import android.widget.TextView
import com.rendanix.training.atom.fusion.provider.DataProvider
import com.rendanix.training.atom.fusion.screen.menu.view.MenuActivity
import com.rendanix.training.atom.fusion.screen.splash.view.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val device = Device().registerBilling()

    @Test
    fun startRewardsTheReminderAndLandsOnTheMenuWithTheBestScore() {
        // Stored before launch so the splash finds it when it starts.
        PreferenceManager.getDefaultSharedPreferences(device.app).edit().putInt("reminder_notification_shown", 2).commit()

        val splash = device.launch()
        assertTrue(splash is SplashActivity)
        val menu = device.next(splash)

        assertTrue(menu is MenuActivity)
        val user = (menu as MenuActivity).dataProvider.getUser()
        assertEquals(50, user.protons)
        assertEquals(2, user.accelerators)
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(device.app).getInt("reminder_notification_shown", -1))
        assertEquals("0", menu.findViewById<TextView>(R.id.highestScore).text.toString())

        val alarm = shadowOf(device.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // Only the hour is checked, so the alarm's date does not matter.
        assertEquals(22, at.get(Calendar.HOUR_OF_DAY))
    }
}
