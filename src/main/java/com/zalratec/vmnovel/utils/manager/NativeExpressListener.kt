/*
 * Handles GDT template feed loads for one position. A finished load, with or without ads, clears
 * the loading flag in AdManagerGDT for positions "3" and "9". Each loaded view is then rendered,
 * and only views that render successfully go into the AdManagerGDT queue for their position.
 * Exposure and clicks are reported through AdManager.apiAdBack.
 */
package com.zalratec.vmnovel.utils.manager

import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.zalratec.vmnovel.utils.MLog

/**
 * GDT 模板信息流：渲染成功的 view 按广告位存入 AdManagerGDT 的队列
 */
class NativeExpressListener(private val adPosition: String) : NativeExpressAD.NativeExpressADListener {
    /**
     * Only positions "3" and "9" have loading flags; other positions leave AdManagerGDT unchanged.
     */
    private fun loadEnd() {
        if (adPosition == "3") {
            AdManagerGDT.isLoadingChapterCenter = false
        } else if (adPosition == "9") {
            AdManagerGDT.isLoadingChapterEnd = false
        }
    }

    override fun onNoAD(error: AdError?) {
        // The flag is cleared on failure too, so a later preload can try again.
        loadEnd()
        MLog.e("=============>>> GDT adPosition=$adPosition onNoAD ${error?.errorCode} ---> ${error?.errorMsg}")
    }

    override fun onADLoaded(views: MutableList<NativeExpressADView>?) {
        // The flag is cleared when data arrives, before any view is rendered, so a new load can
        // start while these views are still rendering.
        loadEnd()
        // Loaded views are not queued yet; each is added only in onRenderSuccess.
        views?.forEach { it.render() }
    }

    override fun onRenderFail(view: NativeExpressADView?) {
        // A view that fails to render is not queued.
        MLog.e("=============>>> GDT $adPosition onRenderFail")
    }

    override fun onRenderSuccess(view: NativeExpressADView?) {
        if (view == null) return
        // Views for "3" and "9" go to the reading queues and their new sizes are logged; "12" and
        // "15" go to their lists; views for any other position are dropped.
        when (adPosition) {
            "3" -> {
                AdManagerGDT.gdtReadFeed.add(view)
                MLog.e("=======>>> GDT 章节中 预存数量 " + AdManagerGDT.gdtReadFeed.size)
            }
            "9" -> {
                AdManagerGDT.gdtReadFeedEnd.add(view)
                MLog.e("=======>>> GDT 章节末尾 预存数量 " + AdManagerGDT.gdtReadFeedEnd.size)
            }
            "12" -> AdManagerGDT.gdtSJList.add(view)
            "15" -> AdManagerGDT.gdtScFeed.add(view)
        }
    }

    override fun onADExposure(view: NativeExpressADView?) {
        AdManager.apiAdBack(adPosition, 0, 1, "3")
    }

    override fun onADClicked(view: NativeExpressADView?) {
        AdManager.apiAdBack(adPosition, 1, 1, "3")
    }

    override fun onADClosed(view: NativeExpressADView?) {}

    override fun onADLeftApplication(view: NativeExpressADView?) {}
}
