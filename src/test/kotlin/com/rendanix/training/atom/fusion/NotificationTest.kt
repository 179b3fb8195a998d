/*
 * Drives the app's scheduled notifications through Robolectric's shadows. Launching to the menu
 * schedules a reminder alarm, and alarm finds a pending alarm by the notification_id extra of its
 * saved intent. fire sends that alarm's PendingIntent, and the tests then read the posted
 * notifications, the reminder_notification_shown count in default shared preferences and the
 * tagged logs. The prefs, alarms and notifications getters re-read the app's services on each
 * access, so they follow the current state of the one Device. Each test looks an alarm up before
 * firing it, because firing can schedule a new one under the same id.
 */
package com.rendanix.training.atom.fusion

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import com.rendanix.training.atom.fusion.provider.NotificationProvider
import com.rendanix.training.atom.fusion.screen.menu.view.MenuActivity
import com.rendanix.training.atom.fusion.service.FCMInstanceIDService
import com.rendanix.training.atom.fusion.service.FCMService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Device with billing
     * registered.
     */
    private val device = Device().registerBilling()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(device.app)
    private val alarms get() = shadowOf(device.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(device.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Takes the last matching entry and throws NoSuchElementException when none carries the id; an
     * intent without the extra counts as id 0.
     */
    private fun alarm(id: Int): ShadowAlarmManager.ScheduledAlarm =
            alarms.scheduledAlarms.last { shadowOf(it.operation).savedIntent.getIntExtra("notification_id", 0) == id }

    /** The alarm goes off: its broadcast reaches NotificationReceiver. */
    private fun fire(alarm: ShadowAlarmManager.ScheduledAlarm) {
        alarm.operation!!.send()
        device.idle()
    }

    /** The menu, sent to the background. */
    private fun menuInBackground(): MenuActivity = (device.launchToMenu() as MenuActivity).also { device.leave(it) }

    @Test
    fun aShownReminderIsPostedCountedAndTheNextOneScheduled() {
        menuInBackground()
        val reminder = alarm(NotificationProvider.REMINDER_NOTIFICATION_ID)
        // Cleared so that the lookup after firing can only find an alarm set by the firing itself,
        // not the one set at launch.
        alarms.scheduledAlarms.clear()

        fire(reminder)

        assertNotNull(notifications.getNotification(NotificationProvider.REMINDER_NOTIFICATION_ID))
        // The shown count goes from 0, the default when unset, to 1 after one firing.
        assertEquals(1, prefs.getInt("reminder_notification_shown", 0))
        assertNotNull(alarm(NotificationProvider.REMINDER_NOTIFICATION_ID))
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("reminder_notification_shown") })
    }

    @Test
    fun theGiftNotificationIsPostedAtTheGiftTime() {
        val menu = menuInBackground()
        val at = System.currentTimeMillis() + 60_000
        menu.notificationProvider.scheduleGiftNotification(at)
        val gift = alarm(NotificationProvider.GIFT_NOTIFICATION_ID)
        // Exact equality: the trigger time must be the value passed in, here now plus 60000 ms.
        assertEquals(at, gift.triggerAtTime)

        fire(gift)

        assertNotNull(notifications.getNotification(NotificationProvider.GIFT_NOTIFICATION_ID))
    }

    @Test
    fun notificationsAreHeldBackWhenSwitchedOffOrWhileAScreenIsInFront() {
        // The menu stays in front here, so the first firing must post nothing.
        device.launchToMenu()
        val reminder = alarm(NotificationProvider.REMINDER_NOTIFICATION_ID)
        fire(reminder)
        assertNull(notifications.getNotification(NotificationProvider.REMINDER_NOTIFICATION_ID))

        // A new menu that is started and sent to the background leaves no screen in front, so only
        // the switched-off preference can hold the second firing back; the count staying 0 shows
        // that neither firing was counted.
        device.leave(device.start(Intent(device.app, MenuActivity::class.java)))
        prefs.edit().putBoolean(NotificationProvider.SHOW_NOTIFICATION_KEY, false).commit()
        fire(reminder)
        assertNull(notifications.getNotification(NotificationProvider.REMINDER_NOTIFICATION_ID))
        assertEquals(0, prefs.getInt("reminder_notification_shown", 0))
    }

    @Test
    fun theReminderIsAt22TwoDaysOn() {
        // Keeps the current milliseconds: for a launch at 10:15:30.400 on day 1, the expected time
        // is 22:00:00.400 on day 3. That, plus the time spent launching, is why the check below
        // allows 2000 ms.
        val expected = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 2)
            set(Calendar.HOUR_OF_DAY, 22)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        device.launchToMenu()
        assertEquals(expected.timeInMillis.toDouble(), alarm(NotificationProvider.REMINDER_NOTIFICATION_ID).triggerAtTime.toDouble(), 2000.0)
    }

    @Test
    fun messagingServicesRunThroughTheirStandIns() {
        // startCommand is called with flags 0 and start id 1; the from extra is what the
        // FirebaseMessaging log must contain.
        Robolectric.buildService(FCMService::class.java, Intent().putExtra("from", "sender")).create().startCommand(0, 1)
        Robolectric.buildService(FCMInstanceIDService::class.java, Intent()).create().startCommand(0, 1)
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").any { it.msg.contains("sender") })
        assertTrue(ShadowLog.getLogsForTag("FirebaseInstanceId").isNotEmpty())
    }
}
