/*
 * Passes a chapter's page count to the optional callback, or 1 on error; a zero count while on the
 * chapter's last page is reported to the listener as a turn-page failure.
 */
package com.zalratec.vmnovel.ui.activity.read.view.pageloader

import rx.Subscriber

/**
 * 获取当前章节页数回调
 */
class PageCountSubscriber(private val callback: ((Int) -> Unit)?, private val pageLoader: PageLoader) : Subscriber<Int>() {
    override fun onNext(t: Int?) {
        callback?.invoke(t!!)
        if (pageLoader.isChapterLastPage() and (t == 0))
            pageLoader.listener?.onTurnPageFail(3)
    }

    override fun onCompleted() {

    }

    override fun onError(e: Throwable?) {
        callback?.invoke(1)
    }
}
