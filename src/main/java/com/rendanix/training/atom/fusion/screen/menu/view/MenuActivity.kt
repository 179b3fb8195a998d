/*
 * Main menu screen: it sends button clicks to an injected presenter and carries out the
 * presenter's requests through the MenuView methods, such as starting a game, showing the
 * leaderboard, showing dialogs and refreshing the remove-ads button. The presenter is attached in
 * onCreate and detached in onDestroy. The gift button runs its own cycle. A click shows a
 * DialogGift. Dismissing it credits protons and accelerators, schedules the next gift and calls
 * startGiftsTimer. That method disables the button and posts a one-second countdown on
 * mGiftHandler until the gift time passes. Then it enables the button and starts a pulse around
 * it.
 */
package com.rendanix.training.atom.fusion.screen.menu.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.view.View

import com.rendanix.training.atom.fusion.ANALYTICS_LEADERBOARD_CLICK
import com.rendanix.training.atom.fusion.ANALYTICS_RATE_US_CLICK
import com.rendanix.training.atom.fusion.ANALYTICS_REMOVE_ADS_CLICK
import com.rendanix.training.atom.fusion.App
import com.rendanix.training.atom.fusion.R
import com.rendanix.training.atom.fusion.di.module.MenuModule
import com.rendanix.training.atom.fusion.dialog.DialogGift
import com.rendanix.training.atom.fusion.dialog.DialogLoading
import com.rendanix.training.atom.fusion.dialog.DialogSettings
import com.rendanix.training.atom.fusion.provider.AdsProvider
import com.rendanix.training.atom.fusion.provider.BillingProvider
import com.rendanix.training.atom.fusion.provider.DataProvider
import com.rendanix.training.atom.fusion.provider.GiftProvider
import com.rendanix.training.atom.fusion.provider.NotificationProvider
import com.rendanix.training.atom.fusion.provider.PlayGamesProvider
import com.rendanix.training.atom.fusion.provider.SoundProvider
import com.rendanix.training.atom.fusion.screen.base.view.BaseActivity
import com.rendanix.training.atom.fusion.screen.game.view.GameActivity
import com.rendanix.training.atom.fusion.screen.menu.presenter.MenuPresenter
import com.rendanix.training.atom.fusion.screen.tutorial.TutorialGame
import com.rendanix.training.atom.fusion.ui.AddPulseDrawable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_menu.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.solovyev.android.checkout.ProductTypes

/**
 * Implements MenuView, so the presenter changes this screen only through the override methods
 * below.
 */
class MenuActivity : BaseActivity(), MenuView {

    override val layoutResId: Int = R.layout.activity_menu

    @Inject
    lateinit var presenter: MenuPresenter<MenuView>

    @Inject
    lateinit var dataProvider: DataProvider

    @Inject
    lateinit var adsProvider: AdsProvider

    @Inject
    lateinit var billingProvider: BillingProvider

    @Inject
    lateinit var soundProvider: SoundProvider

    @Inject
    lateinit var giftProvider: GiftProvider

    @Inject
    lateinit var notificationProvider: NotificationProvider

    @Inject
    lateinit var playGamesProvider: PlayGamesProvider

    private var loadingDialog: DialogLoading? = null
    private var settingsDialog: DialogSettings? = null
    /**
     * Replaced on every gift click. onDestroy clears its listener before dismissing it.
     */
    var giftDialog: DialogGift? = null

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so the
     * countdown runs on that thread and can touch views.
     */
    private val mGiftHandler = Handler()
    /**
     * Holds the latest countdown so onDestroy can remove its pending ticks.
     */
    private var mGiftRunnable: Runnable? = null

    override fun performDi() {
        App.instance.component
            .plus(MenuModule())
            .inject(this)
    }

    override fun initProviders() {
        billingProvider.setActivity(this)
        adsProvider.subscribe(this)
    }

