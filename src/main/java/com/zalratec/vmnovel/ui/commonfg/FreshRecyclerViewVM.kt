/*
 * Pages a block's books from the server into a bound list of item view models. A pull on the
 * refresh layout loads page 1, its load-more loads the next page, and onVisible loads page 1 while
 * the list is still empty. A single loading flag lets only one request run at a time. A successful
 * page 1 clears the shown items, the raw book list and the exposure record before adding the new
 * books, and failures show through loadFailed only when nothing is on screen. exposureTag is read
 * by setRecyclerView and showBooks, so it has to be set before either runs.
 */
package com.zalratec.vmnovel.ui.commonfg

import android.app.Application
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseModel
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.base.ItemViewModel
import com.zalratec.vmnovel.mvvmhabit.base.MultiItemViewModel
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.commonvm.BookItemViewModel
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogScrollUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import command.BindingCommand
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * One block's books, page by page: pull to refresh reloads page 1, the end of the list loads the
 * next. A ranking block shows its first three books side by side, then the rest as rows.
 */
class FreshRecyclerViewVM(application: Application) : BaseViewModel<BaseModel>(application) {
    private var blockId = 0
    private var resourceFrom = ""
    private var userAction = ""
    private var exposureTag = ""
    private var position = -1
    /**
     * The page after the last one loaded; it advances only on success, so a failed load-more asks
     * for the same page again.
     */
    private var nextPage = 1
    private var loading = false
    private val loadFailed = MutableLiveData<Boolean>()
    /**
     * Raw books in list order, including the grouped first three; this list is shared with the
     * scroll listener for exposure reporting.
     */
    private val books = ArrayList<Books.Book>()
    /**
     * Shared with the exposure scroll listener and cleared on a page-1 reload, so books can be
     * reported again after a refresh.
     */
    private val exposed = HashMap<Int, Int>()
    private var refreshLayout: SmartRefreshLayout? = null

    val listItems: ObservableList<MultiItemViewModel<*>> = ObservableArrayList()

    /**
     * Group items use the three-across layout; every other item uses the single-row book layout.
     */
    val itemBinding: ItemBinding<MultiItemViewModel<*>> = ItemBinding.of { itemBinding, _, item ->
        itemBinding.set(2, if (item is BookGroupItemVM) R.layout.it_book_list_3 else R.layout.it_book_info)
    }

    val refreshLayoutCommand = BindingCommand<View> { view ->
        refreshLayout = view as SmartRefreshLayout
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(layout: RefreshLayout) {
                loadPage(1)
            }

            override fun onLoadMore(layout: RefreshLayout) {
                loadPage(nextPage)
            }
        })
    }

    fun setBlockId(blockId: Int) {
        this.blockId = blockId
    }

    fun setResourceFrom(resourceFrom: String) {
        this.resourceFrom = resourceFrom
    }

    fun setUserAction(userAction: String) {
        this.userAction = userAction
    }

    fun setExposureTag(exposureTag: String) {
        this.exposureTag = exposureTag
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun getPosition(): Int = position

    fun getLoadFailed(): LiveData<Boolean> = loadFailed

    /** A vertical list; with an exposure tag, the books scrolled into view are reported once. */
    fun setRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        if (exposureTag.isNotEmpty()) {
            LogScrollUtils.scrollListener(recyclerView, books, exposed, exposureTag)
        }
    }

    /** Loads the first page if nothing is shown yet (the first load failed, or never ran). */
    fun onVisible() {
        if (listItems.isEmpty()) {
            loadPage(1)
        }
    }

    fun loadPage(page: Int) {
        // While a request is running this call does nothing, so a pull during a load-more (or the
        // reverse) is dropped; onFinish resets the flag.
        if (loading) return
        loading = true
        BookApi.getInstanceStatic().getBookTypeList(blockId, page).subscribe(object : SimpleSubscriber<BookTypeResp>() {
            override fun getClassType(): Class<BookTypeResp> {
                return BookTypeResp::class.java
            }

            override fun onSuccess(t: BookTypeResp) {
                val result = t.result
                // A non-success code or a missing result is handled the same way as a network
                // failure.
                if (!FunUtils.isSuccess(t.code) || result == null) {
                    onFail(t.message ?: "")
                    return
                }
                // Clearing here, after the response arrives, keeps the old list on screen while a
                // refresh is in flight.
                if (page == 1) {
                    listItems.clear()
                    books.clear()
                    exposed.clear()
                }
                val list = result.book_list ?: emptyList()
                showBooks(list, result.block_name ?: "")
                nextPage = page + 1
                loadFailed.value = false
                // An empty page marks the end of the list; any non-empty page turns load-more back
                // on, for example after a refresh.
                if (list.isEmpty()) refreshLayout?.finishLoadMoreWithNoMoreData() else refreshLayout?.setNoMoreData(false)
            }

            override fun onFail(msg: String) {
                // Only an empty page is replaced by the retry view; a later page fails quietly.
                loadFailed.value = listItems.isEmpty()
            }

            override fun onFinish(isSuc: Boolean, t: BookTypeResp?, e: Throwable?) {
                // Ending both animations covers whichever of refresh or load-more started the
                // request.
                loading = false
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()
            }
        })
    }

    private fun showBooks(list: List<Books.Book>, blockName: String) {
        var rest = list
        // Only the very first batch gets the group, and only for a ranking block with at least
        // three books; with two books, every book shows as a row.
        if (books.isEmpty() && exposureTag == LogUpUtils.LOG_RANK && list.size >= 3) {
            listItems.add(BookGroupItemVM(this, list.subList(0, 3), blockName))
            rest = list.subList(3, list.size)
        }
        for (book in rest) {
            val item = BookItemViewModel(this, book, resourceFrom, userAction)
            item.setJumpAction("detail")
            listItems.add(item)
        }
        // Added after the check, so books is empty exactly while the first batch is being shown.
        books.addAll(list)
    }

    /** The first three of a ranking, side by side; a tap opens the book's detail page. */
    class BookGroupItemVM(viewModel: FreshRecyclerViewVM, val books: List<Books.Book>, blockName: String) :
        ItemViewModel<FreshRecyclerViewVM>(viewModel) {
        val header = ObservableField("view")
        val subtitle = ObservableField(blockName)
        val footer = ObservableField(blockName)
        /**
         * Indexes 0 to 2 always exist, because the group is only ever created from a sublist of
         * exactly three books.
         */
        val firstBookClickCommand = BindingCommand<View> { view -> open(view, books[0]) }
        val secondBookClickCommand = BindingCommand<View> { view -> open(view, books[1]) }
        val thirdBookClickCommand = BindingCommand<View> { view -> open(view, books[2]) }

        private fun open(view: View, book: Books.Book) {
            DetailAt.start(view.context, book.book_id, viewModel.resourceFrom, book.is_player)
        }
    }
}
