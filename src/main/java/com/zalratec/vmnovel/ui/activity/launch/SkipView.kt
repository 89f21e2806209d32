/*
 * Draws a circular countdown button and, while refreshing, periodically advances its progress arc,
 * posting an AutoTurnPageEvent on the EventBus each time the count reaches the duration from
 * ReadAt. RefreshHandler keeps the timer going by rescheduling itself after every tick. Each tick
 * adds refreshInterval to tmpDelta, converts the total to a fraction through setProgress and
 * invalidates the view. onLayout must run before onDraw, because it sizes the square inside the
 * circle where the label's two lines go.
 */
package com.zalratec.vmnovel.ui.activity.launch

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View

import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.AutoTurnPageEvent
import com.zalratec.vmnovel.ui.activity.read.ReadAt

import org.greenrobot.eventbus.EventBus

class SkipView : View {
    /**
     * Used as the progress arc's stroke width, and as the inset that keeps the arc inside the
     * background oval.
     */
    private val STROKE_WIDTH = 4F

    private var mBg: Int = 0xffffff
    private val mPaint: Paint = Paint()
    private var mDrawAreaX: Float = 0.toFloat()
    private var mDrawAreaY: Float = 0.toFloat()
    private var mDrawAreaWidth: Float = 0.toFloat()
    private var mStartAngle: Float = 0.toFloat()
    private var mText: String ?= null
    private var mTextColor: Int = 0
    private var mProgressColor: Int = 0
    private var refreshInterval: Int = 0

    var minehandler: RefreshHandler?= null
    /**
     * Milliseconds elapsed in the current cycle; it also serves as the `what` code of the pending
     * message.
     */
    var tmpDelta = 0

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mPaint.isAntiAlias = true

        if (attrs != null && context != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SkipView)
            typedArray?.let {
                if (it.hasValue(R.styleable.SkipView_text)) {
                    mText = it.getString(R.styleable.SkipView_text)
                }

                if (it.hasValue(R.styleable.SkipView_bg_color)) {
                    mBg = it.getColor(R.styleable.SkipView_bg_color, mBg)
                }

                if (it.hasValue(R.styleable.SkipView_text_color)) {
                    mTextColor = it.getColor(R.styleable.SkipView_text_color, mTextColor)
                }

                if (it.hasValue(R.styleable.SkipView_progress_color)) {
                    mProgressColor = it.getColor(R.styleable.SkipView_progress_color, mProgressColor)
                }

                it.recycle()
            }
        }

        refreshInterval = 100
    }

    /**
     * Sends the first delayed tick, or replaces the pending tick so only one stays queued; the
     * no-argument Handler binds to the calling thread's looper.
     */
    fun startRefresh() {
        if (minehandler == null) {
            minehandler = RefreshHandler()
            minehandler!!.sendEmptyMessageDelayed(tmpDelta, refreshInterval.toLong())
        } else {
            minehandler?.removeMessages(tmpDelta)
            minehandler?.sendEmptyMessageDelayed(tmpDelta, refreshInterval.toLong())
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopRefresh()
    }

    /**
     * Every tick is sent with `what` equal to the current tmpDelta, so removing that code cancels
     * the pending tick; tmpDelta is kept, so a later start resumes the count.
     */
    fun stopRefresh() {
        minehandler?.removeMessages(tmpDelta)
    }


    inner class RefreshHandler : Handler() {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            // Ticks every 100 ms; if the duration is 5000, the fiftieth tick gives 5000/5000 =
            // 1.0.
            tmpDelta += refreshInterval
            val fl = tmpDelta * 1.0f/ ReadAt.getAutoTurnPageDuration();
            setProgress(fl)
            // Reaching 1.0 restarts the cycle from zero, so the event fires once per full duration
            // for as long as ticks continue.
            if (fl >= 1.0F) {
                tmpDelta = 0
                EventBus.getDefault().post(AutoTurnPageEvent())
            }
            minehandler?.sendEmptyMessageDelayed(tmpDelta, refreshInterval.toLong())
        }
    }

    override fun onDraw(canvas: Canvas) {
        val p_x = paddingLeft.toFloat()
        val p_y = paddingTop.toFloat()
        val p_w = width - paddingRight.toFloat()
        val p_h = height - paddingBottom.toFloat()
        //绘制圆形背景
        mPaint.style = Paint.Style.FILL
        mPaint.color = mBg
        canvas?.drawOval(RectF(p_x, p_y, p_w, p_h), mPaint)
        //绘制圆形进度
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = STROKE_WIDTH
        mPaint.color = mProgressColor
        // Canvas angle 0 points to three o'clock; at progress 0.25 the arc starts at 90 degrees
        // and sweeps 270, so it shrinks to nothing as progress reaches 1.
        canvas?.drawArc(
            RectF(
                p_x + STROKE_WIDTH / 2,
                p_y + STROKE_WIDTH / 2,
                p_w - STROKE_WIDTH / 2,
                p_h - STROKE_WIDTH / 2
            ), mStartAngle, 360 - mStartAngle, false, mPaint
        )

        //绘制文字
        mText?.apply {
            var sTextA: CharSequence
            var sTextB: CharSequence
            // Splits the label into two lines, with the first line taking the extra character:
            // "abcd" becomes "ab" and "cd", while "abc" becomes "ab" and "c".
            if (mText!!.length % 2 == 0) {
                sTextA = mText!!.subSequence(0, mText!!.length / 2);
                sTextB = mText!!.subSequence(mText!!.length / 2, mText!!.length);
            } else {
                sTextA = mText!!.subSequence(0, ((mText!!.length + 1) / 2));
                sTextB = mText!!.subSequence((mText!!.length + 1) / 2, mText!!.length);
            }

            mPaint.textAlign = Paint.Align.CENTER
            mPaint.color = mTextColor
            mPaint.strokeWidth = 1F
            mPaint.style = Paint.Style.FILL
            // Sizes the text so the first line fills about 70% of the area's width, e.g. 65 * 0.7
            // / 2 ≈ 22.8 for a two-character line.
            mPaint.textSize = mDrawAreaWidth * 0.7F / sTextA.length
            val fnMetrics = mPaint.fontMetrics
            val draw_x = mDrawAreaX + mDrawAreaWidth / 2
            // Puts the first baseline so the line is vertically centred in the top half of the
            // square; the second line is drawn half a side lower.
            val draw_y = mDrawAreaY + mDrawAreaWidth / 4 - (fnMetrics.descent + fnMetrics.ascent) / 2

            canvas?.drawText(sTextA.toString(), draw_x, draw_y, mPaint)
            canvas?.drawText(sTextB.toString(), draw_x, draw_y + mDrawAreaWidth / 2, mPaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val validAreaWidth = (width - paddingLeft - paddingRight).toFloat()
        // Gives the side of a square inscribed in the circle, i.e. diameter / √2: a width of 100
        // gives (100 − 8) / 1.414 ≈ 65.1, centred at x ≈ 17.5.
        mDrawAreaWidth = (validAreaWidth - STROKE_WIDTH * 2) / 1.414F
        mDrawAreaX = (width - mDrawAreaWidth) / 2
        mDrawAreaY = (height - mDrawAreaWidth) / 2
    }

    fun setProgress(progress: Float) {
        // Converts a fraction of 0 to 1 into degrees, which onDraw uses as the arc's start angle.
        mStartAngle = (progress * 360.toFloat())
        invalidate()
    }

}
