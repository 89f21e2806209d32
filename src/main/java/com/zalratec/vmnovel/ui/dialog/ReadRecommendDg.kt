package com.zalratec.vmnovel.ui.dialog

import android.content.Context
import com.zalratec.vmnovel.data.entity.Books

/**
 * The same recommendations on leaving the reader; isJoin tells whether the book left is on the shelf.
 */
class ReadRecommendDg(context: Context, books: MutableList<Books.Book>, private val isJoin: Boolean) : HomeReadCommendDg(context, books) {

    override val title get() = if (isJoin) "已加入书架，再看看这些" else "看过这本书的人还在看"
}
