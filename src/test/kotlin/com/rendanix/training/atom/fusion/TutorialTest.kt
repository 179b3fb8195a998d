/*
 * Walks the seven tutorial steps from the menu's play button. Each step is a TutorialGame whose
 * hint, a TutorialView found by tag, is touched at its first circle, after which a check mark
 * replaces the hint. Clicking the check mark opens the next step with tutorial_counter one higher,
 * and after the last step it opens the game itself. tutorial_shown becomes true only on that last
 * click. Steps 4 to 6 need extra actions on the spawned atom or the store button before the hint's
 * second touch.
 */
package com.rendanix.training.atom.fusion

import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.rendanix.training.atom.fusion.model.Element
import com.rendanix.training.atom.fusion.model.TutorialCircle
import com.rendanix.training.atom.fusion.screen.game.view.GameActivity
import com.rendanix.training.atom.fusion.screen.tutorial.TutorialGame
import com.rendanix.training.atom.fusion.ui.TutorialView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TutorialTest {
    private val device = Device().registerBilling()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(device.app)

    /**
     * Gives null once the hint is gone, which the loop uses to check that it was removed.
     */
    private fun hint(step: TutorialGame): TutorialView? = step.findViewById<View>(R.id.root).findViewWithTag("tutorial_view_tag")

    /** Touches the middle of the hint's first circle, where it points. */
    private fun touchHint(step: TutorialGame) {
        // Reads the private mCircles list by reflection, so renaming that field breaks the test;
        // an empty list throws here.
        @Suppress("UNCHECKED_CAST")
        val circle = (TutorialView::class.java.getDeclaredField("mCircles").apply { isAccessible = true }
                .get(hint(step)) as List<TutorialCircle>)[0]
        device.touch(step, circle.x, circle.y)
    }

    /**
     * The check mark is the root's first ImageView child whose layout width is MATCH_PARENT, or
     * null when there is none.
     */
    private fun checkMark(step: TutorialGame): ImageView? = step.findViewById<ViewGroup>(R.id.root).let { root ->
        (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<ImageView>()
                .firstOrNull { it.layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT }
    }

    @Test
    fun sevenStepsEachTaughtByItsHintThenTheGame() {
        val menu = device.launchToMenu()
        device.click(menu.findViewById(R.id.playBtn))
        var step = device.next(menu) as TutorialGame
        val texts = device.app.resources.getStringArray(R.array.tutorial_texts)
        // Seven texts, one for each counter from 0 to 6.
        assertEquals(7, texts.size)

        for (counter in 0..6) {
            // Each step idles 1500 before expecting its hint, and 4000 after the touches before
            // expecting the check mark.
            device.idle(1500)
            assertNotNull("hint of step $counter", hint(step))
            assertNull(checkMark(step))
            when (counter) {
                // In step 4 the spawned atom starts as MINUS; the first touch must leave 7 atoms
                // and change the spawned element, and a second touch finishes the step.
                4 -> {
                    assertEquals(Element.MINUS, step.spawnedAtom.atom.element)
                    touchHint(step)
                    assertEquals(7, step.atoms.size)
                    assertFalse(step.spawnedAtom.atom.element == Element.MINUS)
                    touchHint(step)
                }
                // In step 5, after the touch, clicking the spawned atom and idling must turn it
                // into PLUS before the second touch.
                5 -> {
                    touchHint(step)
                    device.click(step.spawnedAtom)
                    device.idle(1000)
                    assertEquals(Element.PLUS, step.spawnedAtom.atom.element)
                    touchHint(step)
                }
                6 -> {
                    // In step 6 the store button must give an ACCELERATOR as the spawned atom.
                    device.click(step.findViewById(R.id.storeBtn))
                    assertEquals(Element.ACCELERATOR, step.spawnedAtom.atom.element)
                    touchHint(step)
                }
                else -> touchHint(step)
            }
            device.idle(4000)

            val done = checkMark(step)
            assertNotNull("check mark of step $counter", done)
            assertNull(hint(step))
            assertFalse(prefs.getBoolean("tutorial_shown", false))
            device.click(done!!)
            // False after counters 0 to 5 and true only after the click at counter 6.
            assertEquals(counter == 6, prefs.getBoolean("tutorial_shown", false))
            val next = device.next(step)
            if (counter < 6) {
                step = next as TutorialGame
                // The next step's intent must carry the counter one higher; a missing extra reads
                // as 0.
                assertEquals(counter + 1, step.intent.getIntExtra("tutorial_counter", 0))
            } else {
                // Rules out another tutorial step after the seventh.
                assertTrue(next is GameActivity && next !is TutorialGame)
            }
        }
    }
}
