package com.rendanix.training.atom.fusion

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.media.SoundPool
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.android.vending.billing.StandInBillingService
import com.rendanix.training.atom.fusion.provider.SoundProvider
import com.rendanix.training.atom.fusion.screen.game.view.GameActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import kotlin.math.cos
import kotlin.math.sin

/**
 * Runs the app the way Android does: App is already created from the manifest, the launcher
 * activity comes from the package manager, and each screen that a screen starts is set up after
 * the one before it is paused (and destroyed when it finished).
 */
class Device {
    val app: App get() = RuntimeEnvironment.getApplication() as App
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /** Answers Checkout's bind of the Play billing service with the stand-in store. */
    fun registerBilling(): Device {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Intent(StandInBillingService.BIND_ACTION).setPackage(StandInBillingService.PACKAGE),
                ComponentName(StandInBillingService.PACKAGE, StandInBillingService::class.java.name),
                StandInBillingService())
        return this
    }

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers += controller
        idle()
        return controller.get()
    }

    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** Follows the screen that [from] started last: [from] is paused, the new one set up, then [from] stopped. */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        val controller = controllers.firstOrNull { it.get() === from }
        controller?.pause()
        val started = start(intent)
        if (controller != null) leave(controller)
        return started
    }

    /** Launches the app and follows the splash to the menu. */
    fun launchToMenu(): Activity = next(launch())

    /** Sends [activity] to the background, as when another app comes in front; a finished one is destroyed. */
    fun leave(activity: Activity) {
        controllers.firstOrNull { it.get() === activity }?.let { leave(it.pause()) }
    }

    private fun leave(controller: ActivityController<out Activity>) {
        controller.stop()
        if (controller.get().isFinishing) {
            controller.destroy()
            controllers.remove(controller)
        }
        idle()
    }

    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until [done], for work that Checkout does on its own thread. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out")
            Thread.sleep(20)
            idle()
        }
    }

    /** A finger put down and lifted inside the game's ring, at [angle] degrees clockwise from the top. */
    fun touchRing(game: Activity, angle: Double) {
        val root = game.findViewById<View>(R.id.root)
        val radius = Math.min(root.width, root.height) / 4.0
        touch(game, (root.width / 2.0 + radius * sin(Math.toRadians(angle))).toFloat(),
                (root.height / 2.0 - radius * cos(Math.toRadians(angle))).toFloat())
    }

    /** A finger put down and lifted at [x], [y] of the game's root view. */
    fun touch(game: Activity, x: Float, y: Float) {
        val root = game.findViewById<View>(R.id.root)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        idle(1500)
    }

    /** Whether the game's SoundProvider played the start sound. */
    fun startSoundPlayed(game: GameActivity): Boolean {
        val soundPool = SoundProvider::class.java.getDeclaredField("soundPool").apply { isAccessible = true }
                .get(game.soundProvider) as SoundPool
        return shadowOf(soundPool).wasResourcePlayed(R.raw.start_game)
    }

    fun click(view: View) {
        view.performClick()
        idle()
    }
}
