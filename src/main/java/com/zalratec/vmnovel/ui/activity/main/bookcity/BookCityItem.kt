package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.BookCityResult
import com.zalratec.vmnovel.data.entity.Books

class BookCityItem(type: Int) : MultiItemEntity {
    var title: String? = null
    var subtitle: String? = null
    var position: Int = 0
    var blockMap: HashMap<Int, List<BlockBean>> = HashMap()
    var book: Books.Book? = null
    var block: BlockBean? = null
    var rowCount: Int = 0
    var books: List<Books.Book>? = null

    var cityResult: BookCityResult? = null
    var columnIndex: Int = 0
    private var itemType: Int

    var visible: Boolean = true

    var headerView: View? = null

    var isExpanded :Boolean =false

    var itemView: View? = null

    override fun getItemType(): Int {
        return itemType
    }

    init {
        itemType = type
    }

    companion object {
        val TYPE_TITLE = 1
        val TYPE_BANNER = 2
        val TYPE_DIVIDER = 3
        val TYPE_LIST_HEAD = 1001
        val TYPE_LIST_BODY = 1002
        val TYPE_LIST_FOOT = 1003
        val TYPE_GRID_HEAD = 2001
        val TYPE_GRID_BODY = 2002
        val TYPE_RANK = 3001
        val TYPE_AD = 4001
        val TYPE_SEARCH = 4
        val TYPE_MORE = 7
        val TYPE_HOT_WORDS = 8
        val TYPE_FOOTER = 10
        val TYPE_PROMO = 11
        val TYPE_COVER = 12
        val TYPE_BOOK_LIST = 13
        val TYPE_TAG = 14
        val TYPE_SPACER = 16
        val TYPE_EMPTY = 17
        val TYPE_RANK_ITEM = 170
        val TYPE_RANK_ITEM_TWO = 171
        val TYPE_RANK_ITEM_THREE = 172
        val TYPE_NOTICE = 19
        val TYPE_NOTICE_ITEM = 190
    }

}
