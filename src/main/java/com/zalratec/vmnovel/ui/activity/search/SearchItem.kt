/*
 * Describes one row of the search list for a multi-type adapter. getItemType returns the type
 * given at construction, to be matched against the TYPE_ constants, and book and word hold that
 * row's data, both null until set.
 */
package com.zalratec.vmnovel.ui.activity.search

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.WordsResp

class SearchItem(private var itemType: Int): MultiItemEntity {
    override fun getItemType() = itemType

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_BOOK = 1
        const val TYPE_WORD = 2
        const val TYPE_LOADING = 3
        const val TYPE_MORE = 4
        const val TYPE_EMPTY = 5
    }
    var book: Books.Book? = null
    var word: WordsResp.WordBean? = null
}
