package com.zalratec.vmnovel.ui.activity.read.view.readview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.ViewConfiguration
import callback.ReadCallback
import com.zalratec.vmnovel.data.entity.BookBean
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Whole-page reader for the flip styles other than scroll: paper (the page slides off sideways),
 * emulation (the page folds back from its right edge), vertical (the page slides up) and none
 * (the page changes at once). A swipe or a tap on the left or right third turns the page, a tap in
 * the middle shows the menu. The finished turn goes through turnNextPage/turnPrevPage.
 */
class PageTurnReadView(context: Context, bookBean: BookBean, listener: ReadCallback?, private val flipStyle: Int) :
        BaseReadView(context, bookBean, listener) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val shadowPaint = Paint().also { it.color = Color.argb(60, 0, 0, 0) }
    private val backPaint = Paint().also { it.alpha = 110 }
    private var downX = 0f
    private var downY = 0f
    private var moved = false
    private var handledByPage = false
    /** While a finger or the animation turns a page: its direction, the page coming and how far. */
    private var forward = true
    private var target: Bitmap? = null
    private var progress = 0f
    private var animator: ValueAnimator? = null
    /** The page that was turned away and the one now shown, until the turn's result swaps them in. */
    private var pendingFrom: Bitmap? = null
    private var pendingTo: Bitmap? = null

    override fun onPageLayout() {
        postInvalidate()
    }

    override fun isHorizontalMode(): Boolean = true

    override fun prepareDraw() {
    }

    override fun handleTouch(e: MotionEvent): Boolean {
        if (isAutoTurnPageState) {
            if (e.actionMasked == MotionEvent.ACTION_DOWN) readListener.onStopAutoTurn()
            return true
        }
        val vertical = flipStyle == PrefsManager.FLIP_STYLE_VERTICAL
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                animator?.end()
                downX = e.x
                downY = e.y
                moved = false
                handledByPage = false
                // The pay panel's buttons: 2 buy, 3 coins, 4 auto-buy, 1 the panel itself.
                if (pageLoader.getCurPage()?.walletInfo != null) {
                    when (pageLoader.getTouchedArea(e.x, e.y, 0f, 0f)) {
                        2 -> readListener.onUnlockChapter()
                        3 -> readListener.onPayPromptNeeded()
                        4 -> readListener.onAutoBuyToggle()
                    }
                    handledByPage = pageLoader.getTouchedArea(e.x, e.y, 0f, 0f) != 0
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (handledByPage || !pageLoaded) return true
                val delta = if (vertical) e.y - downY else e.x - downX
                if (!moved && abs(delta) > touchSlop) {
                    moved = true
                    forward = delta < 0
                    target = if (forward) {
                        if (pageLoader.hasNextPage()) pageLoader.getNextBitmap() else null
                    } else {
                        if (pageLoader.hasPrevPage()) pageLoader.getPrevBitmap() else null
                    }
                }
                if (moved && target != null && flipStyle != PrefsManager.FLIP_STYLE_NONE) {
                    val size = if (vertical) height else width
                    progress = min(1f, max(0f, (if (forward) -delta else delta) / max(1, size)))
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP -> {
                if (handledByPage) return true
                if (moved) {
                    finishTurn(forward)
                } else if (pageLoader.getClickAdZone(e.x, e.y, 0f) != 1) {
                    when {
                        e.x > width * 2 / 3 -> startTurn(true)
                        // In full-screen mode a tap on either side turns forward.
                        e.x < width / 3 -> startTurn(fullScreen)
                        fullScreen -> readListener.onFullScreenMenu()
                        else -> readListener.onMenuShow()
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                target = null
                progress = 0f
                invalidate()
            }
        }
        return true
    }

    /** A tap: the turn animates from the start when the page coming is known. */
    private fun startTurn(next: Boolean) {
        if (!pageLoaded) return
        forward = next
        target = if (next) {
            if (pageLoader.hasNextPage()) pageLoader.getNextBitmap() else null
        } else {
            if (pageLoader.hasPrevPage()) pageLoader.getPrevBitmap() else null
        }
        progress = 0f
        finishTurn(next)
    }

    /**
     * Animates to the end, then turns. Without a known page coming (a chapter still to load, the
     * book's first or last page) or in style none it turns at once, and the loader reports.
     */
    private fun finishTurn(next: Boolean) {
        val to = target
        if (to == null || flipStyle == PrefsManager.FLIP_STYLE_NONE) {
            target = null
            turn(next)
            return
        }
        val from = curPage
        animator = ValueAnimator.ofFloat(progress, 1f).also { anim ->
            anim.duration = (300 * (1f - progress)).toLong()
            anim.addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animator = null
                    target = null
                    pendingFrom = from
                    pendingTo = to
                    turn(next)
                    invalidate()
                }
            })
            anim.start()
        }
    }

    private fun turn(next: Boolean) {
        if (next) turnNextPage() else turnPrevPage()
    }

    override fun onDraw(canvas: Canvas) {
        val cur = curPage ?: return
        val to = target
        if (to != null) {
            // The page on top moves away from the one under it.
            if (forward) drawTransition(canvas, cur, to, progress) else drawTransition(canvas, to, cur, 1f - progress)
            return
        }
        if (pendingTo != null && cur === pendingFrom) {
            canvas.drawBitmap(pendingTo!!, 0f, 0f, null)
            return
        }
        pendingFrom = null
        pendingTo = null
        canvas.drawBitmap(cur, 0f, 0f, null)
    }

    /** away: 0 the top page covers the one under it, 1 it is gone. */
    private fun drawTransition(canvas: Canvas, top: Bitmap, under: Bitmap, away: Float) {
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawBitmap(under, 0f, 0f, null)
        when (flipStyle) {
            PrefsManager.FLIP_STYLE_VERTICAL -> {
                val y = -away * h
                canvas.drawBitmap(top, 0f, y, null)
                canvas.drawRect(0f, y + h, w, y + h + 8f, shadowPaint)
            }
            PrefsManager.FLIP_STYLE_EMULATION -> {
                // The part right of the fold line lies folded back over the page, its back showing.
                val fold = w * (1f - away)
                canvas.save()
                canvas.clipRect(0f, 0f, fold, h)
                canvas.drawBitmap(top, 0f, 0f, null)
                canvas.restore()
                val flap = min(w - fold, fold)
                canvas.save()
                canvas.clipRect(fold - flap, 0f, fold, h)
                canvas.scale(-1f, 1f, fold, 0f)
                canvas.drawBitmap(top, 0f, 0f, backPaint)
                canvas.restore()
                canvas.drawRect(fold, 0f, fold + 12f, h, shadowPaint)
            }
            else -> {
                val x = -away * w
                canvas.drawBitmap(top, x, 0f, null)
                canvas.drawRect(x + w, 0f, x + w + 8f, h, shadowPaint)
            }
        }
    }
}
