/*
 * Draws a translucent dark overlay across the view with fully transparent circles cut out at each
 * tutorial circle, then white centered text lines starting a fifth of the way down. onMeasure
 * allocates an off-screen bitmap and canvas at the measured size. onDraw paints the overlay and
 * holes into that bitmap and then copies it onto the view.
 */
package com.rendanix.training.atom.fusion.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.support.v4.content.res.ResourcesCompat
import android.view.MotionEvent
import android.view.View
import com.rendanix.training.atom.fusion.R
import com.rendanix.training.atom.fusion.model.TutorialCircle

class TutorialView(context: Context, private val mCircles: List<TutorialCircle>, private val mText: String) : View(context) {

    private val mViewPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mBackgroundPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#99000000") } }
    private val mTransparentPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.TRANSPARENT
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }
    private val mTextPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            typeface = ResourcesCompat.getFont(context, R.font.sf_text_medium)
            textSize = resources.getDimensionPixelSize(R.dimen.tutorial_text_size).toFloat()
        }
    }
    private var mBitmap: Bitmap? = null
    private var mCnvs: Canvas? = null

    /**
     * Bounding square of the first circle, not the circle itself, so corner presses also count. It
     * is built on the first touch and needs at least one circle.
     */
    private val touchRect by lazy {
        RectF(
            mCircles[0].x - mCircles[0].radius,
            mCircles[0].y - mCircles[0].radius,
            mCircles[0].x + mCircles[0].radius,
            mCircles[0].y + mCircles[0].radius,
        )
    }

    init {
        // Swallow every touch except a press inside the first circle, which passes through.
        setOnTouchListener { _, event ->
            event == null || event.action != MotionEvent.ACTION_DOWN || !touchRect.contains(event.x, event.y)
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each measure pass replaces the bitmap with one matching the spec sizes.
        mBitmap = Bitmap.createBitmap(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec),
            Bitmap.Config.ARGB_8888
        )
        mCnvs = Canvas(mBitmap!!)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        mBitmap = null
        mCnvs = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Nothing is drawn before the first measure or after detach, when the bitmap is null.
        val bitmap = mBitmap ?: return

        mCnvs?.let { cnvs ->
            cnvs.drawRect(0f, 0f, cnvs.width.toFloat(), cnvs.height.toFloat(), mBackgroundPaint)
            // CLEAR mode zeroes the covered pixels whatever the paint colour, so each circle
            // becomes a see-through hole in the overlay.
            mCircles.forEach { cnvs.drawCircle(it.x, it.y, it.radius, mTransparentPaint) }
        }

        canvas.drawBitmap(bitmap, 0f, 0f, mViewPaint)

        // y is the baseline of the first line, not its top.
        var y = height / 5f
        val x = width / 2f
        mText.split("\n").forEach {
            canvas.drawText(it, x, y, mTextPaint)
            // ascent is negative, so for example ascent -30 and descent 8 move each following
            // baseline down 38 px.
            y += mTextPaint.descent() - mTextPaint.ascent()
        }
    }

}
