/*
 * Once an atom's appear animation stops, the atom is pinned by a circle constraint to atomSpawner
 * at the given angle with radius 0. A ValueAnimator then grows the radius to atomRadius over 100
 * ms, so the atom slides outward along that angle. The atom is added to atoms right away, and for
 * index 5 the presenter is also asked to check currentHighestAtom.
 */
package com.rendanix.training.atom.fusion.screen.game.view

import android.animation.ValueAnimator
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.rendanix.training.atom.fusion.R
import com.rendanix.training.atom.fusion.ui.AtomView
import com.github.florent37.viewanimator.AnimationListener

/**
 * Runs once an atom's appear animation stops, and moves the atom out to its place on the ring.
 */
class SpawnStartAtomListener(private val activity: GameActivity,
                             private val angle: Int,
                             private val atomView: AtomView,
                             private val index: Int) : AnimationListener.Stop {

    override fun onStop() {
        activity.apply {

            //placing atom on a circle around the spawner at the given angle
            val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Starting at radius 0 puts the atom on the spawner's centre before it moves, so
                // the slide begins there.
                circleRadius = 0
                circleAngle = angle.toFloat()
                circleConstraint = findViewById<View>(R.id.atomSpawner).id
            }
            atomView.layoutParams = layoutParams

            //moving animation for atom
            val anim = ValueAnimator.ofInt(0, atomRadius).apply {
                duration = 100
                interpolator = AccelerateDecelerateInterpolator()
                // The params are assigned again on each frame because changing circleRadius alone
                // does not trigger a new layout. For example, halfway through the radius is about
                // atomRadius/2.
                addUpdateListener { valueAnimator ->
                    layoutParams.circleRadius = valueAnimator.animatedValue as Int
                    atomView.layoutParams = layoutParams
                }
            }
            anim.start()
            // The atom joins atoms when the slide starts, not after it ends.
            atoms.add(atomView)
            // Only index 5 triggers the highest-atom check; every other index just places the
            // atom.
            if (index == 5) {
                presenter.onHighestAtomCheck(currentHighestAtom)
            }
        }

    }
}
