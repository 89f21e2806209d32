/*
 * Shows a chapter as a vertical scroll: the current page bitmap is drawn at a vertical offset, the
 * next page bitmap sits directly below it, and the current page's header and footer are drawn on
 * top. Finger moves and fling animation steps both hand scrollByDelta a proposed new offset. When
 * that offset passes zero, or goes a full screen height upward, the page loader moves the read
 * position and the offset is shifted by one screen height. loadPosition must finish its loader
 * callback, which sets pageLoaded, before any scrolling is accepted.
 */
package com.zalratec.vmnovel.ui.activity.read.view.readview

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import callback.ReadCallback
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookBean
import com.blankj.utilcode.util.LogUtils
import kotlin.math.abs

class FlowReadView(context: Context?, bookBean: BookBean, listener: ReadCallback?) : BaseReadView(context, bookBean, listener) {

    private val TAG = "FlowReadView"

    /**
     * Fling speed limits and the tap slop are read once from the application context's
     * ViewConfiguration. They are in pixels per second and pixels.
     */
    private val maxVelocity = ViewConfiguration.get(XsApp.getInstance()).scaledMaximumFlingVelocity.toFloat()

    private val minVelocity = ViewConfiguration.get(XsApp.getInstance()).scaledMinimumFlingVelocity.toFloat()

    private val touchSlop = ViewConfiguration.get(XsApp.getInstance()).scaledTouchSlop

    /**
     * 速度追踪器
     */
    var mVelocityTracker: VelocityTracker? = null

    /**
     * 当前页面的纵向偏移量
     */
    var mCurrentPageScrollY = 0f
    var mStartX = 0f
    var mStartY = 0f
    /**
     * Pointer y at the previous move event. Each move shifts the offset by the distance from this
     * value, not from the down point.
     */
    var mLastY = 0f
    protected var moveHandled: Boolean = false
    /**
     * Set on ACTION_DOWN when a wallet region is hit and cleared only on the next ACTION_DOWN, so
     * the rest of that gesture is consumed without scrolling.
     */
    protected var handleBuyPrompt = false
    /**
     * Scroller y already applied to the offset. 0 means no fling step has been applied yet, so
     * computeScroll seeds it from scroller.startY.
     */
    var mLastAnimY = 0
    /**
     * Blocks re-entry while a page-turn request is pending. It is cleared only inside the loader
     * callback, so moves that arrive meanwhile are dropped.
     */
    private var duringScroll = false

