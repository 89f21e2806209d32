/*
 * Caches a loaded chapter's text under the book id and the catalog entry's id, then passes the
 * chapter to the callback; on error the callback gets null.
 */
package com.zalratec.vmnovel.ui.activity.read.view.pageloader

import com.zalratec.vmnovel.data.entity.ChapterWrapper
import com.zalratec.vmnovel.utils.manager.CacheManager
import rx.Subscriber

/**
 * 章节内容保存订阅
 */
class ChapterSaveSubscriber(private val callback: (ChapterWrapper?) -> Unit, private val pageLoader: PageLoader, private val index: Int) : Subscriber<ChapterWrapper>() {
    override fun onNext(t: ChapterWrapper?) {
        t?.rows
        // index counts from one, so index 1 saves under chapters[0].
        CacheManager.getInstance().saveChapterFile(pageLoader.book.bookId, pageLoader.chapters[index - 1]._id, t!!.rows.content)
        callback(t)
    }

    override fun onCompleted() {

    }

    override fun onError(e: Throwable?) {
        callback(null)
    }
}
