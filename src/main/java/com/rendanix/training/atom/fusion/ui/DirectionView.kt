/*
 * Draws a stroked circle in mainColor around the measured center and, when drawDirection is set, a
 * pointer from the center toward the rim whose color fades out along its length. onMeasure records
 * the center, and onDraw rebuilds the gradient on each pass from angle and mainColor. Setting
 * either of those two repaints the view, while setting drawDirection does not. All three
 * constructors configure the two paints the same way.
 */
package com.rendanix.training.atom.fusion.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

import com.rendanix.training.atom.fusion.R

class DirectionView : View {

    constructor(context: Context) : super(context) {
        circlePaint.color = mainColor
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.direction_circle_width).toFloat()
        linePaint.color = Color.RED
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.direction_circle_width).toFloat()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        circlePaint.color = mainColor
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.direction_circle_width).toFloat()
        linePaint.color = Color.RED
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.direction_circle_width).toFloat()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        circlePaint.color = mainColor
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.direction_circle_width).toFloat()
        linePaint.color = Color.RED
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.direction_circle_width).toFloat()
    }

    private var centerX = 0f
    private var centerY = 0f
    /**
     * Computed from width at first access, normally the first draw, and then cached, so later
     * width changes leave it unchanged. A width of 210 gives a radius of 100.
     */
    private val radius by lazy { width / 2.1f }
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var mainColor = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Degrees, clockwise from straight up: onDraw subtracts 90, so 0 points up and 90 points
     * right, because screen y grows downward.
     */
    var angle = 0.0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Read only in onDraw, so changing it needs a separate invalidate before it shows.
     */
    var drawDirection = false

    // Remember the center of the measured area
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Half of each spec size, e.g. a 300 px width spec gives centerX 150.
        centerX = MeasureSpec.getSize(widthMeasureSpec) / 2f
        centerY = MeasureSpec.getSize(heightMeasureSpec) / 2f
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        if (drawDirection) {
            // The gradient ends at 75% of the radius, and CLAMP holds its last, fully transparent
            // color. The outer quarter of the line is therefore invisible, and the rest fades out
            // from mainColor.
            linePaint.shader = LinearGradient(centerX,
                    centerY,
                    (centerX + radius * 0.75 * cos((angle - 90) * Math.PI / 180)).toFloat(),
                    (centerY + radius * 0.75 * sin((angle - 90) * Math.PI / 180)).toFloat(),
                    mainColor,
                    0x00000000,
                    Shader.TileMode.CLAMP)
            canvas.drawLine(centerX, centerY,
                    (centerX + radius * cos((angle - 90) * Math.PI / 180)).toFloat(),
                    (centerY + radius * sin((angle - 90) * Math.PI / 180)).toFloat(),
                    linePaint)
        }
        // Reapplied on each draw so the circle follows mainColor, because the constructors set it
        // while mainColor is still 0.
        circlePaint.color = mainColor
        canvas.drawCircle(centerX, centerY, radius, circlePaint)
    }
}
