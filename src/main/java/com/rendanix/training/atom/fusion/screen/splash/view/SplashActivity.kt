/*
 * Splash screen that injects its dependencies, attaches to its presenter and, still inside
 * onCreate, grants any pending reminder gift before opening the menu. The gift check reads a
 * counter stored in default preferences under NotificationProvider's key. If the counter is
 * positive it rewards once, then resets the counter and schedules the next reminder.
 */
package com.rendanix.training.atom.fusion.screen.splash.view

import android.os.Bundle
import android.preference.PreferenceManager
import com.rendanix.training.atom.fusion.App
import com.rendanix.training.atom.fusion.R
import com.rendanix.training.atom.fusion.di.module.SplashModule
import com.rendanix.training.atom.fusion.provider.DataProvider
import com.rendanix.training.atom.fusion.provider.GiftProvider
import com.rendanix.training.atom.fusion.provider.NotificationProvider
import com.rendanix.training.atom.fusion.provider.PlayGamesProvider
import com.rendanix.training.atom.fusion.screen.base.view.BaseActivity
import com.rendanix.training.atom.fusion.screen.menu.view.MenuActivity
import com.rendanix.training.atom.fusion.screen.splash.presenter.SplashPresenter
import javax.inject.Inject
import org.jetbrains.anko.startActivity

class SplashActivity : BaseActivity(), SplashView {

    @Inject
    lateinit var presenter: SplashPresenter<SplashView>
    @Inject
    lateinit var dataProvider: DataProvider
    @Inject
    lateinit var notificationProvider: NotificationProvider
    @Inject
    lateinit var playGamesProvider: PlayGamesProvider

    override fun performDi() {
        App.instance.component.plus(SplashModule())
            .inject(this)
    }

    override val layoutResId: Int = R.layout.activity_splash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onAttach(this)
    }

    override fun onDestroy() {
        presenter.onDetach()

        super.onDestroy()
    }

    override fun updateUi() {
    }

    override fun openMainMenu() {
        startActivity<MenuActivity>()
        // Finishing removes the splash from the back stack, so Back from the menu does not return
        // here.
        finish()
    }

    override fun checkForGift() {
        // reward the user if a reminder notification has been shown
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val reminderNotificationShown =
            defaultSharedPreferences.getInt(NotificationProvider.REMINDER_NOTIFICATION_SHOWN, 0)
        // Any positive count earns one gift, not one per reminder: a count of 3 still adds the
        // fixed proton and accelerator amounts once.
        if (reminderNotificationShown >= 1) {
            dataProvider.changeProtonsCount(GiftProvider.REMINDER_GIFT_PROTONS_COUNT)
            dataProvider.changeAcceleratorsCount(GiftProvider.REMINDER_GIFT_ACCELERATORS_COUNT)

            playGamesProvider.submitAddProtons(this, GiftProvider.REMINDER_GIFT_PROTONS_COUNT)
        }
        // The reset runs whether or not a gift was given, so the same reminders cannot be rewarded
        // twice.
        defaultSharedPreferences.edit().putInt(
            NotificationProvider.REMINDER_NOTIFICATION_SHOWN,
            0
        ).apply()

        // schedule the next reminder notification
        notificationProvider.scheduleRemindNotification()
    }
}