    /**
     * Undoes initProviders: it releases the billing activity and pairs the ads subscribe with an
     * unsubscribe.
     */
    override fun stopProviders() {
        billingProvider.destroy(this)
        adsProvider.unsubscribe(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both casts throw ClassCastException unless the window background is a LayerDrawable
        // whose R.id.circle layer is a GradientDrawable. The layer becomes fully transparent at
        // alpha 45 of 255.
        val layerDrawable: LayerDrawable = this.window.decorView.background as LayerDrawable
        val gradientDrawable: GradientDrawable =
            layerDrawable.findDrawableByLayerId(R.id.circle) as GradientDrawable
        gradientDrawable.colors = intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT)
        gradientDrawable.alpha = 45

        // The view is attached before onCreate, so any callback the presenter makes from onCreate,
        // such as setHighestScore, already has a target.
        presenter.onAttach(this)
        presenter.onCreate()

        playBtn.onClick {
            presenter.onPlayClick()
        }

        leaderboardBtn.onClick {
            App.logEvent(ANALYTICS_LEADERBOARD_CLICK, Bundle())
            presenter.onLeaderboardClick()
        }

        settingsBtn.onClick {
            presenter.onSettingsClick()
        }

        rateBtn.onClick {
            App.logEvent(ANALYTICS_RATE_US_CLICK, Bundle())
            // Tries the market: scheme first. If no installed app handles it, the
            // ActivityNotFoundException falls through to the web page for the same package.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)
                    )
                )
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                    )
                )
            }
        }

        removeAdsBtn.onClick {
            App.logEvent(ANALYTICS_REMOVE_ADS_CLICK, Bundle())
            billingProvider.launchPurchaseFlow(
                this@MenuActivity,
                ProductTypes.IN_APP,
                billingProvider.removeAdsSku
            )
        }

        gift.onClick {
            // Each click builds a new dialog for the gift that giftProvider returns now.
            giftDialog = DialogGift(this@MenuActivity, giftProvider.getNextGift(), adsProvider)
            giftDialog?.setOnDismissListener {
                val gift = giftDialog?.gift

                // A null gift adds nothing, but the next gift is still scheduled on every
                // dismissal while the menu lives.
                gift?.let {
                    dataProvider.changeProtonsCount(it.protons)
                    dataProvider.changeAcceleratorsCount(it.accelerators)
                }

                giftProvider.scheduleNextGift()
                startGiftsTimer()
            }
            giftDialog?.show()
        }
    }

    override fun onStart() {
        super.onStart()
        playGamesProvider.onStart(this)
    }

    /**
     * Every result goes to both providers, Play Games first and then billing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        playGamesProvider.onActivityResult(this, requestCode, resultCode, data)
        billingProvider.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Detached first, so the presenter stops calling into views that are being torn down.
        presenter.onDetach()

        settingsDialog?.dismiss()
        // Dismissed without its listener: the gift stays due, and no countdown starts on this
        // destroyed activity.
        giftDialog?.setOnDismissListener(null)
        giftDialog?.dismiss()

        // Drops any tick still queued, so the runnable does not touch views after destruction.
        if (mGiftRunnable != null) {
            mGiftHandler.removeCallbacks(mGiftRunnable)
        }

        super.onDestroy()
    }

    override fun setHighestScore(score: String) {
        highestScore.text = score
    }

    /**
     * Finishing the menu keeps it off the back stack behind the game.
     */
    override fun startNormalGame() {
        startActivity<GameActivity>()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        this.finish()
    }

    override fun startTutorial() {
        startActivity<TutorialGame>()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        this.finish()
    }

    override fun showLeaderboard() {
        playGamesProvider.showLeaderboard(this, getString(R.string.leaderboard_classic_mode))
    }

    override fun showLoadingDialog() {
        // Each call makes a new dialog and keeps only the latest, and that is the only one
        // hideLoadingDialog dismisses.
        loadingDialog = DialogLoading(this)
        loadingDialog?.show()
    }

    override fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun openSettings() {
        settingsDialog = DialogSettings(this, soundProvider, notificationProvider)
        settingsDialog?.show()
    }

    override fun updateUi() {
        // The button is shown only while ads can still be shown.
        removeAdsBtn.visibility = if (adsProvider.canShowAds()) View.VISIBLE else View.GONE
    }

    override fun startGiftsTimer() {
        // An absolute epoch time in milliseconds. Only the gap from now is displayed.
        val millis = giftProvider.getNextGiftTime()
        val df = SimpleDateFormat("H:mm:ss", Locale.getDefault())
        // In UTC the remaining milliseconds format as a plain duration. For example, 3,725,000 ms
        // left shows "1:02:05".
        df.timeZone = TimeZone.getTimeZone("UTC")

        // A gift time still in the future locks the button and starts the countdown. Otherwise the
        // gift is available at once.
        if (millis - System.currentTimeMillis() > 0) {
            gift.alpha = 0.3f
            gift.isEnabled = false
            giftPulse.background = null
            giftTimer.visibility = View.VISIBLE

            // Ticks once a second until the next gift becomes available
            mGiftRunnable = object : Runnable {
                override fun run() {
                    // Formats before checking, so the text shows the remaining time from this
                    // tick.
                    giftTimer.text = df.format(Date(millis - System.currentTimeMillis()))

                    // Reposts itself every 1000 ms while the remaining time is zero or more. Once
                    // it turns negative, the chain stops and the button state is restored.
                    if (millis - System.currentTimeMillis() >= 0) {
                        mGiftHandler.postDelayed(this, 1000)
                    } else {
                        mGiftHandler.removeCallbacks(this)
                        gift.alpha = 1f
                        gift.isEnabled = true
                        startGiftPulse()
                        giftTimer.visibility = View.GONE
                    }
                }
            }

            mGiftHandler.post(mGiftRunnable)
        } else {
            gift.alpha = 1f
            gift.isEnabled = true
            startGiftPulse()
            giftTimer.visibility = View.GONE
        }
    }

    private fun startGiftPulse() {
        // Posting to gift defers the work until gift has been laid out, so its width and height
        // are set.
        gift.post {
            giftPulse.background = AddPulseDrawable(Color.WHITE)

            // The pulse is 1.3 times the button's size, so a 100×80 button gives 130×104.
            // Constraining all four sides to the gift centres the pulse on it.
            giftPulse.layoutParams = ConstraintLayout.LayoutParams(
                ((gift.width * 1.3).toInt()),
                ((gift.height * 1.3).toInt())
            ).apply {
                leftToLeft = gift.id
                topToTop = gift.id
                bottomToBottom = gift.id
                rightToRight = gift.id
            }
        }
    }

    /**
     * Leaving the menu finishes the activity directly and skips the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }
}