    private fun trackVelocity(event: MotionEvent?) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
        mVelocityTracker?.addMovement(event)
    }

    /**
     * Recycling returns the tracker to the pool. Nulling it makes the next gesture obtain a fresh
     * one.
     */
    private fun releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker!!.recycle()
            mVelocityTracker = null
        }
    }

    private fun resetTouch() {
        mStartX = 0f
        mStartY = 0f
        mLastY = 0f
    }

    /**
     * delta is the target offset, not an increment. With screenHeight 2000 and offset -1500,
     * moving up 600 gives -2100, which turns to the next page and lands at -100. With offset -100,
     * moving down 300 gives 200, which turns back and lands at 200 - 2000 = -1800.
     */
    private fun scrollByDelta(delta: Float) {
        if (!pageLoaded) return
        if (duringScroll) return
        duringScroll = true
        if (delta <= 0 && delta > -screenHeight) { // 滑动距离小于一屏，当前屏幕范围内滑动
            if (delta >= mCurrentPageScrollY) { // 手指下拉滑动
                mCurrentPageScrollY = delta
            } else { // 手指上拉滑动
                // With no next page the offset stays as it is, the listener is told, and any fling
                // is stopped so it does not keep pushing.
                if (pageLoader.hasNextPage()) { // 存在下一个页面
                    mCurrentPageScrollY = delta
                } else { // 最后一页
                    readListener.onTurnPageFail(pageLoader.getChapterState())
                    if (!scroller.isFinished) scroller.abortAnimation()
                }
            }
            duringScroll = false
            postInvalidate()
        } else if (delta > 0) { // 手指下拉滑动，滑动距离大于一屏，翻到上一页
            // Result 0 means the turn succeeded. Any other code goes to onTurnPageFail, but when
            // the current page has type 1 the code 2 is reported instead.
            pageLoader.updateReadPosition(false) {
                when (it) {
                    0 -> {
                        mCurrentPageScrollY = delta - screenHeight
                        curPage = pageLoader.getCurPageBitmap()
                        nextPage = pageLoader.getNextPageBitmap()
                    }
                    else -> {
                        if (pageLoader.getCurPage()?.type == 1) {
                            readListener?.onTurnPageFail(2)
                        } else {
                            readListener?.onTurnPageFail(it)
                        }
                        if (!scroller.isFinished) scroller.abortAnimation()
                    }
                }
                duringScroll = false
                postInvalidate()
            }
        } else if (delta <= -screenHeight) {
            pageLoader.updateReadPosition(true) {
                when (it) {
                    0 -> {
                        mCurrentPageScrollY = delta + screenHeight
                        curPage = pageLoader.getCurPageBitmap()
                        nextPage = pageLoader.getNextPageBitmap()
                    }
                    else -> {
                        readListener.onTurnPageFail(it)
                        if (!scroller.isFinished) scroller.abortAnimation()
                    }
                }
                duringScroll = false
                postInvalidate()
            }
        }
    }

    /**
     * Any drawing exception is swallowed, so that frame simply skips the bitmap.
     */
    fun drawCurrentPage(canvas: Canvas?) {
        try {
            canvas?.apply {
                drawBitmap(curPage, 0f, mCurrentPageScrollY, null)
            }
        } catch (e: Exception) {
        }
    }

    fun drawNextPage(canvas: Canvas?) {
        try {
            canvas?.apply {
                // Drawing exactly one screen height below the current page keeps the two bitmaps
                // edge to edge at any offset.
                drawBitmap(nextPage, 0f, mCurrentPageScrollY + screenHeight, null)
            }
        } catch (e: Exception) {
        }
    }

    fun drawPageContent(canvas: Canvas?) {
        try {
            pageLoader.drawHeaderFooter(canvas, pageLoader.getCurPage(), true)
        } catch (e: Exception) {

        }
    }

    override fun onPageLayout() {
    }

    override fun handleTouch(e: MotionEvent?): Boolean {
        // Any touch first stops a running fling.
        if (!scroller.isFinished) scroller.abortAnimation()

        // While auto-turning, every event is consumed. Only ACTION_DOWN stops auto-turn, and the
        // touch does not scroll.
        if (isAutoTurnPageState) {
            if (e?.actionMasked == MotionEvent.ACTION_DOWN) readListener.onStopAutoTurn()
            return true
        }
        if (e?.actionMasked == MotionEvent.ACTION_DOWN) {
            handleBuyPrompt = false
            val curPageItem = pageLoader.getCurPage()
            curPageItem?.walletInfo?.let {
                // 当前滚动布局左上角坐标
                val x = 0f
                // The page's top-left corner in screen space is (0, mCurrentPageScrollY). Negating
                // it lets getTouchedArea map the touch into page coordinates.
                val y = -mCurrentPageScrollY
                val region = pageLoader.getTouchedArea(x, y, e.x, e.y)
                // Region 1 consumes the touch without a callback. Regions 2 to 4 each fire one
                // purchase-related callback.
                if (region == 1) {
                    handleBuyPrompt = true
                    return true
                }
                if (region == 2) {
                    readListener?.onUnlockChapter()
                    handleBuyPrompt = true
                    return true
                }
                if (region == 3) {
                    readListener?.onPayPromptNeeded()
                    handleBuyPrompt = true
                    return true
                }
                if (region == 4) {
                    readListener?.onAutoBuyToggle()
                    handleBuyPrompt = true
                    return true
                }
                handleBuyPrompt = false
            }
        }
        if (e?.actionMasked == MotionEvent.ACTION_DOWN) {
            val nextPageItem = pageLoader.getNextPage()
            nextPageItem?.walletInfo?.let {
                val x = 0f
                // The next page starts one screen height below the current one, so its origin
                // shifts by another screenHeight.
                val y = -mCurrentPageScrollY - screenHeight
                val region = pageLoader.getTouchedArea(x, y, e.x, e.y)
                if (region == 1) {
                    handleBuyPrompt = true
                    return true
                }
                if (region == 2) {
                    readListener?.onUnlockChapter()
                    handleBuyPrompt = true
                    return true
                }
                if (region == 3) {
                    readListener?.onPayPromptNeeded()
                    handleBuyPrompt = true
                    return true
                }
                if (region == 4) {
                    readListener?.onAutoBuyToggle()
                    handleBuyPrompt = true
                    return true
                }
                handleBuyPrompt = false
            }
        }
        if (handleBuyPrompt) {
            return true
        }

        // Velocity is tracked only after the wallet checks, so consumed gestures never feed the
        // tracker.
        trackVelocity(e)
        when (e?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mStartX = e.x
                mStartY = e.y
                mLastY = e.y
                moveHandled = false
                if (!scroller.isFinished) { // 手指按下的时候，停止动画
                    scroller.abortAnimation()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // The current offset plus the finger's movement since the last event is the target
                // offset handed to scrollByDelta.
                scrollByDelta(mCurrentPageScrollY + e.y - mLastY)
                mLastY = e.y
                // This 30px threshold only decides whether a tap may reach getClickAdZone. The
                // tap-versus-fling split below uses touchSlop.
                if(abs(mLastY - mStartY)>=30f){
                    moveHandled=true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture only reports idle and clears state. It never shows the menu
                // or starts a fling.
                if (e.actionMasked == MotionEvent.ACTION_CANCEL) {
                    readListener.onPageIdle()
                    resetTouch()
                    releaseVelocityTracker()
                    return true
                }
                val x = e.x - mStartX
                val y = e.y - mStartY
                if (!moveHandled) { // 未滑动
                    // The start point is converted to page coordinates. Type 1 means the tap was
                    // used by that zone, so no menu or fling follows.
                    val type: Int? = pageLoader.getClickAdZone(mStartX, mStartY - mCurrentPageScrollY, mCurrentPageScrollY)
                    if (type == 1) {
                        resetTouch()
                        releaseVelocityTracker()
                        return true
                    }
                }
                // A release within touchSlop on both axes counts as a tap, whatever moveHandled
                // says.
                if (abs(x) < touchSlop && abs(y) < touchSlop) { // 点击事件
                    readListener?.onMenuShow()
                } else {
                    readListener.onPageIdle()
                    // 松手后的速度追踪和开始滑翔动画
                    mVelocityTracker?.computeCurrentVelocity(1000, maxVelocity)
                    val vY = mVelocityTracker?.yVelocity?.toInt() ?: 0
                    if (abs(vY) > minVelocity) {
                        // The fling runs from y 0 within plus or minus two screens. computeScroll
                        // turns its progress into offset changes.
                        scroller.fling(0, 0, 0, vY,
                                0, 0, -screenHeight * 2, screenHeight * 2)
                    }
                }

                resetTouch()
                releaseVelocityTracker()
            }
        }
        return true
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (mLastAnimY == 0) mLastAnimY = scroller.startY
            // Only the scroller's movement since the last frame is added. For example, offset -500
            // with currY going from 0 to 120 gives the target -380.
            scrollByDelta(mCurrentPageScrollY + scroller.currY - mLastAnimY)
            mLastAnimY = scroller.currY
        } else {
            // Resetting the value after the fling ends lets the next fling re-seed it.
            mLastAnimY = 0
        }
    }

    override fun onDraw(canvas: Canvas) {
        drawCurrentPage(canvas)
        drawNextPage(canvas)
        // The header and footer are drawn last, so they sit above both page bitmaps.
        drawPageContent(canvas)
    }

    override fun isHorizontalMode(): Boolean = false

    override fun prepareDraw() {
    }

    override fun loadPosition(chapter: Int, position: IntArray): BaseReadView {
        try {
            // Clearing pageLoaded and duringScroll stops all scrolling until the loader reports
            // the new chapter ready. Only position[0] is passed to the loader.
            pageLoaded = false
            readListener.onChapterLoading()
            if (!scroller.isFinished) scroller.abortAnimation()
            duringScroll = false
            pageLoader.init(chapter, position[0], {
                // The offset is reset so the loaded page's top lines up with the screen top.
                // pageLoaded is set last, after both bitmaps are in place.
                mCurrentPageScrollY = 0f
                readListener.onPageReady()
                curPage = pageLoader.getCurPageBitmap()
                nextPage = pageLoader.getNextPageBitmap()
                postInvalidate()
                pageLoaded = true
            }, true)
        } catch (e: Exception) {
            // Load failures are only logged. The view is still returned so calls can be chained.
            LogUtils.e(e.toString())
        }
        return this
    }

}
