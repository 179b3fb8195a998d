/*
 * Accelerator pulse whose ring contracts while fading in, on an endless 3-second cycle. The expand
 * value runs from 1 down to 0.4 while alpha rises from 0 to 150, both played together with
 * deceleration.
 */
package com.rendanix.training.atom.fusion.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator

class AcceleratorPulseDrawable(color: Int) : PulseDrawable(color) {

    // start color opacity
    override val pulseStartColorOpacity: Int = 150

    // start radius
    override val minimumRadius: Float = 0F

    // animation duration
    override val animationDurationInMs: Int = 3000

    // radius animation value
    override var currentExpandAnimationValue: Float = 255F

    // alpha animation value
    override var currentAlphaAnimationValue: Int = 150

    /**
     * This block sits after the overridden properties, so they already hold their values when
     * initializeDrawable runs; Kotlin runs initializers and init blocks in order.
     */
    init {
        initializeDrawable()
    }


    override fun prepareAnimation() {
        val expandAnimator =
            ValueAnimator.ofFloat(1F, 0.4F)
        expandAnimator.apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                currentExpandAnimationValue = it.animatedValue as Float

                if (currentExpandAnimationValue == 0F) {
                    currentAlphaAnimationValue = 150
                }

                // Only the expand animator redraws. The alpha animator just updates its value,
                // which the next expand frame picks up since both run together.
                invalidateSelf()
            }
        }

        val alphaAnimator =
            ValueAnimator.ofInt(0, 150)
        alphaAnimator.apply {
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
            // Set on the AnimatorSet, the duration applies to both child animators.
            duration = animationDurationInMs.toLong()
            interpolator = DecelerateInterpolator()
            start()
        }
        animator = animation
    }
}
