/*
 * Pulse that grows from nothing to full size every 1.5 seconds while fading out; TutorialGame puts
 * one behind an atom turned into PLUS. The expand value runs from 0 to 1 and alpha from 255 to 0,
 * both decelerated and restarting endlessly.
 */
package com.rendanix.training.atom.fusion.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator

class AddPulseDrawable(color: Int) : PulseDrawable(color) {

    // start color opacity
    override val pulseStartColorOpacity: Int = 0

    // start radius
    override val minimumRadius: Float = 0f

    // animation duration
    override val animationDurationInMs: Int = 1500

    // radius animation value
    override var currentExpandAnimationValue: Float = 0f

    // alpha animation value
    override var currentAlphaAnimationValue: Int = 255

    /**
     * Placed after the overrides so initializeDrawable sees their values.
     */
    init {
        initializeDrawable()
    }


    override fun prepareAnimation() {
        val expandAnimator =
            ValueAnimator.ofFloat(0f, 1f)
        expandAnimator.apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                currentExpandAnimationValue = it.animatedValue as Float

                // Whenever the expand value reads exactly 0, alpha snaps back to fully opaque for
                // the next ring.
                if (currentExpandAnimationValue == 0F) {
                    currentAlphaAnimationValue = 255
                }

                invalidateSelf()
            }
        }

        val alphaAnimator =
            ValueAnimator.ofInt(255, 0)
        alphaAnimator.apply {
            // The fade starts 1500 / 4 = 375 ms in, holding alpha at 255 until then. A
            // ValueAnimator start delay is not repeated on later cycles.
            startDelay = (animationDurationInMs / 4).toLong()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART

            addUpdateListener {
                currentAlphaAnimationValue = it.animatedValue as Int
            }
        }

        val animation =
            AnimatorSet()
        animation.apply {
            playTogether(expandAnimator, alphaAnimator)
            duration = animationDurationInMs.toLong()
            interpolator = DecelerateInterpolator()
            start()
        }
        animator = animation
    }
}
