/*
 * A do-nothing chapter callback for callers that need no result from a load.
 */
package com.zalratec.vmnovel.ui.activity.read.view.pageloader

import com.zalratec.vmnovel.data.entity.ChapterWrapper

/**
 * 空实现的章节回调
 */
object EmptyChapterCallback : (ChapterWrapper?) -> Unit {
    override fun invoke(chapter: ChapterWrapper?) {

    }
}
