/*
 * Runs a scripted tutorial on top of the normal game screen, one activity instance per step, with
 * the step index carried in the launching intent. Each step lays out a fixed ring of atoms and
 * offers one fixed next atom. A TutorialView hint overlay points at where to act; it is removed
 * and rebuilt as the store is clicked, an atom is spawned or a ring atom is returned. When
 * spawnAtom runs while a hint is still shown, the step ends with a check mark. Tapping it starts
 * the next step or, after the last, the real game.
 */
package com.rendanix.training.atom.fusion.screen.tutorial

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.constraint.ConstraintLayout
import android.support.transition.AutoTransition
import android.support.transition.Transition
import android.support.transition.TransitionManager
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import com.rendanix.training.atom.fusion.App
import com.rendanix.training.atom.fusion.R
import com.rendanix.training.atom.fusion.model.Atom
import com.rendanix.training.atom.fusion.model.Element
import com.rendanix.training.atom.fusion.model.TutorialCircle
import com.rendanix.training.atom.fusion.screen.game.view.ATOM_SPAWN_DURATION
import com.rendanix.training.atom.fusion.screen.game.view.GameActivity
import com.rendanix.training.atom.fusion.screen.menu.presenter.TUTORIAL_SHOWN
import com.rendanix.training.atom.fusion.ui.AddPulseDrawable
import com.rendanix.training.atom.fusion.ui.AtomView
import com.rendanix.training.atom.fusion.ui.TutorialView
import com.github.florent37.viewanimator.ViewAnimator
import kotlinx.android.synthetic.main.activity_game.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * Intent extra key carrying the zero-based step index to the next TutorialGame.
 */
private const val TUTORIAL_COUNTER: String = "tutorial_counter"
/**
 * Marks the single hint overlay so it can be found and removed with findViewWithTag.
 */
private const val TUTORIAL_VIEW_TAG: String = "tutorial_view_tag"

class TutorialGame : GameActivity() {

