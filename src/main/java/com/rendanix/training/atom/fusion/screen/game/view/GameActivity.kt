/*
 * Runs one round of the atom ring game: a newly spawned atom waits at the center, the player aims
 * it by touch, and placed atoms sit on a circle around the spawner, each one's angle kept in its
 * ConstraintLayout circle constraint. Touches become ring angles and go to the injected
 * GamePresenter. The presenter then calls back into the spawn, place, rebalance, fusion, return
 * and game-end methods, and most of these report back through presenter callbacks when their
 * animation or transition ends. All of them share the atoms list, which is re-sorted by angle on
 * each rebalance with two or more atoms, and which drives fusion checks, angle snapping and
 * next-atom choice. Spawn odds depend on the move count, the score and the topAtom/bottomAtom
 * ordinal window; store, ad, pause and share flows hang off the same activity.
 */
package com.rendanix.training.atom.fusion.screen.game.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.constraint.ConstraintLayout
import android.support.transition.AutoTransition
import android.support.transition.Transition
import android.support.transition.TransitionManager
import android.support.v4.content.ContextCompat
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.rendanix.training.atom.fusion.ANALYTICS_ACCELERATOR_USED
import com.rendanix.training.atom.fusion.ANALYTICS_LEVEL_END
import com.rendanix.training.atom.fusion.ANALYTICS_LEVEL_START
import com.rendanix.training.atom.fusion.App
import com.rendanix.training.atom.fusion.R
import com.rendanix.training.atom.fusion.di.module.GameModule
import com.rendanix.training.atom.fusion.dialog.DialogAtomStore
import com.rendanix.training.atom.fusion.dialog.DialogPause
import com.rendanix.training.atom.fusion.dialog.DialogQuestion
import com.rendanix.training.atom.fusion.dialog.DialogSettings
import com.rendanix.training.atom.fusion.dialog.DialogStore
import com.rendanix.training.atom.fusion.model.Atom
import com.rendanix.training.atom.fusion.model.Element
import com.rendanix.training.atom.fusion.provider.AdsProvider
import com.rendanix.training.atom.fusion.provider.BillingProvider
import com.rendanix.training.atom.fusion.provider.DataProvider
import com.rendanix.training.atom.fusion.provider.NotificationProvider
import com.rendanix.training.atom.fusion.provider.PlayGamesProvider
import com.rendanix.training.atom.fusion.provider.RemoteConfig
import com.rendanix.training.atom.fusion.provider.SoundProvider
import com.rendanix.training.atom.fusion.screen.base.view.BaseActivity
import com.rendanix.training.atom.fusion.screen.game.presenter.GamePresenter
import com.rendanix.training.atom.fusion.screen.menu.view.MenuActivity
import com.rendanix.training.atom.fusion.ui.AcceleratorPulseDrawable
import com.rendanix.training.atom.fusion.ui.AddPulseDrawable
import com.rendanix.training.atom.fusion.ui.AtomView
import com.rendanix.training.atom.fusion.ui.RemovePulseDrawable
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.github.florent37.viewanimator.ViewAnimator
import kotlinx.android.synthetic.main.activity_game.*
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.textColor
import java.util.Collections
import java.util.Random
import javax.inject.Inject

/**
 * Serves as the GameView the presenter drives. It is open so subclasses can override getNextAtom.
 */
open class GameActivity : BaseActivity(), GameView {

    @Inject
    lateinit var presenter: GamePresenter<GameView>

    @Inject
    lateinit var playGamesProvider: PlayGamesProvider

    /**
     * Kept so onResume and updateUi can refresh the atom store dialog while it is open, and so
     * onDestroy can dismiss it.
     */
    internal var atomStoreDialog: DialogAtomStore? = null

    @Inject
    lateinit var billingProvider: BillingProvider

    @Inject
    lateinit var adsProvider: AdsProvider

    @Inject
    lateinit var soundProvider: SoundProvider

    @Inject
    lateinit var dataProvider: DataProvider

    @Inject
    lateinit var notificationProvider: NotificationProvider

    @Inject
    lateinit var remoteConfig: RemoteConfig

    private var questionDialog: DialogQuestion? = null
    override val layoutResId = R.layout.activity_game

    /**
     * Gates the root touch listener and most buttons. The presenter flips it through enableTouch
     * and disableTouch. It must only be true once spawnedAtom has been assigned, because getAngle
     * and ACTION_UP read that lateinit field.
     */
    internal var canTouch = false
    override var currentScore = 0
    /**
     * Remaining forced fusions. While it is above zero, getFusionAtoms accepts any atom and
     * performFusion spends one charge per fusion. It is set by spawnAccelerator and also raised by
     * one whenever getNextAtom draws DARK_PLUS.
     */
    private var acceleratorCounter = 0
    private var materSpawned = false
    /**
     * Set when getNextAtom draws MINUS and exposed to the presenter as isAfterMinus. placeAtom
     * clears it on the next placement.
     */
    internal var minusSpawned = false
    /**
     * Index the atom held in atoms just before returnAtom took it off the ring. rebalanceAtoms
     * uses it when its anchor view is no longer in the list.
     */
    internal var returnedAtomIndex = 0
    override var atoms: MutableList<AtomView> = mutableListOf()
    /**
     * Every assignment also rewrites the progress label's text and color to the new element, so
     * the label never lags the value.
     */
    override var highestAtom = Element.H
        set(value) {
            field = value
            highestAtomProgress.apply {
                text = getString(value.atomName)
                textColor = ContextCompat.getColor(this@GameActivity, value.color)
            }
        }
    internal lateinit var spawnedAtom: AtomView
    /**
     * Highest element ordinal getNextAtom draws for regular atoms. Once it passes 6, the setter
     * also raises the lower bound to topAtom - 4 - moves / 160. For example, topAtom 8 at move 320
     * gives bottomAtom 8 - 4 - 2 = 2, so the window widens as moves pile up.
     */
    private var topAtom = DEFAULT_TOP_ATOM_RANGE
        set(value) {
            field = value
            if (value > 6) {
                bottomAtom = value - 4 - moves / 160
            }
        }

