/*
 * Builds a gift notification and a reminder notification and schedules each with AlarmManager as a
 * wake-up broadcast to NotificationReceiver. The finished Notification and its id travel as intent
 * extras. The Notification is built when the alarm is set, so its texts and its channel are fixed
 * at scheduling time, not at delivery. Both share one channel. A show-notification flag also lives
 * in the default shared preferences, but the scheduling methods here never read it.
 */
package com.rendanix.training.atom.fusion.provider

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.preference.PreferenceManager
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder

import com.rendanix.training.atom.fusion.App
import com.rendanix.training.atom.fusion.R
import com.rendanix.training.atom.fusion.receiver.NotificationReceiver
import com.rendanix.training.atom.fusion.screen.splash.view.SplashActivity

import java.util.Calendar

class NotificationProvider(val app: App) {

    companion object {
        /**
         * Boolean extra set to true only on the reminder's launch intent, so the opened screen can
         * tell a reminder tap from a gift tap.
         */
        const val FROM_REMINDER_KEY = "from_reminder"
        /**
         * These ids are passed to NotificationReceiver under NOTIFICATION_ID; they differ so the
         * two notifications can be told apart.
         */
        const val GIFT_NOTIFICATION_ID = 3213
        const val REMINDER_NOTIFICATION_ID = 2453

        const val SHOW_NOTIFICATION_KEY = "show_notification_pref"
        const val REMINDER_NOTIFICATION_SHOWN = "reminder_notification_shown"

        /**
         * One channel id serves both notifications, so both follow the same user channel settings
         * on Android O and later.
         */
        const val GIFTS_CHANNEL_ID = "gift_channel_id"
    }

    private val prefs by lazy {
        PreferenceManager.getDefaultSharedPreferences(app)
    }

    /**
     * The argument goes unchanged to AlarmManager as an RTC_WAKEUP trigger, so it must be an
     * absolute wall-clock time in epoch milliseconds, not a duration.
     */
    fun scheduleGiftNotification(delay: Long) {
        val notificationIntent = Intent(app, NotificationReceiver::class.java)
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, GIFT_NOTIFICATION_ID)
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION, getGiftNotification())
        // Intents that differ only in extras count as equal, so request code 0 keeps this apart
        // from the reminder (1). A repeat call replaces the pending gift alarm, and
        // FLAG_UPDATE_CURRENT swaps in the new Notification.
        val pendingIntent = PendingIntent.getBroadcast(app, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC_WAKEUP, delay, pendingIntent)
    }

    /**
     * NewApi is suppressed because NotificationChannel is only touched behind the SDK check below.
     */
    @SuppressLint("NewApi")
    fun getGiftNotification(): Notification {
        //Create Intent to launch SplashActivity if the notification is clicked.
        val intent = Intent(app, SplashActivity::class.java)
        val backStackBuilder = TaskStackBuilder.create(app)
        // SplashActivity's manifest-declared parents go on the stack before the intent itself, so
        // Back from the opened screen steps through them.
        backStackBuilder.addParentStack(SplashActivity::class.java)
        backStackBuilder.addNextIntent(intent)
        val pendingIntent = backStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        val notificationBuilder = NotificationCompat.Builder(app, GIFTS_CHANNEL_ID)
        notificationBuilder.setContentTitle(app.getString(R.string.gift_notification_title))
        notificationBuilder.setContentText(app.getString(R.string.gift_notification_subtitle))
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon)
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setAutoCancel(true)
        // Priority only counts before Android O; from O on, the channel's IMPORTANCE_HIGH decides.
        notificationBuilder.priority = Notification.PRIORITY_MAX
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists is allowed and keeps the user's
            // importance choice, so repeating this on every build is harmless.
            val name = app.getString(R.string.channel_name)
            val description = app.getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(GIFTS_CHANNEL_ID, name, importance)
            mChannel.description = description
            val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
        return notificationBuilder.build()
    }

    /**
     * Reads true when never set. apply() writes to disk asynchronously, but a read right after a
     * set already sees the new value.
     */
    var isShowNotification: Boolean
        get() = prefs.getBoolean(SHOW_NOTIFICATION_KEY, true)
        set(isShow) = prefs.edit().putBoolean(SHOW_NOTIFICATION_KEY, isShow).apply()


    /**
     * Targets 22:00:00 two calendar days ahead whatever the current hour. Called Monday at 14:30
     * or at 23:50, it fires Wednesday 22:00. Milliseconds are not reset, and DAY_OF_YEAR addition
     * rolls over month and year ends.
     */
    fun scheduleRemindNotification() {
        //Schedule notification for 22:00 two days later
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_YEAR, 2)
        cal.set(Calendar.HOUR_OF_DAY, 22)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)

        val notificationIntent = Intent(app, NotificationReceiver::class.java)
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, REMINDER_NOTIFICATION_ID)
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION, getRemindNotification())

        val pendingIntent = PendingIntent.getBroadcast(app, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.timeInMillis, pendingIntent)
    }


    @SuppressLint("NewApi")
    fun getRemindNotification(): Notification {
        //Create Intent to launch SplashActivity if the notification is clicked.
        val intent = Intent(app, SplashActivity::class.java)
        intent.putExtra(FROM_REMINDER_KEY, true)
        val backStackBuilder = TaskStackBuilder.create(app)
        backStackBuilder.addParentStack(SplashActivity::class.java)
        backStackBuilder.addNextIntent(intent)
        // Both content intents open SplashActivity. Request code 1 against the gift's 0 stops
        // FLAG_UPDATE_CURRENT from letting one overwrite the other's extras, which would add or
        // drop FROM_REMINDER_KEY.
        val pendingIntent = backStackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT)
        val notificationBuilder = NotificationCompat.Builder(app, GIFTS_CHANNEL_ID)
        // The title format string must accept two arguments, the reminder gift's accelerators and
        // protons, in this order.
        val title = String.format(app.getString(R.string.remind_notification_title),
                GiftProvider.REMINDER_GIFT_ACCELERATORS_COUNT, GiftProvider.REMINDER_GIFT_PROTONS_COUNT)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(app.getString(R.string.remind_notification_subtitle))
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon)
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.priority = Notification.PRIORITY_MAX

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same channel setup as the gift notification, so whichever is built first creates the
            // channel.
            val name = app.getString(R.string.channel_name)
            val description = app.getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(GIFTS_CHANNEL_ID, name, importance)
            mChannel.description = description
            val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
        return notificationBuilder.build()
    }

}
