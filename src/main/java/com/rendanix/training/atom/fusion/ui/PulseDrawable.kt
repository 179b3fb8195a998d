package com.rendanix.training.atom.fusion.ui

import android.animation.Animator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A circle in the given colour that pulses around the centre of its bounds. Subclasses set the
 * start opacity, the smallest radius and the duration, and animate the two values read in draw:
 * currentExpandAnimationValue, the share of the full radius, and currentAlphaAnimationValue.
 * They call initializeDrawable once their own values are set, and keep their endless pulse in
 * animator, which stops while the drawable is hidden or dropped from its view and starts again
 * when it is shown.
 */
abstract class PulseDrawable(private val color: Int) : Drawable() {

    abstract val pulseStartColorOpacity: Int
    abstract val minimumRadius: Float
    abstract val animationDurationInMs: Int

    abstract var currentExpandAnimationValue: Float
    abstract var currentAlphaAnimationValue: Int

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    protected var animator: Animator? = null

    protected fun initializeDrawable() {
        paint.color = color
        prepareAnimation()
    }

    abstract fun prepareAnimation()

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (changed) {
            if (visible) animator?.start() else animator?.cancel()
        }
        return changed
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val fullRadius = Math.min(bounds.width(), bounds.height()) / 2f
        val radius = minimumRadius + (fullRadius - minimumRadius) * currentExpandAnimationValue
        paint.color = color
        paint.alpha = currentAlphaAnimationValue
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(radius, fullRadius), paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
