/*
 * Binds each book-city row by its item type. The init block maps every type to one of six row
 * layouts, and convert fills that layout, building the nested book cells and block sections by
 * hand for the types that hold several books. Change buttons call back into the fragment to load
 * another batch for their block. Exposure reporting runs apart from binding: refreshScrollBlock
 * and refreshNoticeBlock scan the current data and report each block's book ids once, tracked in
 * exposedBlocks until resetState clears it.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.ui.activity.column.ColumnAt
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.utils.LogType
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

/**
 * Draws the rows BookCityFragment3 builds from a channel's templates: block headers ("更多" opens
 * the block's column; "换一换", on the promo header and the notice footer, brings another batch),
 * single books, rows of several books, blocks with their books, ads and the footer. Rows holding
 * one book are opened by the fragment's item click; rows of several books open the tapped book.
 */
class BookCityItemAdp(
    private val fragment: BookCityFragment3,
    data: MutableList<BookCityItem>,
    private val channelId: Int
) : BaseMultiItemQuickAdapter<BookCityItem, BaseViewHolder>(data) {

    // Blocks whose books were already reported as seen, per template (8 scroll, 12 notice).
    private val exposedBlocks = HashSet<String>()

    /**
     * Several item types share one layout, and convert tells them apart by itemType. Types that
     * convert does not match fall to its last branch, which expects the llBlocks container of
     * it_book_city_blocks.
     */
    init {
        for (type in intArrayOf(BookCityItem.typeSearch, BookCityItem.typePromo, BookCityItem.typeNoticeHeader, BookCityItem.typeNoticeItem)) {
            addItemType(type, R.layout.it_book_city_title)
        }
        for (type in intArrayOf(BookCityItem.typeTitle, BookCityItem.typeLargeCover, BookCityItem.typeBookList, BookCityItem.typeRankItemTwo)) {
            addItemType(type, R.layout.it_book_city_book)
        }
        for (type in intArrayOf(BookCityItem.typeGridHead, BookCityItem.typeGridBody, BookCityItem.typeRankItem, BookCityItem.typeListBody)) {
            addItemType(type, R.layout.it_book_city_books)
        }
        for (type in intArrayOf(BookCityItem.typeTopBlock, BookCityItem.typeBanner, BookCityItem.typeDivider, BookCityItem.typeScrollBlock,
                BookCityItem.typeEmpty, BookCityItem.typeGridBlock, BookCityItem.typeMultiBlock, BookCityItem.typeNotice)) {
            addItemType(type, R.layout.it_book_city_blocks)
        }
        addItemType(BookCityItem.typeAd, R.layout.it_book_city_ad)
        addItemType(BookCityItem.typeCover, R.layout.it_book_city_ad)
        addItemType(BookCityItem.typeFooter, R.layout.it_book_city_footer)
        addItemType(BookCityItem.typeSpacer, R.layout.it_book_city_footer)
    }

    override fun convert(helper: BaseViewHolder, item: BookCityItem) {
        when (item.itemType) {
            BookCityItem.typeSearch -> {
                helper.setText(R.id.tvTitle, item.title)
                helper.setText(R.id.tvChange, item.subtitle)
                // In this BaseViewHolder, setGone takes a visible flag, so the button shows only
                // when a subtitle exists.
                helper.setGone(R.id.tvChange, !item.subtitle.isNullOrEmpty())
                // right_name ("更多") opens the block's column.
                helper.getView<View>(R.id.tvChange).setOnClickListener { ColumnAt.openColumn(it.context, item.blockId) }
            }
            BookCityItem.typePromo, BookCityItem.typeNoticeHeader, BookCityItem.typeNoticeItem -> {
                // The notice footer carries only the change button; the headers carry the title.
                helper.setText(R.id.tvTitle, if (item.itemType == BookCityItem.typeNoticeItem) "" else item.title)
                helper.setText(R.id.tvChange, "换一换")
                helper.setGone(R.id.tvChange, item.itemType != BookCityItem.typeNoticeHeader)
                helper.getView<View>(R.id.tvChange).setOnClickListener {
                    // Passes the row's title, block id and position so the fragment knows which
                    // block the new batch is for; a null title goes as an empty string.
                    fragment.loadMoreBooks(item.title ?: "", item.blockId, item.position)
                }
            }
            BookCityItem.typeTitle, BookCityItem.typeLargeCover, BookCityItem.typeBookList, BookCityItem.typeRankItemTwo -> {
                val book = item.book
                ImgLoader.loadBookCover(helper.getView(R.id.ivCover), book?.book_cover)
                helper.setText(R.id.tvName, book?.book_name)
                // Author and category are joined with a middle dot, and whichever is null is
                // skipped; with both null the line is empty.
                helper.setText(R.id.tvAuthor, listOfNotNull(book?.author_name, book?.category_name).joinToString(" · "))
                helper.setText(R.id.tvIntro, book?.book_brief)
                // The divider's visibility follows the item's visible flag.
                helper.setGone(R.id.divider, item.visible)
            }
            BookCityItem.typeGridHead, BookCityItem.typeGridBody, BookCityItem.typeRankItem, BookCityItem.typeListBody -> {
                // Only rank rows get numbered names.
                fillBooks(helper.getView(R.id.llBooks), item.books, item.itemType == BookCityItem.typeRankItem)
            }
            BookCityItem.typeAd, BookCityItem.typeCover -> {
                val container = helper.getView<ViewGroup>(R.id.flAd)
                container.removeAllViews()
                // When there is nothing to show, the container stays empty because it was cleared
                // first.
                val adView = (if (item.itemType == BookCityItem.typeAd) item.itemView else item.headerView) ?: return
                (adView.parent as? ViewGroup)?.removeView(adView)
                // A View can have only one parent, so the ad view is detached from any earlier row
                // before it is added here; addView would throw otherwise.
                container.addView(adView)
            }
            BookCityItem.typeFooter -> helper.setText(R.id.tvFooter, "— 已经到底了 —")
            // The spacer reuses the footer layout with no text.
            BookCityItem.typeSpacer -> helper.setText(R.id.tvFooter, "")
            else -> fillBlocks(helper.getView(R.id.llBlocks), blocksOf(item))
        }
    }

    private fun blocksOf(item: BookCityItem): List<BlockBean> {
        // Source order is a single block first, then the channel result's block list, then the
        // blocks stored for this row's position, and otherwise none.
        item.block?.let { return listOf(it) }
        item.cityResult?.block_list?.let { return it }
        return item.blockMap[item.position] ?: emptyList()
    }

    private fun fillBlocks(container: LinearLayout, blocks: List<BlockBean>) {
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        for (block in blocks) {
            // The root of the footer layout is used as the block title, so it must stay a
            // TextView.
            val title = inflater.inflate(R.layout.it_book_city_footer, container, false) as TextView
            title.text = block.block_name
            container.addView(title)
            val row = LinearLayout(container.context)
            container.addView(row)
            // Each block's cells go into a plain LinearLayout row, without numbers.
            fillBooks(row, block.book_list, false)
        }
    }

    private fun fillBooks(container: LinearLayout, books: List<Books.Book>?, ranked: Boolean) {
        // Cleared first because recycled rows still hold the cells of their previous item.
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        for (book in books.orEmpty()) {
            val cell = inflater.inflate(R.layout.it_book_city_cell, container, false)
            ImgLoader.loadBookCover(cell.findViewById<ImageView>(R.id.ivCover), book.book_cover)
            cell.findViewById<TextView>(R.id.tvName)!!.text =
                if (ranked) "${book.book_position + 1}. ${book.book_name}" else book.book_name
            cell.setOnClickListener {
                // The source tag joins the channel log prefix and this adapter's channel id with a
                // hyphen, and is_player is passed on to the detail screen.
                DetailAt.start(it.context, book.book_id, LogUpUtils.Factory.LOG_SC_CHANNEL + "-" + channelId, book.is_player)
            }
            container.addView(cell)
        }
    }

    /** Forgets which blocks were reported, as the list is rebuilt. */
    fun resetState() {
        exposedBlocks.clear()
    }

    fun refreshScrollBlock() {
        reportBlocks(BookCityItem.typeScrollBlock)
    }

    fun refreshNoticeBlock() {
        reportBlocks(BookCityItem.typeEmpty)
    }

    // Reports the books of each block of the given row type as seen, once per block.
    private fun reportBlocks(type: Int) {
        // Scans every row currently in the adapter, not only the visible ones.
        for (item in data) {
            if (item.itemType != type) continue
            for (block in blocksOf(item)) {
                // Book ids are joined with commas: books 5, 9 and 12 give "5,9,12".
                val ids = block.book_list.orEmpty().joinToString(",") { it.book_id.toString() }
                // The key pairs the row position with the block id, as in "3-17", and HashSet.add
                // returns false for a key already seen, so each block is reported once. A block
                // with no books is neither reported nor marked, so it is reported once it has
                // books.
                if (ids.isNotEmpty() && exposedBlocks.add("${item.position}-${block.block_id}")) {
                    // This log source is the channel prefix with the row position appended
                    // directly, with no hyphen.
                    LogUpUtils.Factory.collectBookAction(LogType.EXPOSURE, LogUpUtils.Factory.LOG_SC_CHANNEL + item.position, ids)
                }
            }
        }
    }
}