    private var bottomAtom = 0
    /**
     * Denominator for the PLUS odds. Each regular draw lowers it by one, so the odds rise after
     * every miss. At 1, nextInt(1) always returns 0, so a PLUS is certain and the value resets; it
     * never drops below 1.
     */
    private var plusChance = PLUS_CHANCE
    /**
     * Scales each fusion's score. updateScore adds 0.5 per fusion, and the end of a rebalance
     * transition resets it, so only fusions chained inside one cycle compound.
     */
    private var currentScoreMultiplier = DEFAULT_SCORE_MULTIPLIER
    /**
     * Lets the one-time end-of-game animations run only on the first pass of the recursive
     * performGameEnd.
     */
    private var isPerformingGameEnd = false
    private val random by lazy { Random() }
    /**
     * Lazy, so the center is read from directionView's size on first access and kept from then on.
     * directionView must already be laid out by then.
     */
    private val centerX by lazy { directionView.width / 2 }
    private val centerY by lazy { directionView.height / 2 }
    private val banner by lazy { adsProvider.banner }
    /**
     * Starts at 1 and grows once per placeAtom. It drives the fixed MINUS cadence, the growth of
     * topAtom and the moves / 160 term in bottomAtom.
     */
    private var moves = 1
    /**
     * Stored so showAdsIfNeeded can run the navigation at once, or hand it to onAdClosed after an
     * interstitial.
     */
    private val retryClickListener = View.OnClickListener { startNewGame() }
    private val homeClickListener = View.OnClickListener { openMainMenu() }
    /**
     * One eighth of the screen width in pixels; a 1080-pixel-wide display gives 135. Spawned
     * views, effect ring sizes and the atom store dialog all use it.
     */
    internal val atomSide by lazy {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.widthPixels / 8
    }

    /**
     * Ring radius used by placeAtom: screen width / 2.5, so 1080 pixels gives 432.
     */
    internal val atomRadius by lazy {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        (displayMetrics.widthPixels / 2.5).toInt()
    }

    /**
     * The presenter is attached and created before any listener is wired, so every callback below
     * has a presenter to call.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.logEvent(ANALYTICS_LEVEL_START, Bundle())
        presenter.onAttach(this)
        presenter.onCreate()
        // Consumes events only while canTouch is true, so other views still get touches when input
        // is locked. DOWN and MOVE pass the snapped angle as a double for the aiming display. UP
        // passes the angle truncated to Int together with the atom being thrown.
        root.setOnTouchListener { _, event ->
            if (canTouch) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> presenter.onDirectionDown(getAngle(event.x, event.y).toDouble())
                    MotionEvent.ACTION_UP -> presenter.onDirectionUp(spawnedAtom, getAngle(event.x, event.y).toInt())
                    MotionEvent.ACTION_MOVE -> presenter.onDirectionMove(getAngle(event.x, event.y).toDouble())
                }
                true
            } else {
                false
            }
        }
        newGameBtn.onClick {
            presenter.onNewGameClick()
        }

        nativeShareBtn.onClick {
            presenter.onNativeShareClick()
        }
        // One button does two jobs. While input is allowed and at least one accelerator is owned,
        // it spends one. Otherwise it opens the store, even while input is locked.
        storeBtn.onClick { if (canTouch && dataProvider.getAcceleratorsCount() > 0) presenter.onSpawnAccelerator() else presenter.onStoreClick() }

        buyAcceleratorBtn.onClick {
            if (canTouch) {
                presenter.onStoreClick()
            }
        }
        atomShopBtn.onClick {
            if (canTouch) {
                presenter.onAtomStoreClick()
            }
        }
        pauseBtn.onClick {
            if (canTouch) {
                presenter.onPauseClick()
            }
        }
        acceleratorIcon.backgroundDrawable = AddPulseDrawable(ContextCompat.getColor(this, R.color.molybdenum))
        score.text = currentScore.toString()

        // The banner view comes from adsProvider and may still be attached to another container. A
        // view can only have one parent, and addView throws IllegalStateException otherwise, so it
        // is detached first.
        if (banner.parent != null) {
            (banner.parent as ViewGroup).removeView(banner)
        }

        bannerContainer.addView(banner)
    }

    override fun onStart() {
        super.onStart()
        playGamesProvider.onStart(this)
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
        atomStoreDialog?.updateUi()
    }

    /**
     * The presenter is notified before the framework pause runs, mirroring onResume, where it is
     * notified after.
     */
    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    /**
     * Each result goes to both providers; each one decides whether the request code is its own.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        playGamesProvider.onActivityResult(this, requestCode, resultCode, data)
        billingProvider.onActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Detaches the presenter, then dismisses every dialog that may be open, so none outlives the
     * activity's window.
     */
    override fun onDestroy() {
        presenter.onDetach()
        questionDialog?.dismiss()
        dialogStore?.dismiss()
        atomStoreDialog?.dismiss()
        pauseDialog?.dismiss()
        settingsDialog?.dismiss()
        super.onDestroy()
    }

    override fun performDi() {
        App.instance.component
                .plus(GameModule())
                .inject(this)
    }

    /**
     * Places the six opening atoms at the spawner, scales each one in and then pulses it.
     * SpawnStartAtomListener receives the target angle and index when the animation stops. The
     * angles come out as 10, 70, 130, 190, 250 and 310 degrees.
     */
    override fun spawnStartAtoms() {
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            bottomToBottom = atomSpawner.id
            topToTop = atomSpawner.id
            startToStart = atomSpawner.id
            endToEnd = atomSpawner.id
        }

