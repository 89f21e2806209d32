/*
 * Builds and shows one channel page of a book-city screen as a flat list of typed BookCityItem
 * rows in a 12-span grid. Server templates are turned into rows by applyBookCityData, which calls
 * addTitleItem and buildBlockItems for each block. Rows are added in order to the shared items
 * list, which is then handed to the adapter. Per-block maps record where each block starts, how
 * many rows it built, its page and its book count, so that loadMoreBooks can later overwrite that
 * block's rows in place. A feed template (17) fills the page end, and further feed pages come from
 * loadBlockTypes through the pull-to-load-more listener, using the page, itemCount and lastBlockId
 * fields.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.annotation.SuppressLint
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.data.entity.BookCityResp
import com.zalratec.vmnovel.data.entity.BookCityResult
import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.MultiBooksResp
import com.zalratec.vmnovel.data.entity.SrollUploadEvent
import com.zalratec.vmnovel.data.entity.UpdateTabEvent
import com.zalratec.vmnovel.data.entity.WordsResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.detail.PlayerDetailAt
import com.zalratec.vmnovel.ui.activity.main.view.BaseChannelFragment
import com.zalratec.vmnovel.ui.activity.search.SearchAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fg_book_city_item.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.min

@SuppressLint("ValidFragment")
class BookCityFragment3 : BaseChannelFragment() {
    private var adapter: BookCityItemAdp? = null
    /**
     * Set from BookCityFragment5's channel lists in lazyLoad, or from an UpdateTabEvent, and used
     * as the key for the preference cache and for the shared bookCityResults map.
     */
    private var channelId: Int = 0
    private var noNetView: View? = null
    private var wordBean: WordsResp.WordBean? = null
    /**
     * True for the tab at position 0. When tmp_book_city is "2", other tabs only load once
     * onHiddenChanged sets this flag.
     */
    private var firstPage = false
    /**
     * Copied from the "isAudioChannel" argument. It chooses the audio channel list, enables the
     * recent-listen bar, and turns off the spacer row, search header and floating banner.
     */
    private var isListenMode = false

    /**
     * Turns true once a feed template (17) is built. After that, the load-more and refresh
     * handlers treat the page as having a paged feed.
     */
    private var hasMore = false
    private var lastBlockId: Int = 0
    /**
     * Running count of feed books across the first response and every later page. Each multiple of
     * 5 triggers an ad row, so ads keep their spacing across pages.
     */
    private var itemCount = 0
    /**
     * Next feed page to request. It starts at 2 because page 1 arrives inside the book-city
     * response, and refresh resets it to 2.
     */
    private var page = 2

    private val items = mutableListOf<BookCityItem>()
    /**
     * Indices in items replaced by the latest append. Each template branch in buildBlockItems
     * clears it before filling it.
     */
    private val itemPositions = mutableListOf<Int>()
    /**
     * Block id to the index of the row just before that block's content rows. addOrReplaceItem
     * adds offset+1 to it to find a row.
     */
    private var blockFirstIndex: HashMap<Int, Int> = hashMapOf()
    /**
     * Block id to the next page number to send from loadMoreBooks. A missing entry means page 1.
     */
    private var blockPageMap: HashMap<Int, Int> = hashMapOf()
    /**
     * Block id to the number of books the block shows. It is sent as "count" when more books are
     * requested.
     */
    private var blockTypeMap: HashMap<Int, Int> = hashMapOf()
    /**
     * Block id to how many content rows the first build produced. Appends may only overwrite
     * offsets below this count.
     */
    private var blockCountMap: HashMap<Int, Int> = hashMapOf()

    private var channelName = ""

    /**
     * Turns one block's book list into grid rows for its template. The number of books used and
     * the count stored in blockTypeMap depend on tplId. With isAppend false the rows are added at
     * the end of items. With isAppend true each row overwrites the row at the same offset built
     * earlier, so a block's size never changes. The local itemCount is separate from the feed
     * counter field.
     */
    private fun buildBlockItems(lists: List<Books.Book>?, title: String, tplId: Int, blockId: Int, isAppend: Boolean) {
        val itemCount: Int
        val tpl = tplId
        if (!isAppend) {
            // The block's title or header row has just been added, so the last index is that row.
            // Example: with 4 rows before the title, the title sits at 4, 4 is stored, and the
            // first content row lands at 5.
            blockFirstIndex[blockId] = items.size - 1
        }
        var count = 6
        when (tpl) {
            // Up to six books go into head rows of three. Example: 5 books give itemCount 5, so
            // only one row (books 0..2) is built and books 3..4 are not shown.
            14 -> {
                itemCount = min(lists?.size ?: 0, 6)
                itemPositions.clear()
                if (itemCount >= 3) {
                    val item = BookCityItem(BookCityItem.typeGridHead)
                    item.books = lists?.subList(0, 3)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, 0)
                }

                if (itemCount >= 6) {
                    val item = BookCityItem(BookCityItem.typeGridHead)
                    item.books = lists?.subList(3, 6)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, 1)
                }
                count = 6
            }
            // No cap here: every book becomes its own title row with a column index. The stored
            // count is still 3.
            15 -> {
                itemCount = lists?.size ?: 0
                for (i in 0 until itemCount) {
                    val item = BookCityItem(BookCityItem.typeTitle)
                    item.columnIndex = i
                    item.book = lists?.get(i)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, i)
                }
                count = 3
            }
            // Up to nine books: one large cover row for book 0, then body rows for books 1..4 and
            // 5..8. Each body row needs its whole group of four, so 7 books give a cover and one
            // body row.
            22 -> {
                itemCount = min(lists?.size ?: 0, 9)
                itemPositions.clear()
                if (itemCount > 0) {
                    val item = BookCityItem(BookCityItem.typeLargeCover)
                    item.visible = true
                    item.blockId = blockId
                    item.title = title
                    item.book = lists!![0]
                    addOrReplaceItem(item, isAppend, blockId, 0)
                }

                if (itemCount >= 5) {
                    val item = BookCityItem(BookCityItem.typeGridBody)
                    item.books = lists?.subList(1, 5)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, 1)
                }

                if (itemCount >= 9) {
                    val item = BookCityItem(BookCityItem.typeGridBody)
                    item.books = lists?.subList(5, 9)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, 2)
                }
                count = 9
            }
            23 -> {
                itemCount = min(lists?.size ?: 0, 8)
                itemPositions.clear()
                for (i in 0 until itemCount) {
                    val item = BookCityItem(BookCityItem.typeBookList)
                    // Every row but the last in the block is marked visible. Example: with 8
                    // books, rows 0..6 are visible and row 7 is not.
                    item.visible = i != itemCount - 1
                    item.columnIndex = i
                    item.blockId = blockId
                    item.title = title
                    item.book = lists?.get(i)
                    addOrReplaceItem(item, isAppend, blockId, i)
                }
                count = 8
            }
            // At most three books are taken, so this template yields a single head row of books
            // 0..2.
            4 -> {
                itemCount = min(lists?.size ?: 0, 3)
                itemPositions.clear()
                if (itemCount >= 3) {
                    val item = BookCityItem(BookCityItem.typeGridHead)
                    item.books = lists?.subList(0, 3)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, 0)
                }

                if (itemCount >= 6) {
                    val item = BookCityItem(BookCityItem.typeGridHead)
                    item.books = lists?.subList(3, 6)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, 1)
                }
                count = 3
            }
            5 -> {
                itemCount = min(lists?.size ?: 0, 4)
                itemPositions.clear()
                for (i in 0 until itemCount) {
                    // Each book is tagged with its rank position in this block (0..3) before the
                    // list is split into pairs of two.
                    lists?.get(i)?.book_position = i
                }

                if (itemCount >= 2) {
                    val item = BookCityItem(BookCityItem.typeRankItem)
                    item.books = lists?.subList(0, 2)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, 0)
                }

                if (itemCount >= 4) {
                    val item = BookCityItem(BookCityItem.typeRankItem)
                    item.books = lists?.subList(2, 4)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, 1)
                }
                count = 4
            }
            // Book 0 becomes a title row and books 1..3 a head row. With 2 or 3 books only the
            // title row is built.
            6 -> {
                itemCount = min(lists?.size ?: 0, 4)
                itemPositions.clear()
                if (itemCount > 0) {
                    val item = BookCityItem(BookCityItem.typeTitle)
                    item.visible = true
                    item.blockId = blockId
                    item.title = title
                    item.book = lists!![0]
                    addOrReplaceItem(item, isAppend, blockId, 0)
                }

                if (itemCount >= 4) {
                    val item = BookCityItem(BookCityItem.typeGridHead)
                    item.books = lists?.subList(1, 4)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, 1)
                }
                count = 4
            }
            7 -> {
                itemCount = min(lists?.size ?: 0, 8)
                itemPositions.clear()
                if (itemCount >= 4) {
                    val item = BookCityItem(BookCityItem.typeGridBody)
                    item.books = lists?.subList(0, 4)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, 0)
                }

                if (itemCount >= 8) {
                    val item = BookCityItem(BookCityItem.typeGridBody)
                    item.books = lists?.subList(4, 8)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, 1)
                }
                count = 8
            }
            // No rows are built here. Its rows come from the scroll-block item added in
            // applyBookCityData, and only the count of 8 is recorded.
            8 -> {
                count = 8
            }
            9 -> {
                itemCount = min(lists?.size ?: 0, 6)
                itemPositions.clear()
                for (i in 0 until itemCount) {
                    lists?.get(i)?.book_position = i
                }

                if (itemCount >= 2) {
                    val item = BookCityItem(BookCityItem.typeRankItem)
                    item.books = lists?.subList(0, 2)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, 0)
                }

                if (itemCount >= 6) {
                    val item = BookCityItem(BookCityItem.typeGridBody)
                    item.books = lists?.subList(2, 6)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, 1)

                }
                count = 6
            }
            // Book 0 goes in a title row, then list-body pairs 1..2 and 3..4. Example: 4 books
            // give the title row and one pair.
            10 -> {
                itemCount = min(lists?.size ?: 0, 5)
                itemPositions.clear()

                if (itemCount > 0) {
                    val item = BookCityItem(BookCityItem.typeTitle)
                    item.visible = true
                    item.blockId = blockId
                    item.title = title
                    item.book = lists!![0]
                    addOrReplaceItem(item, isAppend, blockId, 0)
                }

                if (itemCount >= 3) {
                    val item = BookCityItem(BookCityItem.typeListBody)
                    item.books = lists?.subList(1, 3)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, 1)
                }

                if (itemCount >= 5) {
                    val item = BookCityItem(BookCityItem.typeListBody)
                    item.books = lists?.subList(3, 5)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, 2)
                }
                count = 5
            }
            11 -> {
                itemCount = min(lists?.size ?: 0, 5)
                itemPositions.clear()
                if (itemCount > 0) {
                    val item = BookCityItem(BookCityItem.typeTitle)
                    item.visible = true
                    item.blockId = blockId
                    item.title = title
                    item.book = lists!![0]
                    addOrReplaceItem(item, isAppend, blockId, 0)
                }

                if (itemCount >= 5) {
                    val item = BookCityItem(BookCityItem.typeGridBody)
                    item.books = lists?.subList(1, 5)
                    item.blockId = blockId
                    item.title = title
                    addOrReplaceItem(item, isAppend, blockId, 1)
                }

                count = 5
            }
            else -> {
                count = 0
            }
        }
        // Stored after every build, so the count sent by loadMoreBooks matches the template's
        // capacity.
        blockTypeMap[blockId] = count

        if (isAppend) {
            for (b in itemPositions) {
                items[b].book
            }
        }
    }

    /**
     * Adds a new row or overwrites an existing one for a block. In append mode the target is
     * blockFirstIndex plus offset+1. The write is skipped when the block was never built, or when
     * the offset reaches the rows built first time. Example: first index 4 with 2 built rows lets
     * offsets 0 and 1 write to 5 and 6, while offset 2 is dropped.
     */
    private fun addOrReplaceItem(item: BookCityItem, isAppend: Boolean, blockId: Int, offset: Int) {
        if (isAppend) {
            val index = blockFirstIndex[blockId]?.plus(offset + 1)
            if (index != null && offset < (blockCountMap[blockId] ?: 0)) {
                itemPositions.add(index)
                // Removing and then re-inserting at the same index keeps every other row's
                // position unchanged.
                items.removeAt(index)
                items.add(index, item)
            }
            // The adapter is notified once per appended row, even when the write was skipped.
            adapter?.notifyDataSetChanged()
        } else {
            items.add(item)
            // Counting only on the first build fixes how many rows later appends may overwrite.
            blockCountMap[blockId] = (blockCountMap[blockId] ?: 0) + 1
        }
    }

    /**
     * Adds a footer only when some rows exist, so an empty page gets no footer alone.
     */
    private fun addFooterItem() {
        if (items.isNotEmpty()) {
            items.add(BookCityItem(BookCityItem.typeFooter))
        }
    }

    /**
     * Appends at most one ad row to the given list, which is either the page's items or a separate
     * batch in loadBlockTypes. The ad bean is looked up by key "15". Merchant "3" tries the GDT
     * view first, as a typeAd row holding itemView, and falls back to a CSJ feed view, as a
     * typeCover row holding headerView. Every other merchant tries them in the reverse order. If
     * the bean or both views are null, nothing is added.
     */
    private fun addAdItems(items: MutableList<BookCityItem>) {
        val adaBean = FunUtils.getAdBean("15")
        adaBean?.also { bean ->
            if (FunUtils.getAdMerchant(bean.sdk_id) == "3") {
                val view = AdManagerGDT.getSCView("15")
                if (view != null) {
                    val adItem = BookCityItem(BookCityItem.typeAd)
                    adItem.itemView = view
                    items.add(adItem)
                } else {
                    val view1 = AdManagerCSJ.getFeedAdView(context!!, "15")
                    if (view1 != null) {
                        val adItem = BookCityItem(BookCityItem.typeCover)
                        adItem.headerView = view1
                        items.add(adItem)
                    }
                }
            } else {
                val view1 = AdManagerCSJ.getFeedAdView(context!!, "15")
                if (view1 != null) {
                    val adItem = BookCityItem(BookCityItem.typeCover)
                    adItem.headerView = view1
                    items.add(adItem)
                } else {
                    val view = AdManagerGDT.getSCView("15")
                    if (view != null) {
                        val adItem = BookCityItem(BookCityItem.typeAd)
                        adItem.itemView = view
                        items.add(adItem)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the whole page from a template list, from either the cache or the network. It
     * clears the rows and the per-block row counts, caches the result per channel in
     * BookCityFragment5, and adds rows per template. It then adds a footer and hands items to the
     * adapter. The per-block index, page and count maps are not cleared, so they persist across
     * rebuilds.
     */
    private fun applyBookCityData(result: List<BookCityResult>) {
        blockCountMap.clear()
        items.clear()

        // Any running pull-to-refresh ends here, and the no-more-data flag is reset before the new
        // data is shown.
        if (mRefresh != null) {
            mRefresh.finishRefresh()
            mRefresh.setNoMoreData(false)
        }
        // An empty result shows the no-network view over an empty list and returns. Nothing is
        // cached for the channel in that case.
        if (result.isEmpty()) {
            adapter?.replaceData(items)
            adapter?.setEmptyView(noNetView)
            return
        }
        // Filling this shared map lets lazyLoad skip reloading the channel when the fragment is
        // shown again.
        BookCityFragment5.bookCityResults[channelId] = result
        adapter?.resetState()

        // Under tmp_book_city "3" a spacer row leads the list, outside listen mode. This matches
        // the floating search header that setupSearchHeader shows once the list scrolls.
        if (FunUtils.tmp_book_city == "3" && !isListenMode) {
            items.add(BookCityItem(BookCityItem.typeSpacer))
        }

        for (bean in result) {
            val tpl = bean.tpl_id
            val title = bean.tpl_name
            val blocks = bean.block_list
            // Only a non-null empty block list skips the template. A null list goes on with
            // blockId 0 and null blocks.
            if (blocks != null && blocks.isEmpty())
                continue
            // Each template is keyed by the id of its first block, and the per-block maps use this
            // id.
            val blockId = blocks?.get(0)?.block_id ?: 0
            when (tpl) {
                1 -> {
                    val item = BookCityItem(BookCityItem.typeTopBlock)
                    item.blockMap[tpl] = blocks
                    items.add(item)
                }
                2 -> {
                    val item = BookCityItem(BookCityItem.typeBanner)
                    item.title = title
                    item.blockMap[tpl] = blocks
                    item.position = tpl
                    items.add(item)
                }
                3 -> {
                    val item = BookCityItem(BookCityItem.typeDivider)
                    item.title = title
                    item.blockMap[tpl] = blocks
                    item.blockId = blockId
                    item.position = tpl
                    items.add(item)
                }
                // These templates share one path: a title row, whose index becomes the block's
                // start, then buildBlockItems on the first block's books.
                4, 5, 6, 7, 9, 10, 11, 15, 22, 23 -> {
                    addTitleItem(bean, blockId, tpl)
                    var books: List<Books.Book>? = null
                    blocks?.let { books = it[0]?.book_list }

                    buildBlockItems(books, title, tpl, blockId, false)
                }
                8 -> {
                    addTitleItem(bean, blockId, tpl)
                    val item1 = BookCityItem(BookCityItem.typeScrollBlock)
                    item1.title = title
                    item1.blockMap[tpl] = blocks
                    item1.position = tpl
                    items.add(item1)
                    // Sets the book count for this block directly, because the scroll block skips
                    // buildBlockItems.
                    blockTypeMap[blockId] = 8
                }
                12 -> {
                    addTitleItem(bean, blockId, tpl)
                    val item = BookCityItem(BookCityItem.typeEmpty)
                    item.cityResult = bean
                    item.title = title
                    item.blockMap[tpl] = blocks
                    item.blockId = blockId
                    item.position = tpl
                    items.add(item)
                }
                // One notice row is added per block in the template, each carrying its own block
                // object.
                13 -> {
                    addTitleItem(bean, blockId, tpl)
                    val list = bean.block_list
                    val size = list?.size ?: 0
                    for (i in 0 until size) {
                        val item = BookCityItem(BookCityItem.typeNotice)
                        item.title = title
                        item.block = list?.get(i)
                        item.blockId = blockId
                        item.position = tpl
                        items.add(item)
                    }
                }
                // The header row is added before buildBlockItems, so blockFirstIndex points at the
                // header, and a closing notice item follows the book rows.
                14 -> {
                    val header = BookCityItem(BookCityItem.typeNoticeHeader)
                    header.title = title
                    items.add(header)
                    val books = blocks?.get(0)?.book_list
                    buildBlockItems(books, title, tpl, blockId, false)
                    val item = BookCityItem(BookCityItem.typeNoticeItem)
                    item.blockId = blockId
                    item.title = title
                    item.position = tpl
                    items.add(item)
                }
                16 -> {
                    val item = BookCityItem(BookCityItem.typeGridBlock)
                    item.title = title
                    item.blockMap[tpl] = blocks
                    item.blockId = blockId
                    item.position = tpl
                    items.add(item)
                }
                // 信息流，每5本书后插入一条广告，后续页由 loadBlockTypes 加载
                17 -> {
                    // Resetting the counter means ad spacing starts over at the feed's first book.
                    // lastBlockId records which block loadBlockTypes pages through.
                    itemCount = 0
                    hasMore = true
                    mRefresh?.setEnableLoadMore(true)
                    lastBlockId = blockId
                    blocks?.get(0)?.book_list?.forEach { book ->
                        itemCount++
                        val item = BookCityItem(BookCityItem.typeRankItemTwo)
                        item.book = book
                        item.position = tpl
                        item.blockId = blockId
                        items.add(item)
                        // Example: a feed of 12 books gets ad rows after the 5th and the 10th
                        // book. The count then carries on in loadBlockTypes.
                        if (itemCount % 5 == 0) {
                            addAdItems(items)
                        }
                    }
                }
                19 -> {
                    val item = BookCityItem(BookCityItem.typeMultiBlock)
                    item.blockMap[tpl] = blocks
                    item.position = tpl
                    items.add(item)
                }
                else -> {
                }
            }
        }

        // 判断是否显示加载更多数据提示
        if (result.isNotEmpty() && result[result.size - 1].tpl_id != 17) {
            // A feed ending the page gets no footer here, because loadBlockTypes adds one when a
            // later page comes back empty.
            addFooterItem()
        }
        if (isListenMode) {
            MLog.e("=========>>> 听书数据 = ${items.size} 频道ID = $channelId")
        } else {
            MLog.e("=========>>> 书城数据 = ${items.size} 频道ID = $channelId")
        }
        // The adapter gets the rebuilt list only after every template has been processed.
        adapter?.replaceData(items)
    }

    /**
     * Shows the most recent audio-history entry as a bar, only in listen mode and once the view
     * exists. The bar is hidden when the history is empty. A tap opens that entry's detail page,
     * and nothing happens if the fragment has no context.
     */
    private fun refreshRecentListen() {
        if (!isListenMode) return
        if (llRecentListen == null) return
        val audios = PrefsManager.getAudioHistory()
        if (audios.size == 0) {
            llRecentListen?.visibility = View.GONE
            return
        }
        llRecentListen.visibility = View.VISIBLE
        ImgLoader.loadBookCover(ivBookCover, audios[0].book_cover)
        tvRentName.text = "上次听书：${audios[0].book_name}"
        llRecentListen.setOnClickListener {
            DetailAt.start(context ?: return@setOnClickListener, audios[0].book_id, "", audios[0].is_player)
        }
    }

    /**
     * Loads the channel's templates. Unless this is a reload, the cached response is shown first
     * so the page fills at once. The network result is always saved to the cache, but it replaces
     * the rows only when nothing is shown yet, when reloading, or when keepPage is set. A normal
     * first load that showed cached rows therefore keeps them until the next refresh.
     */
    private fun loadData(keepPage: Boolean, isReload: Boolean) {
        if (!isReload) {
            val bean = PrefsManager.getShuChengCache(channelId)
            if (bean.result != null) {
                applyBookCityData(bean.result!!)
            }
        }
        if (activity != null && activity is BaseAt<*, *>) {
            (activity as BaseAt<*, *>).showLoading()
        }
        // The loading text appears only when neither the cache nor earlier data filled the list.
        tvLoading?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        BookApi.getInstanceStatic().getBookCityList(channelId.toString())
                .subscribe(object : SimpleSubscriber<BookCityResp>(){
                    override fun getClassType(): Class<BookCityResp> {
                        return BookCityResp::class.java
                    }

                    override fun onSuccess(data: BookCityResp) {
                        val list: List<BookCityResult>? = data.result
                        list?.let {
                            PrefsManager.setShuChengCache(data, channelId)
                            if (items.isEmpty() || isReload || keepPage) {
                                applyBookCityData(list)
                            }
                            if (keepPage) {
                                // When keepPage is set the adapter is notified again 100 ms after
                                // the rebuild.
                                Handler().postDelayed({
                                    adapter?.notifyDataSetChanged()
                                }, 100)
                            }
                        }
                    }

                    override fun onError(error: Throwable?) {
                        super.onError(error)
                        // A failed request shows the no-network view only if the adapter has no
                        // rows, so a cached page stays visible on error.
                        if (adapter?.data?.isEmpty() == true) {
                            adapter?.replaceData(mutableListOf())
                            adapter?.setEmptyView(noNetView)
                        }
                    }

                    // Runs on both success and failure, so the refresh spinner, loading dialog and
                    // loading text are always cleared.
                    override fun onFinish(success: Boolean, data: BookCityResp?, error: Throwable?) {
                        super.onFinish(success, data, error)
                        mRefresh?.finishRefresh()
                        if (this@BookCityFragment3.activity != null && this@BookCityFragment3.activity is BaseAt<*, *>) {
                            (this@BookCityFragment3.activity as BaseAt<*, *>).dismissDialog()
                        }
                        tvLoading?.visibility = View.GONE
                    }
        })
    }

    /**
     * Adds the header row above a block. A right_id of 2 gives a promo row with the template name.
     * Any other value gives a row that also carries right_name as its subtitle. Both carry the
     * block id and template number so the adapter can act on the header.
     */
    private fun addTitleItem(result: BookCityResult, blockId: Int, tpl: Int) {
        if (result.right_id == 2) {
            val item = BookCityItem(BookCityItem.typePromo)
            item.title = result.tpl_name
            item.blockId = blockId
            item.showHeader = true
            item.position = tpl
            items.add(item)
        } else {
            val item = BookCityItem(BookCityItem.typeSearch)
            item.title = result.tpl_name
            item.subtitle = result.right_name
            item.blockId = blockId
            item.showHeader = true
            item.position = tpl
            items.add(item)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fg_book_city_item
    }

    /**
     * Fires when channel tabs are updated, but only while this page has no rows. It clears every
     * channel's cached results, takes the channel at this fragment's "position" argument, and
     * returns without loading if the list has no entry there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Change(updateTabEvent: UpdateTabEvent) {
        if (items.isEmpty()) {
            BookCityFragment5.bookCityResults.clear()
            channelId = updateTabEvent.list.getOrNull(arguments?.getInt("position") ?: 0)?.channel_id ?: return
            loadData(true, false)
        }
    }

    /**
     * Asks for the next page of books for one block and rewrites that block's rows in place
     * through buildBlockItems in append mode. A loading dialog stays up until the request
     * finishes.
     */
    fun loadMoreBooks(module_name: String, blockId: Int, tplId: Int) {
        // This local page is separate from the feed page field. Example: the first call sends
        // pn=1, and on success 2 is stored for this block.
        var page = blockPageMap[blockId] ?: 1
        val params = HashMap<String, String>()
        params["block_id"] = "" + blockId
        // The count is the template's capacity from blockTypeMap, so the reply fills exactly the
        // rows the block already has.
        params["count"] = "" + blockTypeMap[blockId].toString()
        params["pn"] = "" + page
        if (activity != null && activity is BaseAt<*, *>) {
            (activity as BaseAt<*, *>).showDialog("")
        }
        BookApi.getInstance().changeBookList(params).subscribe(object : SimpleSubscriber<MultiBooksResp>() {
            override fun getClassType(): Class<MultiBooksResp> = MultiBooksResp::class.java

            override fun onFinish(success: Boolean, data: MultiBooksResp?, error: Throwable?) {
                super.onFinish(success, data, error)
                if (this@BookCityFragment3.activity != null && this@BookCityFragment3.activity is BaseAt<*, *>) {
                    (this@BookCityFragment3.activity as BaseAt<*, *>).dismissDialog()
                }
            }

            override fun onSuccess(data: MultiBooksResp) {
                super.onSuccess(data)
                if (FunUtils.isSuccess(data.code)) {
                    buildBlockItems(data.result, module_name, tplId, blockId, true)
                    // The page only advances when the response code counts as success, so a failed
                    // change retries the same page.
                    page += 1
                    blockPageMap[blockId] = page
                }
            }

        })
    }

    fun setChannelName(name: String) {
        channelName = name
    }

    /**
     * Runs when the tab becomes visible. It picks the channel from the audio or normal channel
     * list at the "position" argument and loads only if no results are cached for that channel. It
     * also logs a channel event and refreshes the recent-listen bar. Positions beyond the list
     * leave channelId unchanged and load nothing.
     */
    override fun lazyLoad() {
        val position: Int = arguments?.getInt("position") ?: 0
        MLog.e("==========>>>> 书城position = $position")
        if (position == 0) {
            firstPage = true
        }
        // Under tmp_book_city "2" only the first tab loads here, and other tabs wait for
        // onHiddenChanged. The return also skips EventBus registration.
        if (FunUtils.tmp_book_city == "2" && !firstPage) {
            return
        }
        // The check keeps repeated lazyLoad calls from registering twice. onRelease unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val isListenChannel = arguments?.getBoolean("isAudioChannel") ?: false
        isListenMode = isListenChannel
        if (isListenChannel) {
            val channels = BookCityFragment5.audioChannels
            if (channels.isNotEmpty() && channels.size > position) {
                channelId = channels[position].channel_id
                channelName = channels[position].channel_name.orEmpty()
                if ((BookCityFragment5.bookCityResults[channelId]
                                ?: mutableListOf<BookCityResult>()).isEmpty()) {
                    loadData(false, false)
                }
                XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_CHANNEL, channelName)
            }
        } else {
            val channels = BookCityFragment5.myChannels
            if (channels.isNotEmpty() && channels.size > position) {
                channelId = channels[position].channel_id
                channelName = channels[position].channel_name.orEmpty()
                if ((BookCityFragment5.bookCityResults[channelId]
                                ?: mutableListOf<BookCityResult>()).isEmpty()) {
                    loadData(false, false)
                }
                XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_CHANNEL, channelName)
            }
        }
        refreshRecentListen()
    }

    /**
     * Sets up the list and its handlers. The RecyclerView uses a 12-span grid, and the adapter is
     * bound to items. Refresh reloads the channel, load-more fetches feed pages, and the
     * no-network view gets a retry button. It also sets up the floating banner, the back-to-top
     * button, item clicks that open book or player details, and the delayed search header.
     */
    override fun initViews() {
        if (FunUtils.isDarkTheme()) {
            layout.setBackgroundColor(ContextCompat.getColor(context!!, R.color._21272E))
        }
        mRecyclerView.isNestedScrollingEnabled = true
        // Twelve spans let the lookup below give half-span rows 6 spans, two per line, while every
        // other row takes all 12.
        val mLayoutManager = GridLayoutManager(context, 12)
        mRecyclerView.layoutManager = mLayoutManager
        adapter = BookCityItemAdp(this, items, channelId)
        adapter!!.bindToRecyclerView(mRecyclerView)

        adapter?.setSpanSizeLookup { _, position ->
            if (items[position].itemType == BookCityItem.typeHalfSpan) 6 else 12
        }
        mRefresh.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more only pages the feed. Without a feed template the callback does
                // nothing.
                if (hasMore()) {
                    loadBlockTypes()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(false, true)
                if (hasMore()) {
                    // A refresh rebuilds the first feed page, so the next load-more must ask for
                    // page 2 again.
                    setPage(2)
                    mRefresh.setEnableLoadMore(true)
                }
            }
        })
        // Load-more starts in whatever state hasMore has now, normally false until a feed has been
        // built.
        mRefresh.setEnableLoadMore(hasMore)
        noNetView = LayoutInflater.from(activity).inflate(R.layout.vw_no_net, null)
        if (noNetView != null) {
            val button = noNetView!!.findViewById<TextView>(com.wenquge.media.red.R.id.tvbutton)
            button?.setOnClickListener { loadData(false, true) }
        }
        if (!isListenMode) {
            val sysInitBean = XsApp.getInstance().sysInitBean
            if (sysInitBean != null && sysInitBean.pos_info != null) {
                // Ad position "7" from the init data drives the floating banner, and its jump
                // fields are passed on when it is tapped.
                val adBean = sysInitBean.pos_info!!["7"]
                adBean?.let { banner ->
                    ivBookCitySuspend.visibility = View.VISIBLE
                    ImgLoader.loadImg(ivBookCitySuspend, adBean.img_url)
                    ivBookCitySuspend?.setOnClickListener {
                        FunUtils.bannerIntent(activity!!, banner.jump_id, banner.book_id, banner.jump_url, banner.content)
                    }
                }
            }
        }

        val sysInitBean = XsApp.getInstance()?.sysInitBean
        if (sysInitBean != null && sysInitBean.sys_conf != null) {
            val sysConf = sysInitBean.sys_conf
            if (sysConf != null && sysConf.default_top_img != null) {
                ImgLoader.loadImg(mTop, sysConf.default_top_img)
            }
        }
        mTop?.setOnClickListener {
            mRecyclerView.smoothScrollToPosition(0)
            XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_BACK_TOP, AppConstants.LABEL_BACK_TOP)
        }
        adapter?.setOnItemClickListener { adapter, _, position ->
            val entity = adapter.getItem(position) as BookCityItem
            val book = entity.book
            if (book != null) {
                val id = book.book_id
                // is_player 0 opens the book detail page and logs the click. Any other value opens
                // the player detail page with the row's subtitle.
                if (entity.book?.is_player == 0) {
                    // The source tag joins the channel log prefix, the channel id and the row's
                    // subtitle with dashes.
                    val detailType = LogUpUtils.Factory.LOG_SC_CHANNEL + "-" + channelId + "-" + entity.subtitle
                    DetailAt.start(activity!!, id, detailType, entity.book?.is_player ?: 0)
                    XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_BOOK_CLICK, channelName + "-" + entity.title + "-" + entity.book?.book_name + "-" + id)
                    XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_BLOCK_CLICK, "$channelName-${entity.title}")
                    LogUpUtils.userAction("推荐", entity.title.toString(), entity.book?.book_name!!, "打开小说详情页", id, entity.book?.book_name!!)
                } else {
                    PlayerDetailAt.start(activity!!, id, entity.subtitle)
                }
            }
        }
        if (FunUtils.tmp_book_city == "3" && !isListenMode) {

            if (FunUtils.isDarkTheme()) {
                flSc3SearchHeader.setBackgroundResource(R.color._2A313A)
            }
            // The header is set up 100 ms later, after this method returns.
            Handler().postDelayed({ setupSearchHeader() }, 100)
        }
    }

    /**
     * Fills the floating search header with the hot word set through setWordBean, if any. Tapping
     * the word starts a search, the icon opens the word's book, and the box opens the plain
     * search. It also adds a scroll listener that toggles the back-to-top button and the header.
     */
    private fun setupSearchHeader() {
        wordBean?.let {
            tvHeaderSearch.text = wordBean?.book_name ?: ""
            tvHeaderSearch?.setOnClickListener { SearchAt.start(XsApp.getInstance(), wordBean?.book_name, 0, true) }
            ivHeaderSearch?.setOnClickListener { DetailAt.start(it.context, wordBean?.book_id!!, LogUpUtils.Factory.LOG_SEARCH_HOT) }
        }
        llHeaderSearch?.apply {
            setOnClickListener { SearchAt.start(it.context) }
            val mLayoutParams = layoutParams as FrameLayout.LayoutParams
            // The header sits below the status bar with a 5 dp gap.
            mLayoutParams.topMargin = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(5F)
        }
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val mLayoutManager: GridLayoutManager = recyclerView.layoutManager as GridLayoutManager
                val firstPos = mLayoutManager.findFirstVisibleItemPosition()
                // Back-to-top shows once the first visible row index is past 1, i.e. from index 2
                // on.
                if (firstPos > 1) {
                    mTop.visibility = View.VISIBLE
                } else {
                    mTop.visibility = View.GONE
                }
                if (FunUtils.tmp_book_city == "3" && !isListenMode) {
                    // The floating header hides only while the first row, index 0 (the spacer row
                    // added in applyBookCityData), is the first visible row.
                    flSc3SearchHeader.visibility = if (firstPos <= 0) View.GONE else View.VISIBLE
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }
        })
    }

    /**
     * Balances the registration done in lazyLoad.
     */
    override fun onRelease() {
        super.onRelease()
        EventBus.getDefault().unregister(this)
    }

    fun setWordBean(wordBean: WordsResp.WordBean) {
        this.wordBean = wordBean
    }

    /**
     * The deferred path for tmp_book_city "2": the first time a non-first tab is shown, it is
     * marked as first page and loaded.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && FunUtils.tmp_book_city == "2" && !firstPage) {
            firstPage = true
            lazyLoad()
        }
    }

    /**
     * Refreshing on every resume picks up audio listened to elsewhere.
     */
    override fun onResume() {
        super.onResume()
        refreshRecentListen()
    }

    /**
     * Refreshes the scroll block for module type 8 and the notice block for type 12, and ignores
     * any other type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sss(evt: SrollUploadEvent) {
        when(evt.moduleType) {
            8 -> {
                adapter?.refreshScrollBlock()
            }
            12 -> {
                adapter?.refreshNoticeBlock()
            }
        }
    }

    /**
     * Fetches the next feed page for lastBlockId. An empty page turns load-more off and adds the
     * closing footer. A non-empty page advances the page number and appends its books as feed
     * rows, with ads spaced by the running itemCount. The load-more spinner is finished in
     * onFinish whatever the outcome.
     */
    private fun loadBlockTypes() {
        // page is 2 after the first load, since page 1 of the feed came with the book-city
        // response.
        BookApi.getInstanceStatic().getBookTypeList(lastBlockId, page)
            .subscribe(object : SimpleSubscriber<BookTypeResp>() {
                override fun getClassType(): Class<BookTypeResp> {
                    return BookTypeResp::class.java
                }

                override fun onFinish(success: Boolean, data: BookTypeResp?, error: Throwable?) {
                    super.onFinish(success, data, error)
                    mRefresh.finishLoadMore()
                }

                override fun onSuccess(data: BookTypeResp) {
                    super.onSuccess(data)
                    val result = data.result
                    val books = result?.book_list
                    books?.let {
                        // A null book list leaves load-more on and adds nothing, so the next
                        // scroll asks for the same page again.
                        if (books.isEmpty()) {
                            mRefresh.setEnableLoadMore(false)
                            adapter?.addData(BookCityItem(BookCityItem.typeFooter))
                        } else {
                            setPage(getPage()+1)
                            val adItemList = mutableListOf<BookCityItem>()
                            for (book in books) {
                                val bookItem = BookCityItem(BookCityItem.typeRankItemTwo)
                                // The counter continues from the earlier feed rows. Example: after
                                // 12 initial books, a page of 10 counts 13..22, so ads follow the
                                // 15th and 20th.
                                setItemCount(getItemCount()+1)
                                bookItem.book = book
                                bookItem.blockId = data.result?.block_id ?: 0
                                bookItem.position = 17
                                adItemList.add(bookItem)
                                if (getItemCount() % 5 == 0) {
                                    addAdItems(adItemList)
                                }
                            }
                            // The new rows go into a separate batch that is added to the adapter
                            // in one call, so items built by applyBookCityData are not changed
                            // here.
                            adapter?.addData(adItemList)
                            mRefresh.setEnableLoadMore(true)
                        }
                    }
                }

            })
    }

    fun getChannelId(): Int {
        return channelId
    }

    fun setChannelId(channelId: Int) {
        this.channelId = channelId
    }

    fun getChannelName(): String {
        return channelName
    }

    fun isFirstPage(): Boolean {
        return firstPage
    }

    fun setFirstPage(firstPage: Boolean) {
        this.firstPage = firstPage
    }

    /**
     * The next feed page. loadBlockTypes increments it and the refresh handler resets it to 2.
     */
    fun getPage(): Int {
        return page
    }

    fun setPage(page: Int) {
        this.page = page
    }

    /**
     * Running feed book count that sets ad spacing across pages.
     */
    fun getItemCount(): Int {
        return itemCount
    }

    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    /**
     * Checked by both the load-more and refresh handlers before touching feed paging.
     */
    fun hasMore(): Boolean {
        return hasMore
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun getLastBlockId(): Int {
        return lastBlockId
    }

    fun setLastBlockId(lastBlockId: Int) {
        this.lastBlockId = lastBlockId
    }

    fun getWordBean(): WordsResp.WordBean? {
        return wordBean
    }

    /**
     * Unlike setWordBean it accepts null. setupSearchHeader then leaves the hot-word text and icon
     * unset.
     */
    fun setWordBeanValue(wordBean: WordsResp.WordBean?) {
        this.wordBean = wordBean
    }
}
