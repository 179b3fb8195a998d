/*
 * Plays GameActivity through Device. Each test opens the game from the menu with the tutorial
 * marked as shown, then rewrites the ring and the centre atom directly. Touches are given as
 * angles in degrees clockwise from the top. The ring is read back as game.atoms sorted by
 * ConstraintLayout circle angle, so index 0 is the atom nearest clockwise from the top. Private
 * fields such as moves, topAtom and bottomAtom are set through reflection to reach the spawn
 * rules, and store tests first wait for the billing inventory, which loads off the main thread.
 */
package com.rendanix.training.atom.fusion

import android.app.Dialog
import android.content.Intent
import android.preference.PreferenceManager
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.share.widget.ShareButton
import com.rendanix.training.atom.fusion.model.Atom
import com.rendanix.training.atom.fusion.model.Element
import com.rendanix.training.atom.fusion.screen.game.view.GameActivity
import com.rendanix.training.atom.fusion.screen.menu.view.MenuActivity
import com.rendanix.training.atom.fusion.ui.AtomView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GameTest {
    private val device = Device().registerBilling()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(device.app)

    private fun game(): GameActivity {
        // Without this flag Play opens TutorialGame instead and the cast below fails; commit
        // stores it before the menu starts.
        prefs.edit().putBoolean("tutorial_shown", true).commit()
        val menu = device.launchToMenu()
        device.click(menu.findViewById(R.id.playBtn))
        val game = device.next(menu) as GameActivity
        device.idle(1000)
        return game
    }

    private fun angleOf(atom: AtomView) = (atom.layoutParams as ConstraintLayout.LayoutParams).circleAngle

    private fun ring(game: GameActivity) = game.atoms.sortedBy { angleOf(it) }

    private fun elements(game: GameActivity) = ring(game).map { it.atom.element }

    /**
     * Assigns in angle order; fewer elements than ring atoms throws IndexOutOfBoundsException, and
     * extra ones are ignored.
     */
    private fun setRing(game: GameActivity, vararg elements: Element) =
            ring(game).forEachIndexed { i, atom -> atom.atom = Atom(elements[i]) }

    /**
     * Only the model changes, so the centre view stays the same object and tests can hold on to it
     * across the touch.
     */
    private fun centre(game: GameActivity, element: Element) {
        game.spawnedAtom.atom = Atom(element)
    }

    private fun touch(game: GameActivity, angle: Double) = device.touchRing(game, angle)

    /**
     * runCatching turns a throw before the inventory has loaded into false, so await keeps idling.
     */
    private fun awaitInventory(game: GameActivity) =
            device.await { runCatching { game.billingProvider.getSkuProduct("remove_ads") != null }.getOrDefault(false) }

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Counts direct AtomView children of the root, which include the centre atom as well as the
     * ring.
     */
    private fun atomViewsOnScreen(game: GameActivity) = game.findViewById<ViewGroup>(R.id.root).let { root ->
        (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<AtomView>()
    }

    @Test
    fun newGameSpawnsSixAtomsAndOneCentreAtomWithSoundAndBanner() {
        val game = game()

        // A fresh ring is six atoms 60 degrees apart, starting 10 degrees past the top.
        assertEquals(listOf(10f, 70f, 130f, 190f, 250f, 310f), ring(game).map { angleOf(it) })
        assertTrue(elements(game).all { it in listOf(Element.H, Element.HE, Element.LI) })
        assertEquals(7, atomViewsOnScreen(game).size)
        assertTrue(game.canTouch)
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.bannerContainer).visibility)
        assertTrue(device.startSoundPlayed(game))
    }

    @Test
    fun placingPutsTheAtomInTheTouchedGapAndRebalancesTheRing() {
        val game = game()
        setRing(game, Element.H, Element.HE, Element.H, Element.HE, Element.H, Element.HE)
        centre(game, Element.LI)
        val placed = game.spawnedAtom

        touch(game, 95.0)

        // Placed in the gap between He at 70 and H at 130, the others spread one sector apart.
        val ring = ring(game)
        val at = ring.indexOf(placed)
        assertEquals(7, ring.size)
        // 100 is the midpoint of the touched gap, (70 + 130) / 2; its neighbours then sit 360 / 7,
        // about 51.43 degrees, to either side.
        assertEquals(100f, angleOf(placed))
        // (at + 6) % 7 is the atom before the placed one, wrapping from index 0 to 6.
        assertEquals(Element.HE, ring[(at + 6) % 7].atom.element)
        assertEquals(Element.H, ring[(at + 1) % 7].atom.element)
        val sector = 360f / 7
        assertEquals((100f + sector), angleOf(ring[(at + 1) % 7]), 0.01f)
        assertEquals((100f - sector), angleOf(ring[(at + 6) % 7]), 0.01f)
        assertNotEquals(placed, game.spawnedAtom)
        assertTrue(game.canTouch)
    }

    @Test
    fun touchesPickTheGapOnTheTouchedSideAcrossZero() {
        val game = game()
        setRing(game, Element.H, Element.HE, Element.H, Element.HE, Element.H, Element.HE)
        centre(game, Element.LI)
        val first = game.spawnedAtom
        // 355 lies in the gap from 310 across zero to 10; reading 10 as 370 gives the midpoint
        // (310 + 370) / 2 = 340.
        touch(game, 355.0)
        assertEquals(340f, angleOf(first))

        centre(game, Element.B)
        val second = game.spawnedAtom
        // Five degrees past the first atom is on the side of the gap after it, so the new atom
        // lands at index 1.
        touch(game, angleOf(ring(game)[0]) + 5.0)
        assertTrue(ring(game).indexOf(second) == 1)
    }

    @Test
    fun plusBetweenEqualAtomsFusesWithChainScoreAndHighestAtom() {
        val game = game()
        setRing(game, Element.B, Element.H, Element.H, Element.B, Element.C, Element.N)
        centre(game, Element.PLUS)

        // 100 lies between the two H atoms at 70 and 130; the extra idle lets the chained fusions
        // finish.
        touch(game, 100.0)
        device.idle(3000)

        // PLUS between two H gives He (score 1.5 * (1 + 1) = 3), then He between the two B gives two
        // past B, N (score 2.0 * (5 + 1) = 12, the multiplier having grown by 0.5).
        assertEquals(setOf(Element.N, Element.C), elements(game).toSet())
        // Seven atoms after placing, minus two for each of the two fusions, leaves C, N and the
        // new N.
        assertEquals(3, game.atoms.size)
        // 15 is the sum of the two fusion scores, 3 + 12.
        assertEquals(15, game.currentScore)
        assertEquals("15", game.findViewById<TextView>(R.id.score).text.toString())
        assertEquals(Element.N, game.highestAtom)
        assertEquals(game.getString(R.string.nitrogen), game.findViewById<TextView>(R.id.highestAtomProgress).text.toString())
        assertEquals(Element.N.atom, game.dataProvider.getUser().standardModeProgress)
    }

    @Test
    fun darkPlusFusesAnyNeighboursIntoThreePastTheLarger() {
        val game = game()
        // At 100 the dark plus sits between B at 70 and Li at 130; B is the later element, and
        // three past it is O.
        setRing(game, Element.H, Element.B, Element.LI, Element.HE, Element.BE, Element.C)
        centre(game, Element.DARK_PLUS)
        val placed = game.spawnedAtom

        touch(game, 100.0)
        device.idle(3000)

        assertEquals(Element.O, placed.atom.element)
        assertEquals(5, game.atoms.size)
    }

    @Test
    fun minusTakesAnAtomBackToBePlacedAgainAndATapMakesItPlus() {
        val game = game()
        setRing(game, Element.H, Element.HE, Element.LI, Element.BE, Element.B, Element.C)
        centre(game, Element.MINUS)
        // minusSpawned is private, so reflection sets it before the touch.
        game.javaClass.getDeclaredField("minusSpawned").apply { isAccessible = true }.setBoolean(game, true)

        // 130 is exactly where Li sits, so the minus takes that atom rather than a gap.
        touch(game, 130.0)

        assertEquals(5, game.atoms.size)
        assertEquals(Element.LI, game.spawnedAtom.atom.element)
        assertTrue(game.canTouch)
        assertEquals(6, atomViewsOnScreen(game).size)

        device.click(game.spawnedAtom)
        assertEquals(Element.PLUS, game.spawnedAtom.atom.element)

        val returned = game.spawnedAtom
        touch(game, 20.0)
        // Either the returned plus stays in the ring, or it fused and shrank the ring below six.
        assertTrue(returned in game.atoms || game.atoms.size < 6)
        assertNotEquals(returned, game.spawnedAtom)
    }

    @Test
    fun materClonesTheTouchedAtom() {
        val game = game()
        setRing(game, Element.H, Element.HE, Element.LI, Element.BE, Element.B, Element.C)
        centre(game, Element.MATER)

        // 190 is the angle of Be, so Mater copies Be into the centre and the ring keeps six.
        touch(game, 190.0)

        assertEquals(Element.BE, game.spawnedAtom.atom.element)
        assertEquals(6, game.atoms.size)
        assertTrue(game.canTouch)
    }

    @Test
    fun acceleratorSpendsOneAndShowsTheCount() {
        val game = game()
        // The count view fills asynchronously, so the test waits until it shows one accelerator.
        device.await { game.findViewById<TextView>(R.id.acceleratorsCount).text.toString() == "1" }

        // With an accelerator in stock, the store button spends it at once instead of opening the
        // pack list.
        device.click(game.findViewById(R.id.storeBtn))

        assertEquals(0, game.dataProvider.getAcceleratorsCount())
        assertEquals("0", game.findViewById<TextView>(R.id.acceleratorsCount).text.toString())
        assertEquals(Element.ACCELERATOR, game.spawnedAtom.atom.element)

        setRing(game, Element.H, Element.HE, Element.LI, Element.BE, Element.B, Element.C)
        touch(game, 100.0)
        device.idle(3000)
        assertTrue(game.atoms.size < 7)
    }

    @Test
    fun aFullRingWarnsThenEndsTheGameAndSavesTheBestScore() {
        val game = game()
        game.currentScore = 321
        val fillers = listOf(Element.C, Element.N)
        setRing(game, Element.C, Element.N, Element.C, Element.N, Element.C, Element.N)
        val dots = listOf(R.id.slotDotOne, R.id.slotDotTwo, R.id.slotDotThree).map { game.findViewById<View>(it) }
        // Each placement adds one atom while the game runs, and the warning dots count down as the
        // ring reaches 16, 17 and 18 atoms.
        for (move in 0 until 13) {
            centre(game, fillers[move % 2])
            touch(game, 5.0 + move * 27)
            val visible = dots.count { it.visibility == View.VISIBLE }
            when (game.atoms.size) {
                16 -> assertEquals(3, visible)
                17 -> assertEquals(2, visible)
                18 -> assertEquals(1, visible)
            }
        }
        // A long idle lets the game-over sequence clear the ring and show the end screen.
        device.idle(10_000)

        assertTrue(game.atoms.isEmpty())
        assertEquals(321, game.dataProvider.getUser().standardModeScore)
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.newGameBtn).visibility)
        val content = game.findViewById<ShareButton>(R.id.fbShareBtn).shareContent
        assertTrue(content.quote.contains("321"))

        device.click(game.findViewById(R.id.nativeShareBtn))
        // Native sharing goes through a chooser whose EXTRA_INTENT is the ACTION_SEND carrying the
        // score text.
        val chooser = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("321"))
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("Fusion! https://goo.gl/8tYpzH"))
    }

    @Test
    fun pauseRestartHomeAndSettingsWithAnInterstitialEveryInterval() {
        // var, because each restart starts a new GameActivity that Device.next follows.
        var game = game()
        device.click(game.findViewById(R.id.pauseBtn))
        device.click(latestDialog().findViewById(R.id.settingsBtn))
        assertTrue(latestDialog().findViewById<View>(R.id.soundSwitch) != null)
        latestDialog().dismiss()

        // The default interval is 3: two restarts go straight on, the third shows the ad and goes on
        // when it closes.
        val adsShown = mutableListOf<Int>()
        for (restart in 1..3) {
            device.click(game.findViewById(R.id.pauseBtn))
            device.click(latestDialog().findViewById(R.id.restartBtn))
            // Counts every ad_shown event logged so far, so the list holds the running total after
            // each restart.
            adsShown += ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg.contains("event ad_shown") }
            game = device.next(game) as GameActivity
            device.idle(1000)
        }
        assertEquals(listOf(0, 0, 1), adsShown)

        // A full down and up of the back key, after which next follows the menu the game started.
        game.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        game.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        device.idle()
        assertTrue(device.next(game) is MenuActivity)
    }

    @Test
    fun atomStoreSellsUnlockedAffordableAtomsAndRewardsAVideo() {
        val game = game()
        awaitInventory(game)
        // With Li as the highest atom, the store sells up to Li, and Be beyond it is locked.
        game.highestAtom = Element.LI
        // Leaves 3 protons, exactly the price of Li.
        game.dataProvider.changeProtonsCount(-27)
        device.click(game.findViewById(R.id.atomShopBtn))
        val dialog = latestDialog()
        device.idle(100)
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // Store positions follow element order: 0 is H, 2 is Li and 3 is Be.
        fun pick(position: Int) {
            device.click(list.findViewHolderForAdapterPosition(position)!!.itemView)
            device.idle(1000)
        }

        pick(3) // Be: locked above Li
        pick(3 - 1) // Li costs 3 of the 3 protons
        assertEquals(0, game.dataProvider.getProtonsCount())
        assertEquals(Element.LI, game.spawnedAtom.atom.element)
        assertFalse(dialog.isShowing)

        device.click(game.findViewById(R.id.atomShopBtn))
        val second = latestDialog()
        device.idle(100)
        device.click(second.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(second.isShowing) // H costs 1, and nothing is left
        // A rewarded video adds 15 protons to the empty balance, and the dialog's counter follows.
        device.click(second.findViewById(R.id.playVideoContainer))
        device.idle(500)
        assertEquals(15, game.dataProvider.getProtonsCount())
        assertEquals("15", second.findViewById<TextView>(R.id.protonsCountText).text.toString())

        device.click(second.findViewById(R.id.protonsCountText))
        device.idle(100)
        assertEquals(4, latestDialog().findViewById<RecyclerView>(R.id.storeRecyclerView).adapter!!.itemCount)
    }

    @Test
    fun acceleratorStoreListsPacksWhileNoneIsLeftAndATapStartsThePurchase() {
        val game = game()
        awaitInventory(game)
        // Takes the single starting accelerator to zero, so the store button opens the pack list
        // instead of spending one.
        game.dataProvider.changeAcceleratorsCount(-1)

        device.click(game.findViewById(R.id.storeBtn))
        device.idle(100)
        val list = latestDialog().findViewById<RecyclerView>(R.id.storeRecyclerView)
        assertEquals(5, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("2 accelerators", first.findViewById<TextView>(R.id.title).text.toString())

        device.click(first)
        device.await { ShadowLog.getLogsForTag("BillingStandIn").any { it.msg.contains("accelerator_one_dollar") } }
    }

    @Test
    fun nextAtomIsMinusEveryTwentiethMoveDarkPlusFrom750MaterFrom1500AndPlusWithinSix() {
        val game = game()
        // moves is private; 40 is a multiple of twenty, so MINUS is forced, and 41 afterwards lets
        // the draws be random.
        val moves = GameActivity::class.java.getDeclaredField("moves").apply { isAccessible = true }
        moves.setInt(game, 40)
        assertEquals(Element.MINUS, game.getNextAtom())
        moves.setInt(game, 41)

        // The score is forced before each of the 3000 draws.
        fun draws(score: Int) = (1..3000).map { game.currentScore = score; game.getNextAtom() }
        val low = draws(0)
        assertTrue(low.none { it == Element.MINUS || it == Element.DARK_PLUS || it == Element.MATER })
        // Splitting at each PLUS leaves the runs between pluses. All but the last, which the end
        // of the draws may cut off, are at most five long, so a plus comes at least every sixth
        // draw.
        val gaps = low.joinToString("") { if (it == Element.PLUS) "+" else "." }.split("+")
        assertTrue(gaps.dropLast(1).all { it.length <= 5 })
        val middle = draws(800)
        // 800 is past the 750 threshold for DARK_PLUS but below 1500 for MATER; 1600 passes both.
        assertTrue(Element.DARK_PLUS in middle && Element.MATER !in middle)
        assertTrue(Element.MATER in draws(1600))
    }

    @Test
    fun anAtomBelowTheSpawnRangeCanDrawItselfUpToTheBottomOfTheRange() {
        val game = game()
        fun field(name: String, value: Int) = GameActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.setInt(game, value)
        // 161 avoids the forced MINUS of multiples of twenty; bottomAtom 2 and topAtom 7 bound the
        // spawn range by element index.
        field("moves", 161)
        field("topAtom", 7)
        field("bottomAtom", 2)
        fun draws(low: Element): Set<Element> {
            setRing(game, low, Element.N, Element.N, Element.N, Element.N, Element.N)
            return (1..3000).map { game.getNextAtom() }.toSet() - Element.PLUS
        }
        // With H on the ring, the draws reach down to index 0; with He, only to index 1. Both
        // reach up to index 7.
        assertEquals(Element.values().slice(0..7).toSet(), draws(Element.H))
        assertEquals(Element.values().slice(1..7).toSet(), draws(Element.HE))
    }

    @Test
    fun aNewBestScoreIsSavedOnPause() {
        val game = game()
        game.currentScore = 77
        // leave pauses and stops without finishing, so the save must already happen on pause.
        device.leave(game)
        assertEquals(77, game.dataProvider.getUser().standardModeScore)
    }
}
