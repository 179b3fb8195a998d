/*
 * Renders one atom as a fixed-size disc: a darker ring, a fill in the element's color, the
 * element's letter (or a dash for MINUS) and, when positive, its atom number below. The side
 * passed in fixes both the measured size and all drawing coordinates, and the pivot for scaling
 * and rotation sits at its center. The constructor and the atom setter derive the fill and border
 * colors, and onDraw only reads them, so assigning atom is enough to repaint.
 */
package com.rendanix.training.atom.fusion.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.view.View

import com.rendanix.training.atom.fusion.R
import com.rendanix.training.atom.fusion.model.Atom
import com.rendanix.training.atom.fusion.model.Element

class AtomView(
        context: Context,
        atom: Atom,
        private val atomSide: Int) : View(context) {

    private val textPrimaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textSecondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var atom: Atom = atom
        set(value) {
            field = value

            // Same derivation as in init, and the two must stay in step: the border keeps the
            // fill's hue and saturation, with brightness scaled by 0.8 and full alpha.
            backgroundFillColor = ContextCompat.getColor(context, atom.element.color)
            val hsv = FloatArray(3)
            Color.colorToHSV(ContextCompat.getColor(context, atom.element.color), hsv)
            hsv[2] *= 0.8F
            borderColor = Color.HSVToColor(255, hsv)

            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = Rect()

    private var backgroundFillColor: Int = 0
    private var borderColor: Int = 0

    init {
        // Text paint
        textPrimaryPaint.textSize = resources.getDimensionPixelSize(R.dimen.atom_primary_text_size).toFloat()
        textPrimaryPaint.color = ContextCompat.getColor(context, R.color.atom_text_color_primary)
        textPrimaryPaint.textAlign = Paint.Align.CENTER
        textPrimaryPaint.typeface = ResourcesCompat.getFont(context, R.font.sf_text_medium)
        textPrimaryPaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.minus_width).toFloat()
        textSecondaryPaint.textSize = resources.getDimensionPixelSize(R.dimen.atom_secondary_text_size).toFloat()
        textSecondaryPaint.color = ContextCompat.getColor(context, R.color.atom_text_color_secondary)
        textSecondaryPaint.textAlign = Paint.Align.CENTER
        textSecondaryPaint.typeface = ResourcesCompat.getFont(context, R.font.sf_text_regular)

        pivotX = atomSide / 2f
        pivotY = atomSide / 2f

        backgroundFillColor = ContextCompat.getColor(context, atom.element.color)
        val hsv = FloatArray(3)
        Color.colorToHSV(ContextCompat.getColor(context, atom.element.color), hsv)
        hsv[2] *= 0.8F
        borderColor = Color.HSVToColor(255, hsv)
    }

    /**
     * Ignores the parent's specs, so the view is always atomSide by atomSide.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Hold the square form
        setMeasuredDimension(atomSide, atomSide)
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = borderColor
        // The outer disc is the border, and the fill at 95% of the radius covers all but a rim.
        // With atomSide 100 that is radius 50 against 47.5, a 2.5 px ring. atomSide / 2 is integer
        // division, so an odd side of 101 gives 50.
        canvas.drawCircle(atomSide / 2f, atomSide / 2f, (atomSide / 2).toFloat(), paint)
        paint.color = backgroundFillColor
        canvas.drawCircle(atomSide / 2f, atomSide / 2f, 0.95f * (atomSide / 2), paint)

        // Draw the element letter, or a dash for MINUS
        textPrimaryPaint.getTextBounds(atom.element.letter, 0, 1, bounds)
        // Bounds come from the first character only, and adding half their height to the center
        // places the baseline so the glyph sits vertically centered. The dash spans 40% to 60% of
        // the side at mid-height and takes its stroke width from minus_width.
        when (atom.element) {
            Element.MINUS -> canvas.drawLine(atomSide * 0.4f,
                    (atomSide / 2).toFloat(),
                    atomSide * 0.6f,
                    (atomSide / 2).toFloat(),
                    textPrimaryPaint)
            else -> {
                canvas.drawText(atom.element.letter, (atomSide / 2).toFloat(), (atomSide / 2 + bounds.height() / 2).toFloat(), textPrimaryPaint)
            }
        }

        // Draw secondary text (atom number)
        if (atom.element.atom > 0) {
            textSecondaryPaint.getTextBounds(atom.element.ordinal.toString(), 0, 1, bounds)
            // The baseline sits at three quarters of the side plus half the measured height, which
            // centers the number in the lower quarter.
            canvas.drawText(atom.element.atom.toString(), (atomSide / 2).toFloat(), (atomSide - atomSide / 4 + bounds.height() / 2).toFloat(), textSecondaryPaint)
        }
    }
}
