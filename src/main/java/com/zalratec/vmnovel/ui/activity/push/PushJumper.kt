/*
 * Routes a push notification's jump_id to a destination. handleJump is the entry point. It records
 * the book, URL and chapter arguments in the pending fields. If HomeAt is already in the activity
 * stack it dispatches at once; otherwise it starts LaunchAt with only the jump_id. dispatchJump
 * maps each jump type to a screen or to an external browser intent. markBookUpdated reacts to the
 * same ids without navigating, by updating bookshelf flags or posting bus events.
 */
package com.zalratec.vmnovel.ui.activity.push

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.blankj.utilcode.util.ActivityUtils
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.FindBookEvent
import com.zalratec.vmnovel.data.entity.UpdateBookFlagEvent
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackAt
import com.zalratec.vmnovel.ui.activity.launch.LaunchAt
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.manager.EventManager
import com.zalratec.vmnovel.utils.manager.PrefsManager

object PushJumper {
    const val TYPE_BOOK_DETAIL = "1"
    const val TYPE_WEBSITE = "3"
    const val TYPE_FEEDBACK = "9"
    const val TYPE_BROWSER = "5"
    const val TYPE_HOME = "10"
    const val TYPE_FIND_BOOK = "14"

    /**
     * These are overwritten on every handleJump call. When the LaunchAt branch is taken, these
     * fields are the only place the book id, URL and chapter name are kept.
     */
    var pendingBookId: String = "0"
    var pendingJumpUrl: String = ""
    var pendingChapterName: String = ""

    fun dispatchJump(context: Context, jump_id: String, book_id: String, jump_url: String, chapter_name: String) {
        // Ids with no branch here, including TYPE_FIND_BOOK, do nothing.
        when (jump_id) {
            TYPE_HOME -> { HomeAt.start(context,TYPE_HOME) }
            TYPE_FEEDBACK -> { FeedbackAt.start(context) }
            // book_id must parse as an Int. An empty id skips the jump, and a non-numeric one
            // makes toInt throw.
            TYPE_BOOK_DETAIL -> { if (book_id.length > 0){ DetailAt.start(context, book_id.toInt(), LogUpUtils.LOG_PUSH) } }
            TYPE_WEBSITE -> { WebsiteAt.start(context, jump_url, chapter_name) }
            TYPE_BROWSER -> { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(jump_url))) }
        }
    }

    fun handleJump(context: Context, jump_id: String, book_id: String, jump_url: String, chapter_name: String) {
        pendingBookId = book_id
        pendingJumpUrl = jump_url
        pendingChapterName = chapter_name
        if (ActivityUtils.isActivityExistsInStack(HomeAt::class.java)) {
            dispatchJump(context, jump_id, book_id, jump_url, chapter_name)
        } else {
            LaunchAt.start(context, jump_id)
        }
    }

    fun markBookUpdated(context: Context, jump_id: String, book_id: String, chapter_name: String) {
        when (jump_id) {
            TYPE_HOME -> {
                if (book_id.length > 0) {
                    var bookList = XsApp.getInstance().shuJiaList
                    // Fall back to the saved bookshelf when the in-memory one is empty
                    if (bookList.isEmpty()) {
                        val saved = PrefsManager.getShuJiaList()
                        if (saved != null && saved.size > 0) {
                            XsApp.getInstance().shuJiaList = saved
                            bookList = XsApp.getInstance().shuJiaList
                        }
                    }
                    // Only the first bookshelf entry whose book_id matches is flagged. The whole
                    // list is then saved, listeners are notified through EventManager and RxBus,
                    // and the method returns. If nothing matches, everything stays unchanged and
                    // nothing is posted.
                    for (i in bookList.indices) {
                        if (bookList[i].book_id.toString() == book_id) {
                            bookList[i].has_new = 1
                            if (chapter_name.length > 0) {
                                bookList[i].chapter_new_name = chapter_name
                            }
                            PrefsManager.setShuJiaList(XsApp.getInstance().shuJiaList)
                            EventManager.postUpdateShuJiaEvent()
                            RxBus.getDefault().post(UpdateBookFlagEvent())
                            return
                        }
                    }
                }
            }
            TYPE_FEEDBACK -> { EventManager.postRedDotFlagEvent(TYPE_FEEDBACK, true) }
            // book_id must be numeric here, since this branch has no empty check like the
            // TYPE_HOME one.
            TYPE_FIND_BOOK -> { RxBus.getDefault().post(FindBookEvent(book_id.toInt())) }
        }
    }
}
