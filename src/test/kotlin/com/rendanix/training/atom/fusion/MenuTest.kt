/*
 * Exercises MenuActivity reached through the splash screen: best score, the remove-ads button,
 * tutorial versus game on Play, settings switches, the rate link, billing, the timed gift and Play
 * Games sign-in. Where the menu must read changed data when it is set up, a test starts a fresh
 * MenuActivity through Device.start. Outside links are checked by the intents the menu starts, not
 * by opening them.
 */
package com.rendanix.training.atom.fusion

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.preference.PreferenceManager
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.TextView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.games.LeaderboardsClient
import com.rendanix.training.atom.fusion.provider.NotificationProvider
import com.rendanix.training.atom.fusion.screen.game.view.GameActivity
import com.rendanix.training.atom.fusion.screen.menu.view.MenuActivity
import com.rendanix.training.atom.fusion.screen.tutorial.TutorialGame
import com.rendanix.training.atom.fusion.ui.AddPulseDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    private val device = Device().registerBilling()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(device.app)

    private fun menu() = device.launchToMenu() as MenuActivity

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun bestScoreComesFromTheUserRowAndRemoveAdsShowsOnlyWhileAdsCan() {
        // The first menu only writes the score; the second is set up after the update, so it reads
        // 1234 from the row.
        val first = menu()
        val user = first.dataProvider.getUser().apply { standardModeScore = 1234 }
        first.dataProvider.updateUser(user)

        val menu = device.start(Intent(device.app, MenuActivity::class.java)) as MenuActivity
        assertEquals("1234", menu.findViewById<TextView>(R.id.highestScore).text.toString())
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.removeAdsBtn).visibility)

        // The flag changes without a new screen, so updateUi is called by hand to refresh the
        // button.
        menu.dataProvider.updateUser(menu.dataProvider.getUser().apply { adsRemoved = true })
        menu.updateUi()
        assertEquals(View.GONE, menu.findViewById<View>(R.id.removeAdsBtn).visibility)
    }

    @Test
    fun playOpensTheTutorialUntilItWasShownThenTheGame() {
        val menu = menu()
        device.click(menu.findViewById(R.id.playBtn))
        assertTrue(device.next(menu) is TutorialGame)

        // With the flag stored, a newly started menu opens the real game; the check excludes
        // TutorialGame because it also passes as a GameActivity.
        prefs.edit().putBoolean("tutorial_shown", true).commit()
        val again = device.start(Intent(device.app, MenuActivity::class.java))
        device.click(again.findViewById(R.id.playBtn))
        val game = device.next(again)
        assertTrue(game is GameActivity && game !is TutorialGame)
    }

    @Test
    fun settingsSwitchesAreStoredAndObeyed() {
        val menu = menu()
        device.click(menu.findViewById(R.id.settingsBtn))
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)

        // Each click flips a switch from its default of on, as the checks below show.
        dialog.findViewById<SwitchCompat>(R.id.soundSwitch).performClick()
        dialog.findViewById<SwitchCompat>(R.id.notificationSwitch).performClick()
        device.click(dialog.findViewById(R.id.okBtn))

        assertFalse(dialog.isShowing)
        assertFalse(menu.soundProvider.isPlaySound())
        assertFalse(prefs.getBoolean(NotificationProvider.SHOW_NOTIFICATION_KEY, true))

        prefs.edit().putBoolean("tutorial_shown", true).commit()
        device.click(menu.findViewById(R.id.playBtn))
        val game = device.next(menu) as GameActivity
        // The stored sound setting carries into the next game, whose start sound stays silent.
        assertFalse(device.startSoundPlayed(game))
    }

    @Test
    fun rateOpensTheStoreAppOrFallsBackToTheWebPage() {
        val menu = menu()
        // With activity checks on, startActivity only succeeds when some activity resolves the
        // intent, so the registered handlers decide the outcome.
        shadowOf(device.app).checkActivities(true)
        val browser = ComponentName("com.example.browser", "Browser")
        shadowOf(device.app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(device.app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        // Only an https handler exists, so the rate button falls back to the web page.
        device.click(menu.findViewById(R.id.rateBtn))
        assertEquals("https://play.google.com/store/apps/details?id=com.rendanix.training.atom.fusion",
                shadowOf(menu).nextStartedActivity.dataString)

        val store = ComponentName("com.example.store", "Store")
        shadowOf(device.app.packageManager).addActivityIfNotPresent(store)
        shadowOf(device.app.packageManager).addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("market")
        })
        // Now a market handler exists too, and the store link is preferred.
        device.click(menu.findViewById(R.id.rateBtn))
        assertEquals("market://details?id=com.rendanix.training.atom.fusion", shadowOf(menu).nextStartedActivity.dataString)
    }

    @Test
    fun removeAdsStartsThePurchaseFlowThatEndsUnpaid() {
        val menu = menu()
        device.click(menu.findViewById(R.id.removeAdsBtn))
        // The store logs the purchase request, and the flow then ends without payment.
        device.await { ShadowLog.getLogsForTag("BillingStandIn").any { it.msg.contains("purchase of remove_ads") } }
        assertFalse(menu.dataProvider.getUser().adsRemoved)
    }

    @Test
    fun giftGivesItsProtonsAndStartsTheFourHourCountdown() {
        val menu = menu()
        val gift = menu.findViewById<View>(R.id.gift)
        assertTrue(gift.isEnabled)
        assertTrue(menu.findViewById<View>(R.id.giftPulse).background is AddPulseDrawable)
        val protons = menu.dataProvider.getProtonsCount()
        val accelerators = menu.dataProvider.getAcceleratorsCount()

        device.click(gift)
        val dialog = latestDialog()
        // The dialog reveals the gift after a delay, so three seconds pass before it is read.
        device.idle(3000)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.giftContainer).visibility)
        val given = menu.giftDialog!!.gift
        device.click(dialog.findViewById(R.id.okBtn))

        assertEquals(protons + given.protons, menu.dataProvider.getProtonsCount())
        assertEquals(accelerators + given.accelerators, menu.dataProvider.getAcceleratorsCount())
        // Collecting disables the button until the countdown ends.
        assertFalse(gift.isEnabled)
        device.idle(1000)
        val timer = menu.findViewById<TextView>(R.id.giftTimer).text.toString()
        // A four-hour countdown read after about a second of idling shows 3:59:5x.
        assertTrue(timer, timer.matches(Regex("3:59:5\\d")))
        val alarms = shadowOf(device.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        // The gift alarm is found by the notification_id extra saved in its PendingIntent.
        assertTrue(alarms.any { shadowOf(it.operation).savedIntent.getIntExtra("notification_id", 0) == NotificationProvider.GIFT_NOTIFICATION_ID })
    }

    @Test
    fun closingTheMenuWithTheGiftOpenLeavesTheGiftDueAndNoCountdownRunning() {
        val menu = menu()
        val timer = menu.findViewById<TextView>(R.id.giftTimer)
        val protons = menu.dataProvider.getProtonsCount()
        device.click(menu.findViewById(R.id.gift))
        device.idle(3000)

        // finish before leave makes Device destroy the menu while the gift dialog is still open.
        menu.finish()
        device.leave(menu)
        device.idle(2000)

        assertEquals(View.GONE, timer.visibility)
        // The gift was not taken, so the next gift time is not in the future and the protons are
        // unchanged.
        assertTrue(menu.giftProvider.getNextGiftTime() <= System.currentTimeMillis())
        assertEquals(protons, menu.dataProvider.getProtonsCount())
    }

    @Test
    fun giftTypesStayInTheirRanges() {
        val giftProvider = menu().giftProvider
        // 600 draws are enough for every type to appear, as checked at the end; each type has its
        // own proton and accelerator range.
        val gifts = (1..600).map { giftProvider.getNextGift() }
        for (gift in gifts) {
            val (protons, accelerators) = when (gift.giftType) {
                0 -> 5..10 to 0..0
                1 -> 7..15 to 0..0
                else -> 10..20 to 0..1
            }
            assertTrue(gift.toString(), gift.protons in protons && gift.accelerators in accelerators)
        }
        assertEquals(setOf(0, 1, 2), gifts.map { it.giftType }.toSet())
    }

    @Test
    fun giftButtonComesBackWhenTheCountdownEnds() {
        // The countdown reads the real clock, so the gift time is a few real seconds away.
        val giftTime = System.currentTimeMillis() + 6000
        prefs.edit().putLong("gift_time", giftTime).commit()
        val gift = menu().findViewById<View>(R.id.gift)
        assertFalse(gift.isEnabled)

        // Sleeps in real time past the gift time, then idles so the countdown's next tick sees
        // that it has ended.
        Thread.sleep(Math.max(0, giftTime - System.currentTimeMillis()) + 200)
        device.idle(2000)
        assertTrue(gift.isEnabled)
    }

    @Test
    fun doubleAfterARewardedVideoDoublesTheGift() {
        val menu = menu()
        device.click(menu.findViewById(R.id.gift))
        val dialog = latestDialog()
        device.idle(3000)
        val gift = menu.giftDialog!!.gift
        val protons = gift.protons

        // The rewarded video completes during the idle, doubling the same gift object and hiding
        // the button.
        device.click(dialog.findViewById(R.id.doubleBtn))
        device.idle(500)

        assertEquals(protons * 2, gift.protons)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.doubleBtn).visibility)
    }

    @Test
    fun signInRunsAtStartAndThenTheLeaderboardOpensWithTheAccount() {
        val menu = menu()
        // The menu starts Google sign-in for a result as soon as it opens.
        val signIn = shadowOf(menu).nextStartedActivityForResult
        assertNotNull(signIn)

        // Returning the sign-in intent as a successful result completes sign-in, after which
        // Firebase auth logs an entry mentioning playgames.
        shadowOf(menu).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent)
        device.idle()
        assertNotNull(GoogleSignIn.getLastSignedInAccount(menu))
        assertTrue(ShadowLog.getLogsForTag("FirebaseAuth").any { it.msg.contains("playgames") })

        device.click(menu.findViewById(R.id.leaderboardBtn))
        // Once signed in, the leaderboard button starts the Play Games leaderboard for the classic
        // mode.
        val leaderboard = shadowOf(menu).nextStartedActivityForResult.intent
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, leaderboard.action)
        assertEquals(menu.getString(R.string.leaderboard_classic_mode), leaderboard.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID))
    }
}
