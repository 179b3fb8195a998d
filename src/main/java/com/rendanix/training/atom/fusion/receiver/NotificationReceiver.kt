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
        const val NOTIFICATION_ID = "notification_id"
        const val NOTIFICATION = "notification"
    }

    @Inject
    lateinit var notificationProvider: NotificationProvider

    override fun onReceive(context: Context, intent: Intent) {
        // The preference defaults to true, so notifications show unless the user has switched them
        // off.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_notification_pref", true)) {
            // Injection happens only past the preference check, since notificationProvider is used
            // only inside it.
            App.instance.component.inject(this)
            // Set by BaseActivity on resume and pause; nothing is posted while any app screen is
            // visible.
            if (!BaseActivity.isInForeground) {
                // The extra doubles as the notify id, so a repeat replaces the earlier
                // notification. A missing extra reads 0 and is ignored.
                when (intent.getIntExtra(NOTIFICATION_ID, 0)) {
                    // reminder notification
                    2453 -> {
                        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        val notification = intent.getParcelableExtra(NOTIFICATION) as Notification
                        notificationManager.notify(2453, notification)
                        var s = PreferenceManager.getDefaultSharedPreferences(context).getInt("reminder_notification_shown", 0)
                        s++
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("reminder_notification_shown", s).apply()
                        // The next reminder is scheduled only after one is shown; a suppressed
                        // reminder schedules none here.
                        notificationProvider.scheduleRemindNotification()
                        App.logEvent(ANALYTICS_REMINDER_NOTIFICATION_SHOWN, Bundle())
                    }
                    // gift notification
                    3213 -> {
                        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        val notification = intent.getParcelableExtra(NOTIFICATION) as Notification
                        notificationManager.notify(3213, notification)
                        App.logEvent(ANALYTICS_GIFT_NOTIFICATION_SHOWN, Bundle())
                    }
                }
            }
        }
    }
}
