/*
 * Describes one row for a multi-type list adapter. The row type is fixed at construction and
 * returned by getItemType for MultiItemEntity, and the mutable fields hold whatever payload that
 * row type uses.
 */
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
    /**
     * Starts empty rather than null, so callers can put entries without a null check.
     */
    var blockMap: HashMap<Int, List<BlockBean>> = HashMap()
    var book: Books.Book? = null
    var block: BlockBean? = null
    var rowCount: Int = 0
    var books: List<Books.Book>? = null

    var cityResult: BookCityResult? = null
    var columnIndex: Int = 0
    /**
     * Private and assigned only in init, so a row never changes its view type.
     */
    private var itemType: Int

    var visible: Boolean = true

    var blockId: Int = 0

    var showHeader: Boolean = false

    /**
     * Keeps a view reference on the model; it lives as long as the item does.
     */
    var headerView: View? = null

    var isExpanded :Boolean =false

    var itemView: View? = null

    override fun getItemType(): Int {
        return itemType
    }

    init {
        itemType = type
    }

    /**
     * Grouped number ranges: 1001–1003 list parts, 2001–2002 grid parts, 170–172 rank rows, 190
     * notice rows. All values are distinct, and any new one must be too.
     */
    companion object {
        val typeTitle = 1
        val typeBanner = 2
        val typeDivider = 3
        val TYPE_LIST_HEAD = 1001
        val typeListBody = 1002
        val TYPE_LIST_FOOT = 1003
        val typeGridHead = 2001
        val typeGridBody = 2002
        val TYPE_RANK = 3001
        val typeAd = 4001
        val typeSearch = 4
        val TYPE_MORE = 7
        val TYPE_HOT_WORDS = 8
        val typeFooter = 10
        val typePromo = 11
        val typeCover = 12
        val typeBookList = 13
        val TYPE_TAG = 14
        val typeSpacer = 16
        val typeEmpty = 17
        val typeRankItem = 170
        val typeRankItemTwo = 171
        val TYPE_RANK_ITEM_THREE = 172
        val typeNotice = 19
        val typeNoticeItem = 190
        val typeTopBlock = 20
        val typeScrollBlock = 21
        val typeNoticeHeader = 22
        val typeGridBlock = 23
        val typeMultiBlock = 24
        val typeLargeCover = 25
        val typeHalfSpan = 26
    }

}