        // Tints the circle layer of the window background with the element color fading to
        // transparent. An alpha of 45 out of 255 keeps the glow faint.
        val layerDrawable = window.decorView.background as LayerDrawable
        val gradientDrawable = layerDrawable.findDrawableByLayerId(R.id.circle) as GradientDrawable
        gradientDrawable.colors = intArrayOf(ContextCompat.getColor(this, Element.H.color), 0)
        gradientDrawable.alpha = 45
        val rand = Random(System.currentTimeMillis())
        for (i in 0..5) {
            var angle = (i * 60) + 10
            if (angle == 360) {
                angle = 0
            }
            // nextInt(3) limits the opening atoms to the first three element ordinals, 0 to 2.
            val atomView = AtomView(this, Atom(Element.values()[rand.nextInt(3)]), atomSide).apply {
                scaleX = 0f
                scaleY = 0f
                this.layoutParams = layoutParams
                id = View.generateViewId()
                root.addView(this)
            }

            ViewAnimator
                    .animate(atomView)
                    .duration(ATOM_SPAWN_DURATION)
                    .scale(0f, 1f)
                    .thenAnimate(atomView)
                    .duration(20L)
                    .pulse()
                    .onStop(SpawnStartAtomListener(this, angle, atomView, i))
                    .start()
        }
    }

    /**
     * Creates the next atom at the center, colors the aiming view and background after it, and
     * gives special atoms a pulsing effect view. Each effect view is tagged with its atom, so
     * later code finds it with findViewWithTag and removes or restyles it.
     */
    override fun spawnAtom() {
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            bottomToBottom = atomSpawner.id
            topToTop = atomSpawner.id
            startToStart = atomSpawner.id
            endToEnd = atomSpawner.id
        }

        spawnedAtom = AtomView(this, Atom(getNextAtom()), atomSide).apply {
            scaleX = 0f
            scaleY = 0f
            this.layoutParams = layoutParams
            id = View.generateViewId()
            root.addView(this)
        }

        directionView.mainColor = ContextCompat.getColor(this, spawnedAtom.atom.element.color)

        val layerDrawable = window.decorView.background as LayerDrawable

        val gradientDrawable = layerDrawable.findDrawableByLayerId(R.id.circle) as GradientDrawable

        gradientDrawable.colors = intArrayOf(ContextCompat.getColor(this, spawnedAtom.atom.element.color), 0)
        gradientDrawable.alpha = 45

        var effectView: View? = null
        var side = 0
        when (spawnedAtom.atom.element) {
            Element.DARK_PLUS, Element.PLUS, Element.MATER -> {
                effectView = View(this).apply {
                    backgroundDrawable = AddPulseDrawable(ContextCompat.getColor(this@GameActivity, spawnedAtom.atom.element.color))
                }
                // Ring size relative to the atom: 1.4 times for plus-type atoms and 1.6 times for
                // MINUS. With atomSide 135, that is 189 and 216 pixels.
                side = (atomSide * 1.4f).toInt()
            }
            Element.MINUS -> {
                effectView = View(this).apply {
                    backgroundDrawable = RemovePulseDrawable(ContextCompat.getColor(this@GameActivity, spawnedAtom.atom.element.color))
                }
                side = (atomSide * 1.6f).toInt()
            }
            else -> {}
        }
        effectView?.let { view ->
            val effectLayoutParams = ConstraintLayout.LayoutParams(side, side).apply {
                leftToLeft = spawnedAtom.id
                topToTop = spawnedAtom.id
                bottomToBottom = spawnedAtom.id
                rightToRight = spawnedAtom.id
            }
            view.layoutParams = effectLayoutParams
            view.tag = spawnedAtom
            // Inserted two positions from the end, so it is drawn before, and therefore under, the
            // last two children, one of which is the atom just added.
            root.addView(view, root.childCount - 2)
        }
        ViewAnimator
                .animate(spawnedAtom)
                .duration(ATOM_SPAWN_DURATION)
                .scale(0f, 1f)
                .thenAnimate(spawnedAtom)
                .duration(20L)
                .pulse()
                .start()
    }

    /**
     * Moves a thrown view from the center onto the ring through a circle constraint at atomRadius
     * and the given angle. The view is appended unsorted; rebalanceAtoms sorts the list
     * afterwards.
     */
    override fun placeAtom(view: View, angle: Int) {
        // While minusSpawned is set, the placed view may carry the tap-to-plus listener that
        // returnAtom adds. Clearing it stops ring atoms from reacting to taps.
        if (minusSpawned) {
            view.setOnClickListener(null)
            view.isClickable = false
        }
        minusSpawned = false
        materSpawned = false
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            circleRadius = atomRadius
            circleAngle = angle.toFloat()
            circleConstraint = atomSpawner.id
        }

        view.layoutParams = layoutParams
        atoms.add(view as AtomView)

        // Every MOVES_PERIOD placements raise topAtom. Through its setter, that can also lift
        // bottomAtom.
        moves++
        if (moves % MOVES_PERIOD == 0) {
            topAtom++
        }
    }

    /**
     * First updates the warning dots: three green at 16 atoms, two yellow at 17, one red at 18,
     * and none for any other count. Then it spaces the atoms evenly, taking view's position as the
     * anchor at angle, and animates the change. onRebalanceEnd fires at once for zero or one atom,
     * otherwise when the transition ends.
     */
    override fun rebalanceAtoms(view: View, angle: Float) {
        presenter.onHighestAtomCheck(currentHighestAtom)
        when {
            atoms.size == 18 -> {
                slotDotOne.backgroundResource = R.drawable.turn_slot_circle_red
                slotDotOne.visibility = View.VISIBLE
                slotDotTwo.visibility = View.GONE
                slotDotThree.visibility = View.GONE
            }
            atoms.size == 17 -> {
                slotDotOne.backgroundResource = R.drawable.turn_slot_circle_yellow
                slotDotTwo.backgroundResource = R.drawable.turn_slot_circle_yellow
                slotDotOne.visibility = View.VISIBLE
                slotDotTwo.visibility = View.VISIBLE
                slotDotThree.visibility = View.GONE
            }
            atoms.size == 16 -> {
                slotDotOne.backgroundResource = R.drawable.turn_slot_circle_green
                slotDotTwo.backgroundResource = R.drawable.turn_slot_circle_green
                slotDotThree.backgroundResource = R.drawable.turn_slot_circle_green
                slotDotOne.visibility = View.VISIBLE
                slotDotTwo.visibility = View.VISIBLE
                slotDotThree.visibility = View.VISIBLE
            }
            else -> {
                slotDotOne.visibility = View.GONE
                slotDotTwo.visibility = View.GONE
                slotDotThree.visibility = View.GONE
            }
        }
        if (atoms.size <= 1) {
            presenter.onRebalanceEnd()
        } else {
            // Sorting by angle makes list neighbors ring neighbors. The prev/next lookups and the
            // fusion checks rely on that order.
            atoms = atoms.sortedBy { (it.layoutParams as ConstraintLayout.LayoutParams).circleAngle }.toMutableList()
            // Even spacing; 8 atoms gives 45 degrees each.
            val sector = 360f / atoms.size

            val autoTransition = AutoTransition().apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 100L
            }
            // Resetting the multiplier here ends a fusion chain. The presenter continues only
            // after the atoms have settled.
            autoTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionEnd(transition: Transition) {
                    currentScoreMultiplier = DEFAULT_SCORE_MULTIPLIER
                    presenter.onRebalanceEnd()
                }

                override fun onTransitionResume(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionStart(transition: Transition) {}
            })
            // Must run before the layoutParams changes below, so that those changes animate over
            // 100 ms instead of jumping.
            TransitionManager.beginDelayedTransition(root, autoTransition)

            when (atoms.indexOf(view)) {
                -1 -> {
                    for (i in returnedAtomIndex until atoms.size) {
                        with(atoms[i].layoutParams as ConstraintLayout.LayoutParams) {
                            circleAngle = if (i * sector > 360) i * sector - 360 else i * sector
                            atoms[i].layoutParams = this
                        }
                    }
                    for (i in returnedAtomIndex - 1 downTo 0) {
                        with(atoms[i].layoutParams as ConstraintLayout.LayoutParams) {
                            circleAngle = if (i * sector < 0) i * sector + 360 else i * sector
                            atoms[i].layoutParams = this
                        }
                    }
                }
                // The anchor is first, so it keeps its angle and the others step upward, wrapping
                // past 360. With the anchor at 350 and a sector of 90, they go to 80, 170 and 260.
                0 -> {
                    var upAngle = angle
                    for (i in atoms.indexOf(view) + 1 until atoms.size) {
                        upAngle += sector
                        if (upAngle > 360) {
                            upAngle -= 360f
                        }
                        with(atoms[i].layoutParams as ConstraintLayout.LayoutParams) {
                            circleAngle = upAngle
                            atoms[i].layoutParams = this
                        }
                    }
                }
                // The anchor is last, so the others step downward from it, wrapping below 0.
                atoms.size - 1 -> {
                    var downAngle = angle
                    for (i in atoms.indexOf(view) - 1 downTo 0) {
                        downAngle -= sector
                        if (downAngle < 0) {
                            downAngle += 360f
                        }
                        with(atoms[i].layoutParams as ConstraintLayout.LayoutParams) {
                            circleAngle = downAngle
                            atoms[i].layoutParams = this
                        }
                    }
                }
                else -> {
                    // The anchor sits in the middle, so the atoms on each side step away from it.
                    // With 4 atoms, the anchor at index 1 and 100 degrees, and a sector of 90:
                    // index 0 goes to 10, index 2 to 190 and index 3 to 280.
                    var downAngle = angle
                    var upAngle = angle

                    for (i in atoms.indexOf(view) - 1 downTo 0) {
                        downAngle -= sector
                        if (downAngle < 0) {
                            downAngle += 360f
                        }
                        with(atoms[i].layoutParams as ConstraintLayout.LayoutParams) {
                            circleAngle = downAngle
                            atoms[i].layoutParams = this
                        }
                    }

                    for (i in atoms.indexOf(view) + 1 until atoms.size) {
                        upAngle += sector
                        if (upAngle > 360) {
                            upAngle -= 360f
                        }

                        with(atoms[i].layoutParams as ConstraintLayout.LayoutParams) {
                            circleAngle = upAngle
                            atoms[i].layoutParams = this
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares by atomic number, so special atoms, which have negative numbers, win only when
     * nothing else is on the ring. An empty ring falls back to the stored highestAtom.
     */
    override val currentHighestAtom: Element get() =
            if (atoms.isEmpty()) highestAtom else Collections.max(atoms) { first: AtomView, second: AtomView ->
                first.atom.element.atom.compareTo(second.atom.element.atom)
            }.atom.element

    // Special atoms (negative numbers) never count as the lowest one
    private fun getCurrentLowestAtom(): AtomView =
            Collections.min(atoms) { first: AtomView, second: AtomView ->
                when {
                    first.atom.element.atom < 0 -> 1
                    second.atom.element.atom < 0 -> -1
                    else -> first.atom.element.atom - second.atom.element.atom
                }
            }

    /**
     * Checks run in a fixed order, and the first match wins. MINUS comes on a fixed cadence: every
     * move count divisible by MINUS_CHANCE. DARK_PLUS and MATER each need a minimum score plus a
     * random hit. Then PLUS, with odds that rise on every miss. Otherwise a regular element is
     * drawn from the ordinal window.
     */
    open fun getNextAtom(): Element {
        return when {
            moves % MINUS_CHANCE == 0 -> {
                minusSpawned = true
                Element.MINUS
            }
            currentScore >= DARK_PLUS_MIN_SCORE && random.nextInt(DARK_PLUS_CHANCE) == 0 -> {
                acceleratorCounter++
                Element.DARK_PLUS
            }
            currentScore >= MATER_MIN_SCORE && random.nextInt(MATER_CHANCE) == 0 -> {
                materSpawned = true
                Element.MATER
            }
            else -> {
                val spawnPlusAtom = random.nextInt(plusChance)
                when {
                    spawnPlusAtom == 0 -> {
                        plusChance = PLUS_CHANCE
                        Element.PLUS
                    }
                    else -> {
                        plusChance--
                        when {
                            // With an empty ring, the ordinal is uniform over bottomAtom..topAtom.
                            // With bottomAtom 2 and topAtom 6, nextInt(5) + 2 gives 2 to 6.
                            atoms.size == 0 -> Element.values()[random.nextInt(topAtom - bottomAtom + 1) + bottomAtom]
                            // While an atom below the spawn range sits on the ring, there is a
                            // 1-in-atoms.size chance to draw from its ordinal up to bottomAtom
                            // instead. This gives low atoms a chance to find a partner.
                            getCurrentLowestAtom().atom.element.ordinal < bottomAtom && atoms.isNotEmpty() -> {
                                val lowAtomChance = random.nextInt(atoms.size)
                                when (lowAtomChance) {
                                    // Draws from the lowest ring ordinal up to bottomAtom
                                    // inclusive. With the lowest at 1 and bottomAtom 3, nextInt(3)
                                    // + 1 gives 1 to 3.
                                    0 -> Element.values()[random.nextInt(bottomAtom - getCurrentLowestAtom().atom.element.ordinal + 1) + getCurrentLowestAtom().atom.element.ordinal]
                                    else -> Element.values()[random.nextInt(topAtom - bottomAtom + 1) + bottomAtom]
                                }
                            }
                            else -> Element.values()[random.nextInt(topAtom - bottomAtom + 1) + bottomAtom]
                        }
                    }
                }
            }
        }
    }

    // Maps a touch point to the ring angle between the atoms nearest to it
    private fun getAngle(x: Float, y: Float): Float {
        // atan2 measures from the positive x axis, with y pointing down on screen. Adding 90 puts
        // 0 at the top and makes angles grow clockwise, the same convention ConstraintLayout uses
        // for circleAngle.
        val tmpAngle = (Math.toDegrees(Math.atan2((y - centerY).toDouble(), (x - centerX).toDouble()))).toFloat() + 90

        // Normalizes to the range 0 to 360.
        var angle = if (tmpAngle < 0) tmpAngle + 360 else tmpAngle
        var isZeroBorderCross = false
        // Half a sector; 6 atoms give 30 degrees. The search window is the touch angle plus or
        // minus this much.
        val angleDiff = 360f / atoms.size / 2
        // If the window crosses 0 degrees, its borders are wrapped. The flag then switches the
        // match below to a two-part range.
        val startBorder = if (angle - angleDiff < 0) {
            isZeroBorderCross = true
            angle - angleDiff + 360
        } else {
            angle - angleDiff
        }
        val endBorder = if (angle + angleDiff > 360) {
            isZeroBorderCross = true
            angle + angleDiff - 360
        } else {
            angle + angleDiff
        }
        val atom = atoms.firstOrNull {
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            if (isZeroBorderCross) {
                (params.circleAngle in startBorder..359.99f) || (params.circleAngle in 0f..endBorder)
            } else {
                params.circleAngle in startBorder..endBorder
            }
        }

        return if (atom != null) {
            with(atom.layoutParams as ConstraintLayout.LayoutParams) {
                // MINUS and MATER act on an atom itself, so they aim straight at its angle.
                if (spawnedAtom.atom.element.atom == Element.MINUS.atom) {
                    circleAngle
                } else if (spawnedAtom.atom.element.atom == Element.MATER.atom) {
                    circleAngle
                } else if (circleAngle - angleDiff < 0) {
                    // The matched atom is near 0 degrees. With the atom at 10 and angleDiff 30, a
                    // touch from 10 to 40 gives 40, and any other touch, such as 355, gives 340.
                    if (angle in circleAngle..(circleAngle + angleDiff)) {
                        circleAngle + angleDiff
                    } else {
                        (circleAngle - angleDiff + 360)
                    }
                } else if (circleAngle + angleDiff > 360) {
                    if (angle in (circleAngle - angleDiff)..circleAngle) {
                        circleAngle - angleDiff
                    } else {
                        (circleAngle + angleDiff - 360)
                    }
                } else {
                    if (circleAngle > angle) {
                        circleAngle - angleDiff
                    } else {
                        (circleAngle + angleDiff)
                    }
                }
            }
        } else {
            // No atom falls inside the window, so the gap just before the first atom in the list
            // is used.
            with(atoms[0].layoutParams as ConstraintLayout.LayoutParams) {
                circleAngle - angleDiff
            }
        }
    }

    /**
     * The aiming line shows only between enableDirection and disableDirection; disableDirection
     * also resets its angle to 0.
     */
    override fun enableDirection(currentAngle: Double) {
        directionView.drawDirection = true
        directionView.angle = currentAngle
    }

    override fun disableDirection() {
        directionView.drawDirection = false
        directionView.angle = 0.0
    }

    override fun setDirection(angle: Double) {
        directionView.angle = angle
    }

    /**
     * Lists atoms that can fuse right now. A PLUS qualifies when its two ring neighbors, wrapping
     * at the list ends, compare equal and are not special. Every ACCELERATOR and DARK_PLUS
     * qualifies. Fewer than three atoms means nothing can fuse.
     */
    override val fusionAtoms: List<AtomView> get() {
        return when {
            atoms.size < 3 -> listOf()
            else -> atoms.filter { currentAtom ->
                when (currentAtom.atom.element) {
                    Element.PLUS -> {
                        val index = atoms.indexOf(currentAtom)
                        when (index) {
                            0 -> atoms[1].atom == atoms[atoms.size - 1].atom && atoms[1].atom.element.atom > 0
                            atoms.size - 1 -> atoms[atoms.size - 2].atom == atoms[0].atom && atoms[0].atom.element.atom > 0
                            else -> atoms[index - 1].atom == atoms[index + 1].atom && atoms[index + 1].atom.element.atom > 0
                        }
                    }
                    Element.ACCELERATOR, Element.DARK_PLUS -> true
                    else -> false
                }
            }
        }
    }

    /**
     * Answers for one atom. While acceleratorCounter is above zero, any atom fuses. Otherwise both
     * neighbors must be regular atoms with the same number. The result holds just the atom or
     * nothing. Here getNextAtom(atom) is the neighbor lookup, not the spawn picker.
     */
    override fun getFusionAtoms(atom: AtomView): List<AtomView> {
        return when {
            atoms.size < 3 -> listOf()
            else -> {
                val prevAtom = getPrevAtom(atom)
                val nextAtom = getNextAtom(atom)
                when {
                    acceleratorCounter > 0 -> listOf(atom)
                    prevAtom.atom.element.atom >= 1 && nextAtom.atom.element.atom >= 1 -> {
                        if (prevAtom.atom.element.atom == nextAtom.atom.element.atom) {
                            listOf(atom)
                        } else {
                            listOf()
                        }
                    }
                    else -> listOf()
                }
            }
        }
    }

    /**
     * Pulls both neighbors onto the center atom's angle over 300 ms. When the next-side animation
     * ends, it removes them and their effect views, turns the center atom into the result element,
     * bounces it, adds the score and calls onFusionEnd.
     */
    override fun performFusion(atom: AtomView) {
        if (acceleratorCounter > 0) {
            acceleratorCounter--
        }
        val angle = (atom.layoutParams as ConstraintLayout.LayoutParams).circleAngle
        val prevAtom = getPrevAtom(atom)
        val nextAtom = getNextAtom(atom)
        val prevParams = prevAtom.layoutParams as ConstraintLayout.LayoutParams
        val nextParams = nextAtom.layoutParams as ConstraintLayout.LayoutParams
        // Picks an equivalent angle so the slide takes the short way across 0. With the center at
        // 10 and the previous atom at 350, the check gives 690 > 360, so it animates from -10 to
        // 10. With the center at 350 and the next atom at 10, the next atom animates from 370 to
        // 350.
        val prevAtomSmallAngle = if (prevParams.circleAngle + Math.abs(angle - prevParams.circleAngle) > 360) {
            prevParams.circleAngle - 360
        } else {
            prevParams.circleAngle
        }
        val nextAtomSmallAngle = if (nextParams.circleAngle - Math.abs(angle - nextParams.circleAngle) < 0) {
            nextParams.circleAngle + 360
        } else {
            nextParams.circleAngle
        }
        ValueAnimator.ofFloat(prevAtomSmallAngle, angle).apply {
            duration = 300L
            addUpdateListener { animator ->
                prevParams.circleAngle = animator.animatedValue as Float
                prevAtom.layoutParams = prevParams
            }
            start()
        }

        ValueAnimator.ofFloat(nextAtomSmallAngle, angle).apply {
            duration = 300L
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    nextParams.circleAngle = (animation?.animatedValue as Float)
                    nextAtom.layoutParams = nextParams
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    // A PLUS neighbor counts as H when the result is worked out.
                    val prevElement = when (prevAtom.atom.element) {
                        Element.PLUS -> Element.H
                        else -> prevAtom.atom.element
                    }
                    val nextElement = when (nextAtom.atom.element) {
                        Element.PLUS -> Element.H
                        else -> nextAtom.atom.element
                    }
                    root.findViewWithTag<View>(prevAtom)?.let {
                        root.removeView(it)
                    }
                    root.findViewWithTag<View>(nextAtom)?.let {
                        root.removeView(it)
                    }
                    atoms.remove(prevAtom)
                    atoms.remove(nextAtom)
                    root.removeView(prevAtom)
                    root.removeView(nextAtom)

                    val atomToRemove = atom.atom
                    // A PLUS center becomes the element one ordinal above the previous neighbor. A
                    // DARK_PLUS gives BE when both neighbors are PLUS, and otherwise the larger
                    // neighbor's ordinal + 3. Any other center becomes its own ordinal + 1 when
                    // both neighbors are lower, and otherwise the previous neighbor's ordinal + 2.
                    atom.atom = when {
                        atom.atom.element == Element.PLUS -> Atom(Element.values()[prevElement.ordinal + 1])
                        atom.atom.element == Element.DARK_PLUS -> {
                            when {
                                prevElement == Element.PLUS && nextElement == Element.PLUS -> {
                                    Atom(Element.BE)
                                }
                                prevElement.atom > nextElement.atom -> {
                                    Atom(Element.values()[prevElement.ordinal + 3])
                                }
                                else -> {
                                    Atom(Element.values()[nextElement.ordinal + 3])
                                }
                            }
                        }
                        else -> {
                            when {
                                prevElement.atom < atom.atom.element.atom &&
                                        nextElement.atom < atom.atom.element.atom -> Atom(Element.values()[atom.atom.element.ordinal + 1])
                                else -> Atom(Element.values()[prevElement.ordinal + 2])
                            }
                        }
                    }
                    ViewAnimator.animate(atom)
                            .duration(50L)
                            .scale(1f, 1.3f)
                            .thenAnimate(atom)
                            .duration(50L)
                            .scale(1.3f, 0.9f)
                            .thenAnimate(atom)
                            .duration(50L)
                            .scale(0.9f, 1f)
                            .thenAnimate(atom)
                            .duration(100L)
                            .pulse()
                            .start()
                    // The center was special, so its effect view goes too. Regular centers never
                    // get one.
                    if (atomToRemove.element.atom < 0) {
                        root.removeView(root.findViewWithTag<View>(atom))
                    }
                    // The atoms just removed from the ring are still passed by value, so
                    // updateScore can read the neighbor's element.
                    updateScore(prevAtom.atom, atom.atom, atomToRemove)
                    presenter.onFusionEnd(atom)
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
            })
            start()
        }
    }

    /**
     * The base is multiplier × (neighbor number + 1), truncated: with a multiplier of 1.5 and a
     * neighbor of 3, 1.5 × 4 gives 6. When the neighbor outranks the result, a bonus of multiplier
     * × 2 × (neighbor − old center + 1) is added. The multiplier then rises by 0.5 for the next
     * fusion in the chain.
     */
    private fun updateScore(prevAtom: Atom, fusedAtom: Atom, beforeFusionAtom: Atom) {
        var tempScore = (currentScoreMultiplier * (prevAtom.element.atom + 1)).toInt()
        if (prevAtom.element.atom > fusedAtom.element.atom) {
            tempScore += (currentScoreMultiplier * 2 * (prevAtom.element.atom - beforeFusionAtom.element.atom + 1)).toInt()
        }
        currentScore += tempScore
        currentScoreMultiplier += 0.5f
        ViewAnimator
                .animate(score)
                .duration(80L)
                .scale(1f, 1.2f)
                .thenAnimate(score)
                .duration(80L)
                .scale(1.2f, 1f)
                .onStart {
                    // The new total is set when the scale-up starts, so the number changes
                    // together with the bump.
                    score.text = currentScore.toString()
                }
                .start()
    }

    /**
     * Ring-wise predecessor, wrapping from the first index to the last. It expects atom to be in
     * atoms and the list to hold at least two.
     */
    private fun getPrevAtom(atom: AtomView) = when {
        atoms.indexOf(atom) == 0 -> atoms[atoms.size - 1]
        atoms.indexOf(atom) == atoms.size - 1 -> atoms[atoms.size - 2]
        else -> atoms[atoms.indexOf(atom) - 1]
    }

    /**
     * Ring-wise successor, wrapping from the last index to the first.
     */
    private fun getNextAtom(atom: AtomView) = if (atoms.indexOf(atom) == atoms.size - 1) {
        atoms[0]
    } else {
        atoms[atoms.indexOf(atom) + 1]
    }

    override fun enableTouch() {
        canTouch = true
    }

    override fun disableTouch() {
        canTouch = false
    }

    override val currentAtom get() = spawnedAtom

    /**
     * Matches on the angle truncated to Int, so 89.7 matches 89. If nothing matches, it falls back
     * to the first atom.
     */
    override fun getAtomByAngle(angle: Int) = atoms.firstOrNull {
        (it.layoutParams as ConstraintLayout.LayoutParams).circleAngle.toInt() == angle
    } ?: atoms[0]

    /**
     * Takes a ring atom back to the center as the new spawnedAtom and discards the current one,
     * along with its effect view if special. The atom leaves atoms before the transition starts,
     * and onRemoveEnd fires once the move has animated. returnedAtomIndex keeps its old slot for
     * rebalanceAtoms.
     */
    override fun returnAtom(atom: AtomView) {
        returnedAtomIndex = atoms.indexOf(atom)
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            bottomToBottom = atomSpawner.id
            topToTop = atomSpawner.id
            startToStart = atomSpawner.id
            endToEnd = atomSpawner.id
        }
        if (spawnedAtom.atom.element.atom < 0) {
            root.removeView(root.findViewWithTag<View>(spawnedAtom))
        }
        root.removeView(spawnedAtom)
        spawnedAtom = atom
        atoms.remove(atom)
        directionView.mainColor = ContextCompat.getColor(this, spawnedAtom.atom.element.color)

        val autoTransition = AutoTransition().apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 100L
        }
        autoTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                presenter.onRemoveEnd()
            }

            override fun onTransitionResume(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionStart(transition: Transition) {}
        })
        // Started before the new layoutParams are assigned, so the move back to the center
        // animates.
        TransitionManager.beginDelayedTransition(root, autoTransition)

        spawnedAtom.layoutParams = layoutParams
        // A returned atom can be turned into a plus atom by tapping it
        spawnedAtom.setOnClickListener {
            if (canTouch) {
                spawnedAtom.atom = Atom(Element.PLUS)
                spawnedAtom.layoutParams = layoutParams
                directionView.mainColor = ContextCompat.getColor(this, spawnedAtom.atom.element.color)
            }
        }
    }

    override val isAfterMinus get() = minusSpawned

    /**
     * Recursive teardown. Each call moves one random ring atom into the center over 200 ms. When
     * that transition ends, the atom is removed and the method calls itself again, until an empty
     * ring triggers onGameEnd. The first pass alone also starts the 4.5-second shrink and slide of
     * the score display.
     */
    override fun performGameEnd() {
        if (atoms.isEmpty()) {
            presenter.onGameEnd()
        } else {
            val atom = atoms[random.nextInt(atoms.size)]
            if (atom.atom.element.atom < 0) {
                root.removeView(root.findViewWithTag<View>(atom))
            }
            val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                bottomToBottom = atomSpawner.id
                topToTop = atomSpawner.id
                startToStart = atomSpawner.id
                endToEnd = atomSpawner.id
            }
            val autoTransition = AutoTransition().apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 200L
            }
            // Atoms are pulled into the center one by one until none is left
            autoTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionEnd(transition: Transition) {
                    atoms.remove(atom)
                    root.removeView(atom)
                    performGameEnd()
                }

                override fun onTransitionResume(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionStart(transition: Transition) {}
            })
            TransitionManager.beginDelayedTransition(root, autoTransition)

            if (!isPerformingGameEnd) {
                isPerformingGameEnd = true
                root.removeView(root.findViewWithTag(spawnedAtom))

                ViewAnimator.animate(directionView)
                        .duration(4500L)
                        .scale(1f, 0.2f)
                        .start()

                ViewAnimator.animate(score)
                        .duration(4500L)
                        .translationY(centerY / 5f)
                        .thenAnimate(score)
                        .duration(100L)
                        .translationY(centerY / 1.65f)
                        .start()

                ViewAnimator.animate(highestAtomProgress)
                        .duration(4500L)
                        .translationY(centerY / 5f)
                        .thenAnimate(highestAtomProgress)
                        .duration(100L)
                        .translationY(centerY / 1.65f)
                        .start()
            }

            // Assigned after beginDelayedTransition so the pull into the center is animated.
            atom.layoutParams = layoutParams
        }
    }

    override fun openMainMenu() {
        startActivity(intentFor<MenuActivity>())
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    /**
     * Restarts by launching a fresh GameActivity and finishing this one, so every field starts
     * over instead of being reset by hand.
     */
    override fun startNewGame() {
        startActivity(intentFor<GameActivity>())
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun showEndGameMenu() {
        // Logs the level end, fills the share button's content with the score and the highest
        // element's name, then fades in the end-of-game buttons.
        App.logEvent(ANALYTICS_LEVEL_END, Bundle())
        fbShareBtn.setShareContent(ShareLinkContent.Builder()
                .setQuote(String.format(getString(R.string.share_text), currentScore, getString(highestAtom.atomName)))
                .setShareHashtag(ShareHashtag.Builder()
                        .setHashtag("#AtomFusionGame")
                        .build())
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.rendanix.training.atom.fusion&referrer=utm_source%3DFacebookShare"))
                .build())
        ViewAnimator
                .animate(newGameBtn, nativeShareBtn)
                .duration(300L)
                .onStart {
                    newGameBtn.visibility = View.VISIBLE
                    nativeShareBtn.visibility = View.VISIBLE
                    fbShareBtn.visibility = View.VISIBLE
                }
                .fadeIn()
                .start()
    }

    override fun showBanner() {
        bannerContainer.visibility = View.VISIBLE
    }

    override fun hideBanner() {
        bannerContainer.visibility = View.GONE
    }

    /**
     * Sends the same formatted text, with a link appended, through the system share chooser as
     * plain text.
     */
    override fun shareViaIntent() {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.type = "text/plain"
        val shareText = String.format(getString(R.string.share_text), currentScore, getString(highestAtom.atomName)) + "https://goo.gl/8tYpzH"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_button)))
    }

    override fun pauseBanner() = banner.pause()
    override fun resumeBanner() = banner.resume()
    override fun destroyBanner() = bannerContainer.removeAllViews()
    override fun onBackPressed() = presenter.onBackPressed()

    /**
     * Paired with stopProviders, which releases the same two providers.
     */
    override fun initProviders() {
        billingProvider.setActivity(this)
        adsProvider.subscribe(this)
    }

    override fun stopProviders() {
        billingProvider.destroy(this)
        adsProvider.unsubscribe(this)
    }

    /**
     * Refreshes any open store dialogs and the accelerator counter label from dataProvider.
     */
    override fun updateUi() {
        dialogStore?.updateUi()
        atomStoreDialog?.updateUi()
        acceleratorsCount.text = dataProvider.getAcceleratorsCount().toString()
    }

    private var dialogStore: DialogStore? = null
    /**
     * Each call creates a new dialog and replaces the reference that hideStore and onDestroy
     * dismiss.
     */
    override fun showStore() {
        dialogStore = DialogStore(this, billingProvider, dataProvider, DialogStore.StoreItemType.ACCELERATOR).apply {
            show()
        }
    }

    override fun hideStore() {
        dialogStore?.dismiss()
    }

    private var selectedAdType = ADS_TYPE_NONE
    /**
     * Runs the navigation that showAdsIfNeeded deferred. The selection is cleared first, so a
     * later close with nothing pending does nothing.
     */
    override fun onAdClosed() {
        val listener = when (selectedAdType) {
            ADS_TYPE_HOME -> homeClickListener
            ADS_TYPE_RESTART -> retryClickListener
            else -> null
        }
        selectedAdType = ADS_TYPE_NONE
        listener?.onClick(null)
    }

    /**
     * Unknown types return without doing anything. Without ads, it navigates at once. Otherwise a
     * countdown kept in default SharedPreferences, starting at the remote interval, falls by one
     * per call. At 0 it shows an interstitial, leaves the navigation to onAdClosed and restarts
     * the count. With an interval of 3, the calls store 2, then 1, then show an ad and store 3.
     */
    override fun showAdsIfNeeded(type: Int) {
        selectedAdType = ADS_TYPE_NONE
        val listener = when (type) {
            ADS_TYPE_HOME -> homeClickListener
            ADS_TYPE_RESTART -> retryClickListener
            else -> return
        }
        if (!adsProvider.canShowAds()) {
            listener.onClick(null)
        } else {
            val sp = PreferenceManager.getDefaultSharedPreferences(this)
            var counter = sp.getInt(PREF_COUNT_BEFORE_ADS, remoteConfig.interstitialInterval)
            counter -= 1
            if (counter <= 0) {
                selectedAdType = type
                adsProvider.showInterstitial()
                counter = remoteConfig.interstitialInterval
            } else {
                listener.onClick(null)
            }
            sp.edit().putInt(PREF_COUNT_BEFORE_ADS, counter).apply()
        }
    }

    override fun spawnAccelerator() {
        App.logEvent(ANALYTICS_ACCELERATOR_USED, Bundle())

        // The more atoms on the ring, the more fusions the accelerator grants
        acceleratorCounter = when (atoms.size + 1) {
            in 0..4 -> 2
            in 5..8 -> 3
            in 9..12 -> 4
            in 13..16 -> 5
            in 17..20 -> 6
            else -> ((atoms.size + 1).toFloat() / 4f).toInt()
        }
        // Turns the waiting atom itself into the accelerator. Its effect view is reused when one
        // is tagged to it, or else created and inserted two child indexes below it. It is then
        // resized to twice atomSide.
        spawnedAtom.atom = Atom(Element.ACCELERATOR)
        val effectView = root.findViewWithTag<View>(spawnedAtom) ?: View(this).apply {
            tag = spawnedAtom
        }.also { root.addView(it, root.indexOfChild(spawnedAtom) - 2) }
        effectView.backgroundDrawable = AcceleratorPulseDrawable(ContextCompat.getColor(this, spawnedAtom.atom.element.color))
        val side = (atomSide * 2f).toInt()
        val effectLayoutParams = ConstraintLayout.LayoutParams(side, side).apply {
            leftToLeft = spawnedAtom.id
            topToTop = spawnedAtom.id
            bottomToBottom = spawnedAtom.id
            rightToRight = spawnedAtom.id
        }
        effectView.layoutParams = effectLayoutParams
    }

    /**
     * Copies the target's Atom onto the waiting atom as the scale-in starts. PLUS, DARK_PLUS and
     * ACCELERATOR copies get a 1.4× pulsing effect view, reused or created. Any other copy loses
     * its effect view.
     */
    override fun cloneAtom(atom: AtomView) {
        ViewAnimator.animate(spawnedAtom)
                .duration(300L)
                .scale(0f, 1f)
                .onStart {
                    spawnedAtom.atom = atom.atom
                }
                .thenAnimate(spawnedAtom)
                .duration(100L)
                .pulse()
                .start()
        when (atom.atom.element) {
            Element.PLUS, Element.DARK_PLUS, Element.ACCELERATOR -> {
                val effectView = root.findViewWithTag<View>(spawnedAtom) ?: View(this).apply {
                    tag = spawnedAtom
                }.also { root.addView(it, root.indexOfChild(spawnedAtom) - 2) }
                effectView.backgroundDrawable = AcceleratorPulseDrawable(ContextCompat.getColor(this, spawnedAtom.atom.element.color))
                val side = (atomSide * 1.4f).toInt()
                val effectLayoutParams = ConstraintLayout.LayoutParams(side, side).apply {
                    leftToLeft = spawnedAtom.id
                    topToTop = spawnedAtom.id
                    bottomToBottom = spawnedAtom.id
                    rightToRight = spawnedAtom.id
                }
                effectView.layoutParams = effectLayoutParams
            }
            else -> root.findViewWithTag<View>(spawnedAtom)?.let {
                root.removeView(it)
            }
        }
    }

    override fun showAtomStore() {
        atomStoreDialog = DialogAtomStore(this, dataProvider, remoteConfig, adsProvider, playGamesProvider,
                billingProvider, atomSide, highestAtom, AtomStoreClickListener(this)).apply {
            show()
        }
    }

    private var pauseDialog: DialogPause? = null
    override fun showPauseDialog() {
        // Ignores repeat calls while a pause dialog is already on screen.
        if (pauseDialog?.isShowing == true) return
        pauseDialog = DialogPause(this,
                View.OnClickListener { presenter.onNewGameClick() },
                View.OnClickListener { presenter.onBackPressed() },
                View.OnClickListener { presenter.onSettingsClick() }).apply { show() }
    }

    private var settingsDialog: DialogSettings? = null
    override fun showSettings() {
        settingsDialog = DialogSettings(this, soundProvider, notificationProvider).apply { show() }
    }
}
