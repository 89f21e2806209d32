/*
 * Handles a chapter picked in the catalog dialog. It closes the dialog, saves progress at the
 * start of that chapter and syncs the dialog's selection. It then jumps to the chapter and closes
 * the panels.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.app.Dialog
import com.zalratec.vmnovel.utils.manager.SettingManager

class CatalogSelectAction(private val readAt: ReadAt) : (Dialog, Int?) -> Unit {
    override fun invoke(dialog: Dialog, position: Int?) {
        dialog.dismiss()
        // `position` must be non-null or this throws.
        ReadAt.setChapterIndex(readAt,position!!)
        // Chapter 0 is not saved; other chapters save begin and end positions of 0, the chapter's
        // start.
        if (ReadAt.getChapterIndex(readAt) > 0) {
            SettingManager.getInstance().saveReadProgress(readAt.getBook().book_id, ReadAt.getChapterIndex(readAt), 0, 0)
        }
        // The catalog dialog must still exist; it is asserted non-null twice.
        ReadAt.getCatalogDialog(readAt)!!.chapterAdapter.setSelectedIndex(ReadAt.getChapterIndex(readAt))
        ReadAt.getCatalogDialog(readAt)!!.scrollToChapter(ReadAt.getChapterIndex(readAt))
        ReadAt.setLoading(readAt,false)
        readAt.jumpToChapter(ReadAt.getChapterIndex(readAt))
        ReadAt.closePanels(readAt)
    }
}
