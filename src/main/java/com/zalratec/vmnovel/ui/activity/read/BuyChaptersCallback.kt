/*
 * Handles the server's reply to a chapter purchase. On a success code it updates the coin balance
 * and records the bought chapter ids. It then either reloads the chapter or clears the read view's
 * cache. Failures are tracked with their message. When `reload` is set, the loading indicator is
 * hidden once the request finishes.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BuyChaptersResp
import com.zalratec.vmnovel.data.entity.ReLoadChapterEvent
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.utils.FunUtils

class BuyChaptersCallback(
    private val readAt: ReadAt,
    private val chapterIds: String,
    private val reload: Boolean
) : SimpleSubscriber<BuyChaptersResp>() {

    override fun getClassType(): Class<BuyChaptersResp> {
        return BuyChaptersResp::class.java
    }

    override fun onSuccess(bean: BuyChaptersResp) {
        super.onSuccess(bean)
        // A response can arrive with a failure code; nothing is updated then.
        if (FunUtils.isSuccess(bean.code)) {
            val result: BuyChaptersResp.ResultBean? = bean.result
            if (result != null) {
                // Coins are only updated when the reply carries a result body.
                XsApp.getInstance().setCoin(result.coin)
            }
            // `chapterIds` is comma separated, so "12,13" is stored as ["12", "13"].
            FunUtils.saveBuyChapters(readAt.getBook().book_id, chapterIds.split(",").toMutableList())
            if (reload) {
                readAt.reloadChapter(ReLoadChapterEvent())
            } else {
                // Without a reload, clearing the cache makes the read view redraw with the
                // now-bought chapters.
                ReadAt.getReadView(readAt)?.clearCache()
            }
        }
    }

    override fun onFinish(isSuccess: Boolean, bean: BuyChaptersResp?, e: Throwable?) {
        super.onFinish(isSuccess, bean, e)
        // `onFinish` gets `isSuccess`, so it covers both outcomes; the indicator is only hidden
        // for the reload path.
        if (reload) {
            readAt.hideLoading()
        }
    }

    override fun onFail(msg: String) {
        super.onFail(msg)
        XsApp.getInstance().trackEventWithLabel(AppConstants.BUY_CHAPTER_FAIL, msg)
    }
}
