/*
 * Posts a prebuilt Notification from a broadcast, but only when notifications are enabled in the
 * default shared preferences and no BaseActivity is in the foreground. The intent's
 * NOTIFICATION_ID extra picks the branch. A reminder is posted, its shown counter is bumped, the
 * next reminder is scheduled and an analytics event is logged. A gift is only posted and logged,
 * and any other id does nothing.
 */
package com.rendanix.training.atom.fusion.receiver

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import com.rendanix.training.atom.fusion.ANALYTICS_GIFT_NOTIFICATION_SHOWN
import com.rendanix.training.atom.fusion.ANALYTICS_REMINDER_NOTIFICATION_SHOWN
import com.rendanix.training.atom.fusion.App
import com.rendanix.training.atom.fusion.provider.NotificationProvider
import com.rendanix.training.atom.fusion.screen.base.view.BaseActivity
import javax.inject.Inject

class NotificationReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Extra keys the sender must fill: an int choosing the branch and the Parcelable
         * Notification to post.
         */
        const val NOTIFICATION_ID = "notification_id"
        const val NOTIFICATION = "notification"
    }

    @Inject
    lateinit var notificationProvider: NotificationProvider

    override fun onReceive(context: Context, intent: Intent) {
        // A missing preference counts as enabled, so notifications show until the setting is
        // turned off.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(NotificationProvider.SHOW_NOTIFICATION_KEY, true)) {
            // The system creates the receiver, so injection happens here, and notificationProvider
            // is usable only after this call.
            App.instance.component.inject(this)
            // Reads the flag that BaseActivity sets in onResume and clears in onPause, so nothing
            // is posted while a screen is visible.
            if (!BaseActivity.isInForeground) {
                when (intent.getIntExtra(NOTIFICATION_ID, 0)) {
                    NotificationProvider.REMINDER_NOTIFICATION_ID -> {
                        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        val notification = intent.getParcelableExtra(NOTIFICATION) as Notification
                        notificationManager.notify(NotificationProvider.REMINDER_NOTIFICATION_ID, notification)
                        // Read, increment and write back: a stored 2 becomes 3, and a first
                        // showing stores 1.
                        var shownCount = PreferenceManager.getDefaultSharedPreferences(context).getInt(NotificationProvider.REMINDER_NOTIFICATION_SHOWN, 0)
                        shownCount++
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(NotificationProvider.REMINDER_NOTIFICATION_SHOWN, shownCount).apply()
                        // The next reminder is scheduled only after one is shown, so a skipped
                        // broadcast schedules nothing here.
                        notificationProvider.scheduleRemindNotification()
                        App.logEvent(ANALYTICS_REMINDER_NOTIFICATION_SHOWN, Bundle())
                    }
                    NotificationProvider.GIFT_NOTIFICATION_ID -> {
                        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        val notification = intent.getParcelableExtra(NOTIFICATION) as Notification
                        notificationManager.notify(NotificationProvider.GIFT_NOTIFICATION_ID, notification)
                        App.logEvent(ANALYTICS_GIFT_NOTIFICATION_SHOWN, Bundle())
                    }
                }
            }
        }
    }
}