    /**
     * Atoms placed around the spawner, one list per step, indexed by tutorialCounter. The hint
     * positions read atoms by fixed indices, so changing a list's length or order moves that
     * step's hints.
     */
    private val startAtoms by lazy {
        listOf(
                listOf(Element.H, Element.B, Element.H, Element.BE, Element.HE, Element.P),
                listOf(Element.B, Element.H, Element.H, Element.BE, Element.BE, Element.P),
                listOf(Element.P, Element.P, Element.BE, Element.BE, Element.BE, Element.BE),
                listOf(Element.P, Element.P, Element.B, Element.BE, Element.H, Element.H, Element.BE, Element.B),
                listOf(Element.HE, Element.H, Element.B, Element.BE, Element.F, Element.H, Element.BE, Element.B),
                listOf(Element.F, Element.H, Element.B, Element.BE, Element.F, Element.H, Element.B, Element.B),
                listOf(Element.H, Element.B, Element.BE, Element.F, Element.P, Element.O, Element.O, Element.BE, Element.H, Element.P, Element.O)
        )
    }
    /**
     * The element getNextAtom hands out in each step: steps 1 to 3 get PLUS and steps 4 and 5 get
     * MINUS. This list, startAtoms and the tutorial_texts array need one entry per step, since all
     * three are indexed by tutorialCounter.
     */
    private val nextAtoms by lazy {
        listOf(
                Element.BE, Element.PLUS, Element.PLUS, Element.PLUS, Element.MINUS, Element.MINUS, Element.H
        )
    }
    private val tutorialTexts by lazy {
        resources.getStringArray(R.array.tutorial_texts)
    }
    /**
     * Zero-based step of this activity instance; a missing extra starts at step 0.
     */
    private val tutorialCounter by lazy {
        intent.getIntExtra(TUTORIAL_COUNTER, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // While touches are allowed, a store tap drops the old hint and spawns an accelerator. A
        // new hint then circles the gap between atoms 4 and 5 together with the spawner.
        storeBtn.onClick {
            if (canTouch) {
                root.removeView(root.findViewWithTag(TUTORIAL_VIEW_TAG))
                spawnAccelerator()
                // Midpoint of the two atoms' left edges plus half a width. For example, x values
                // 100 and 300 with width 80 give (100 - 300) / 2 + 40 + 300 = 240. The y value
                // lies 0.8 of a height below the midpoint of their tops.
                val x1 = (atoms[4].x - atoms[5].x) / 2 + atoms[4].width / 2 + atoms[5].x
                val y1 = (atoms[4].y - atoms[5].y) / 2 + atoms[4].height * 0.8f + atoms[5].y
                val x2 = atomSpawner.x + atomSpawner.width / 2
                val y2 = atomSpawner.y + atomSpawner.height / 2
                // Both circles are sized by atomSide and carry this step's text. The tag lets
                // spawnAtom and later clicks find and remove the overlay.
                root.addView(TutorialView(this@TutorialGame, mutableListOf(
                        TutorialCircle(x1, y1, atomSide),
                        TutorialCircle(x2, y2, atomSide)
                ), tutorialTexts[tutorialCounter]).apply { tag = TUTORIAL_VIEW_TAG })
            }
        }
    }

    override fun spawnStartAtoms() {
        // These params centre each atom on the spawner, so it first grows in place.
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            bottomToBottom = atomSpawner.id
            topToTop = atomSpawner.id
            startToStart = atomSpawner.id
            endToEnd = atomSpawner.id
        }
        (window.decorView.background as LayerDrawable).findDrawableByLayerId(R.id.circle).apply {
            (this as GradientDrawable).colors = intArrayOf(ContextCompat.getColor(this@TutorialGame, Element.H.color), Color.TRANSPARENT)
            this.alpha = 45
        }
        for (i in startAtoms[tutorialCounter].indices) {
            // Integer division spreads atoms evenly from a 10 degree offset. Six atoms give 60 * i
            // + 10, so 10, 70, ..., 310; eleven give 360 / 11 = 32 per step, so 10 to 330.
            var angle = (360 / startAtoms[tutorialCounter].size) * i + 10
            // A full turn is the same position as 0 degrees
            if (angle == 360) angle = 0
            val atomView = AtomView(this, Atom(startAtoms[tutorialCounter][i]), atomSide)
            // Starts at scale 0 so the spawn animation grows it to full size.
            atomView.scaleX = 0f
            atomView.scaleY = 0f
            atomView.layoutParams = params
            atomView.id = View.generateViewId()
            root.addView(atomView)
            ViewAnimator
                    .animate(atomView)
                    .duration(ATOM_SPAWN_DURATION)
                    .scale(0f, 1f)
                    .thenAnimate(atomView)
                    .duration(20)
                    .pulse()
                    .onStop {
                        // After growing and pulsing, the atom switches to a circle constraint on
                        // the spawner at its final angle with radius 0. The radius then animates
                        // to atomRadius over 100 ms, so the atom slides outward into the ring.
                        val circleParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                            circleRadius = 0
                            circleAngle = angle.toFloat()
                            circleConstraint = atomSpawner.id
                        }
                        atomView.layoutParams = circleParams
                        ValueAnimator.ofInt(0, atomRadius).apply {
                            setDuration(100)
                            interpolator = AccelerateDecelerateInterpolator()
                            addUpdateListener {
                                circleParams.circleRadius = it.animatedValue as Int
                                atomView.layoutParams = circleParams
                            }
                        }.start()
                        // An atom joins atoms only when its own animation ends, so code reading
                        // atoms by index sees it only after that.
                        atoms.add(atomView)
                        // The highest-atom check runs once per step, when the atom at index 5
                        // finishes; every list has at least six atoms.
                        if (i == 5) presenter.onHighestAtomCheck(currentHighestAtom)
                    }
                    .start()
        }
    }

    override fun spawnAtom() {
        // With no hint on screen, the atom spawns normally and a hint follows. A hint still shown
        // when spawnAtom runs again ends the step instead.
        if (root.findViewWithTag<View>(TUTORIAL_VIEW_TAG) == null) {
            super.spawnAtom()
            // The hint is built 500 ms later, reading atom positions as they are at that moment.
            atomSpawner.postDelayed({
                val x1: Float
                val y1: Float
                // Steps 0 to 2 point between atoms 3 and 4, and step 3 between atoms 4 and 5.
                // Steps 4 and 5 point at the centre of atom 5, and step 6 at the store button. Any
                // other step falls back to the origin.
                when (tutorialCounter) {
                    0, 1, 2 -> {
                        x1 = (atoms[3].x - atoms[4].x) / 2 + atoms[3].width / 4 + atoms[4].x
                        y1 = (atoms[3].y - atoms[4].y) / 2 + atoms[3].height * 0.8f + atoms[4].y
                    }
                    3 -> {
                        x1 = (atoms[4].x - atoms[5].x) / 2 + atoms[4].width / 4 + atoms[5].x
                        y1 = (atoms[4].y - atoms[5].y) / 2 + atoms[4].height * 0.8f + atoms[5].y
                    }
                    4, 5 -> {
                        x1 = atoms[5].x + atoms[5].width / 2
                        y1 = atoms[5].y + atoms[5].height / 2
                    }
                    6 -> {
                        x1 = storeBtn.x + storeBtn.width / 2
                        y1 = storeBtn.y + storeBtn.height / 2
                    }
                    else -> {
                        x1 = 0f
                        y1 = 0f
                    }
                }
                val x2 = atomSpawner.x + atomSpawner.width / 2
                val y2 = atomSpawner.y + atomSpawner.height / 2
                root.addView(TutorialView(this, mutableListOf(
                        TutorialCircle(x1, y1, atomSide),
                        TutorialCircle(x2, y2, atomSide)
                ), tutorialTexts[tutorialCounter]).apply { tag = TUTORIAL_VIEW_TAG })
            }, 500)
        } else {
            root.removeView(root.findViewWithTag(TUTORIAL_VIEW_TAG))
            // A full-screen check mark, grown in over 500 ms, waits for a tap to leave the step.
            val doneView = ImageView(this).apply {
                layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
                setImageResource(R.drawable.ic_check_circle)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                onClick {
                    // The text count decides which step is last. There, TUTORIAL_SHOWN is stored
                    // so the menu's play button goes straight to the game, and GameActivity
                    // starts. Otherwise this activity relaunches with the counter plus one.
                    if (tutorialCounter == tutorialTexts.size - 1) {
                        val preferences = PreferenceManager.getDefaultSharedPreferences(App.instance)
                        preferences.edit().putBoolean(TUTORIAL_SHOWN, true).apply()
                        startActivity<GameActivity>()
                    } else {
                        startActivity<TutorialGame>(TUTORIAL_COUNTER to tutorialCounter + 1)
                    }
                    // Each step finishes itself, so Back never returns to an earlier step.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    finish()
                }
            }
            root.addView(doneView)
            ViewAnimator
                    .animate(doneView)
                    .duration(500)
                    .scale(0f, 1f)
                    .start()
        }
    }

    override fun getNextAtom(): Element {
        // Fixed per step, so the scripted hints always match the atom given. A MINUS is marked as
        // in the game, so the atom it returns is placed again before the next spawn.
        return nextAtoms[tutorialCounter].also { minusSpawned = it == Element.MINUS }
    }

    /**
     * Takes a ring atom back: it becomes the spawned atom again, moves to the spawner centre, and
     * the step's hint is rebuilt.
     */
    override fun returnAtom(atom: AtomView) {
        // The index must be read before atoms.remove below, after which indexOf would return -1.
        returnedAtomIndex = atoms.indexOf(atom)
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            bottomToBottom = atomSpawner.id
            topToTop = atomSpawner.id
            startToStart = atomSpawner.id
            endToEnd = atomSpawner.id
        }
        // A spawned atom with a negative element number may have a pulse view tagged with it,
        // added further down. That view is removed first, then the atom itself.
        if (spawnedAtom.atom.element.atom < 0) root.removeView(root.findViewWithTag(spawnedAtom))
        root.removeView(spawnedAtom)
        spawnedAtom = atom
        atoms.remove(atom)
        // The direction indicator takes the colour of the atom now held at the spawner.
        directionView.mainColor = ContextCompat.getColor(this, spawnedAtom.atom.element.color)
        // The delayed transition must begin before layoutParams change below, so the move back to
        // the spawner animates over 100 ms. Its end tells the presenter the removal is done.
        TransitionManager.beginDelayedTransition(root, AutoTransition().apply {
            setInterpolator(AccelerateDecelerateInterpolator())
            setDuration(100)
            addListener(object : Transition.TransitionListener {
                override fun onTransitionEnd(transition: Transition) {
                    presenter.onRemoveEnd()
                }

                override fun onTransitionResume(transition: Transition) {}

                override fun onTransitionPause(transition: Transition) {}

                override fun onTransitionCancel(transition: Transition) {}

                override fun onTransitionStart(transition: Transition) {}
            })
        })
        spawnedAtom.layoutParams = params
        // One tap on the returned atom shrinks it and turns it into PLUS with a pulse behind it.
        // It then shows a hint between atoms 5 and 6 and the spawner, and grows and pulses the
        // atom again.
        spawnedAtom.setOnClickListener { v ->
            ViewAnimator
                    .animate(spawnedAtom)
                    .duration(150)
                    .scale(1f, 0f)
                    .onStop {
                        root.removeView(root.findViewWithTag(TUTORIAL_VIEW_TAG))

                        spawnedAtom.atom = Atom(Element.PLUS)

                        // The pulse is 1.4 times atomSide, for example 140 px for 100, and is
                        // constrained on all sides to the atom so it sits centred on it.
                        val pulseView = View(this)
                        pulseView.background = AddPulseDrawable(ContextCompat.getColor(this, spawnedAtom.atom.element.color))
                        pulseView.layoutParams = ConstraintLayout.LayoutParams(
                                (atomSide * 1.4f).toInt(),
                                (atomSide * 1.4f).toInt()
                        ).apply {
                            leftToLeft = spawnedAtom.id
                            topToTop = spawnedAtom.id
                            bottomToBottom = spawnedAtom.id
                            rightToRight = spawnedAtom.id
                        }
                        // Tagged with the atom so the negative-element branch above can find and
                        // remove it later.
                        pulseView.tag = spawnedAtom
                        // Inserted below the last two children of root rather than on top.
                        root.addView(pulseView, root.childCount - 2)

                        val x1 = (atoms[5].x - atoms[6].x) / 2 + atoms[5].width / 4 + atoms[6].x
                        val y1 = (atoms[5].y - atoms[6].y) / 2 + atoms[5].height * 0.5f + atoms[6].y
                        val x2 = atomSpawner.x + atomSpawner.width / 2
                        val y2 = atomSpawner.y + atomSpawner.height / 2

                        root.addView(TutorialView(this, mutableListOf(
                                TutorialCircle(x1, y1, atomSide),
                                TutorialCircle(x2, y2, atomSide)
                        ), tutorialTexts[tutorialCounter]).apply { tag = TUTORIAL_VIEW_TAG })
                    }
                    .thenAnimate(spawnedAtom)
                    .duration(150)
                    .scale(0f, 1f)
                    .thenAnimate(spawnedAtom)
                    .duration(100)
                    .pulse()
                    .start()
            // The listener clears itself, so the conversion to PLUS happens at most once per
            // returned atom.
            v?.setOnClickListener(null)
            v?.isClickable = false
        }
        // The old hint is dropped now and rebuilt after 300 ms. Step 4 points between atoms 1 and
        // 2, step 5 at the spawner, and other steps at the origin.
        root.removeView(root.findViewWithTag(TUTORIAL_VIEW_TAG))
        root.postDelayed({
            val x1: Float
            val y1: Float
            when (tutorialCounter) {
                4 -> {
                    x1 = (atoms[1].x - atoms[2].x) / 2 + atoms[1].width / 2 + atoms[2].x
                    y1 = (atoms[1].y - atoms[2].y) / 2 + atoms[1].height * 0.5f + atoms[2].y
                }
                5 -> {
                    x1 = atomSpawner.x + atomSpawner.width / 2
                    y1 = atomSpawner.y + atomSpawner.height / 2
                }
                else -> {
                    x1 = 0f
                    y1 = 0f
                }
            }
            val x2 = atomSpawner.x + atomSpawner.width / 2
            val y2 = atomSpawner.y + atomSpawner.height / 2
            root.addView(TutorialView(this, mutableListOf(
                    TutorialCircle(x1, y1, atomSide),
                    TutorialCircle(x2, y2, atomSide)
            ), tutorialTexts[tutorialCounter]).apply { tag = TUTORIAL_VIEW_TAG })
        }, 300)
    }
}
