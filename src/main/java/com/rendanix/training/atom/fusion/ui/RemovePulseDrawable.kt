/*
 * A PulseDrawable variant whose pulse contracts, with a looping animation that shrinks the expand
 * value from 1 to 0.6 while fading alpha in. It supplies the base class's radius, opacity and
 * timing values and calls initializeDrawable on creation. It then hands the running AnimatorSet to
 * the inherited animator field.
 */
package com.rendanix.training.atom.fusion.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator

class RemovePulseDrawable(color: Int) : PulseDrawable(color) {

    override val minimumRadius = 0f
    override val pulseStartColorOpacity = 150
    override val animationDurationInMs = 3000

    /**
     * These starting values hold until the first animation update replaces them.
     */
    override var currentExpandAnimationValue = 255f
    override var currentAlphaAnimationValue = 150

    init {
        initializeDrawable()
    }

    /**
     * In each 3000 ms cycle, the size shrinks from full to 60% while alpha climbs from 0 to 150.
     * Both share the decelerating curve and restart endlessly while the drawable is visible.
     */
    override fun prepareAnimation() {
        val anim = ValueAnimator.ofFloat(1f, 0.6f)
        anim.repeatCount = ValueAnimator.INFINITE
        anim.repeatMode = ValueAnimator.RESTART
        anim.addUpdateListener { animation ->
            currentExpandAnimationValue = animation.animatedValue as Float
            if (currentExpandAnimationValue == 0f) {
                currentAlphaAnimationValue = pulseStartColorOpacity
            }
            invalidateSelf()
        }

        val animAlpha = ValueAnimator.ofInt(0, pulseStartColorOpacity)
        animAlpha.repeatCount = ValueAnimator.INFINITE
        animAlpha.repeatMode = ValueAnimator.RESTART
        // This listener does not invalidate, so the new alpha shows on the next redraw triggered
        // by the expand listener.
        animAlpha.addUpdateListener { animation ->
            currentAlphaAnimationValue = animation.animatedValue as Int
        }

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(anim, animAlpha)
        // Duration and interpolator set on the AnimatorSet apply to both children, which keeps
        // them in lockstep.
        animatorSet.duration = animationDurationInMs.toLong()
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.start()
        animator = animatorSet
    }
}
