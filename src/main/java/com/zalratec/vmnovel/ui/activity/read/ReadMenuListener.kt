/*
 * Turns reading-menu taps into actions on the current book. It can open the book's detail screen
 * and close the reader, open feedback, or save a bookmark taken from the page loader and then
 * refresh the bookmark state.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.Anim
import com.zalratec.vmnovel.data.entity.BookmarksBean
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackAt
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.CacheManager
import com.zalratec.vmnovel.utils.manager.ShuqianManager
import menu.MenuView

class ReadMenuListener(private val readAt: ReadAt) : MenuView.Listener {

    /**
     * Other taps have no action.
     */
    override fun onOtherClick() {}

    override fun onDetailClick() {
        val book = readAt.getBook()
        DetailAt.start(readAt, book!!.book_id, ReadAt.getSourceType())
        readAt.finish()
    }

    override fun onFeedbackClick() {
        val book = readAt.getBook()
        val catalogs = CacheManager.getInstance().getCatalogs(book!!.book_id)
        val chapterIndex = ReadAt.getChapterIndex(readAt)
        // Feedback opens only when the chapter index is between zero and the cached catalog size,
        // inclusive. For a 10-entry catalog, indices 0 through 10 pass.
        if (chapterIndex >= 0 && chapterIndex <= catalogs.size) {
            FeedbackAt.start(readAt)
            readAt.setTransition(Anim.ENTER, Anim.EXIT)
        }
    }

    override fun onBookmarkClick() {
        var bookmarksBean: BookmarksBean? = null
        val readView = ReadAt.getReadView(readAt)
        val pageLoader = readView?.pageLoader
        // Without a read view or page loader, the bookmark stays null and is still handed to
        // ShuqianManager.
        if (readView != null && pageLoader != null) {
            bookmarksBean = pageLoader.getBookmark()
        }
        ShuqianManager.getInstance().seBookmarksBean(bookmarksBean, readAt.getBook()?.book_id)
        ToastUtils.showSingleToast("已加入书签")
        ReadAt.refreshBookmarkState(readAt)
    }
}
