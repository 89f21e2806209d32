/*
 * Handles a bookmark picked from a dialog. It closes the dialog, moves the reader to the
 * bookmarked chapter with its saved buffer positions, then closes the panels.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.app.Dialog
import com.zalratec.vmnovel.data.entity.BookmarksBean
import com.zalratec.vmnovel.utils.manager.SettingManager

class BookmarkSelectAction(private val readAt: ReadAt) : (Dialog, BookmarksBean?) -> Unit {
    override fun invoke(dialog: Dialog, result: BookmarksBean?) {
        dialog.dismiss()
        // `result` must be non-null here; a null bookmark throws before any state changes.
        ReadAt.setChapterIndex(readAt,result?.currentChapter!!)
        // Progress is only saved for chapter indexes above 0, so choosing chapter 0 leaves the
        // stored progress as it was.
        if (ReadAt.getChapterIndex(readAt) > 0) {
            SettingManager.getInstance().saveReadProgress(readAt.getBook().book_id, ReadAt.getChapterIndex(readAt),
                    result?.m_mbBufBeginPos,
                    result?.m_mbBufEndPos)
        }
        // Loading is cleared before the jump so `jumpToChapter` starts from a non-loading state.
        ReadAt.setLoading(readAt,false)
        readAt.jumpToChapter(ReadAt.getChapterIndex(readAt))
        ReadAt.closePanels(readAt)
    }
}
