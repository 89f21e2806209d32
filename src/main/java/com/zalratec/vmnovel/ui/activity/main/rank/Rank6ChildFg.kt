/*
 * Shows a two-pane ranking screen, with a list of blocks as tabs on one side and a paged list of
 * books for the selected block from BookApi on the other. The view model's boy or girl rank data
 * fills blockList, selects the first block and loads its first page. A tab click moves the checked
 * flag, then either restores that block's books and page from blockBookCache or clears the list
 * and fetches page 1. Pull-to-refresh restarts at page 1 and load-more requests currentPage. Each
 * response updates the cache for its own block, but it changes the visible list and currentPage
 * only if that block is still selected.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.databinding.RankBaseBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

@SuppressLint("ValidFragment")
class Rank6ChildFg : BaseFragment<RankBaseBinding, RankViewModel>() {
    /**
     * Index into blockList of the selected tab; loadBookList reads it to pick the block id, so it
     * must be updated before a load starts.
     */
    var currentTabIndex = 0
    private lateinit var rankTabAdp: RankTabAdp
    private lateinit var rankDataAdp: RankDataAdp
    
    /**
     * Next page to request for the selected block; after page n loads for the visible block it
     * becomes n + 1, so a finished page 1 makes it 2.
     */
    var currentPage = 1
    /**
     * Keyed by block_id, holding the books gathered so far and the next page, so switching back to
     * a tab shows its list without a new request.
     */
    var blockBookCache = hashMapOf<Int, BookListState>()
    
    /**
     * Blocks shown as tabs; their checked flags drive the highlight drawn by RankTabAdp.
     */
    var blockList = mutableListOf<BlockBean>()

    /**
     * The default channel name of newInstance gives classify 1, and any other value gives 2,
     * including a missing argument read as empty. The no-network retry button also calls this.
     */
    override fun loadData() {
        val channelName = arguments?.getString(CHANNEL_NAME_KEY) ?: ""
        if (channelName == "男生")
            viewModel.loadClassify(1)
        else
            viewModel.loadClassify(2)
    }

    companion object {
        val CHANNEL_NAME_KEY = "channelName"
        /**
         * Stores the channel name in the arguments bundle, where loadData reads it.
         */
        fun newInstance(channelName: String = "男生") = Rank6ChildFg().apply {
            arguments = Bundle().apply {
                putString(CHANNEL_NAME_KEY, channelName)
            }
        }
    }

    override fun getLayoutRes(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_rank_6_child
    }

    override fun getPageType() = 2

    override fun initViews() {
        rankTabAdp = RankTabAdp()
        binding.rvTab.layoutManager = LinearLayoutManager(context)
        rankTabAdp.bindToRecyclerView(binding.rvTab)
        // Clicks on the tab that is already selected are ignored, so clicking it again does not
        // reload.
        rankTabAdp.setOnItemClickListener { _, _, position ->
            if (currentTabIndex != position) {
                blockList.forEach { it.checked = false }
                blockList[position].checked = true
                currentTabIndex = position
                rankTabAdp.notifyDataSetChanged()

                // 获取缓存数据
                if (blockBookCache.containsKey(blockList[position].block_id)) {
                    // 切换到缓存中的数据，滚动到顶部
                    binding.rvData.layoutManager?.scrollToPosition(0)
                    val cachedBooks = blockBookCache[blockList[position].block_id]!!
                    // 恢复当前页码
                    currentPage = cachedBooks.page
                    rankDataAdp.replaceData(cachedBooks.books!!)
                } else {
                    // 清空数据，直接显示加载框
                    rankDataAdp.replaceData(arrayListOf())
                    // currentTabIndex was already set above, so loadBookList fetches page 1 of the
                    // newly selected block.
                    showLoading("")
                    loadBookList(1)
                }
            }
        }

        rankDataAdp = RankDataAdp()
        binding.rvData.layoutManager = LinearLayoutManager(context)
        rankDataAdp.bindToRecyclerView(binding.rvData)

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts at page 1, which replaces both the cache entry and the shown
                // list in loadBookList.
                currentPage = 1
                loadBookList(currentPage)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Requests currentPage, which a successful load of the visible block has already
                // moved to the next page.
                loadBookList(currentPage)
            }
        })

        rankDataAdp.setOnItemClickListener { adapter, view, position ->
            val book = adapter.data[position] as Books.Book
            DetailAt.start(context!!, book.book_id)
        }

        viewModel.boyRankData.observe(viewLifecycleOwner) {
            it?.let {
                activity?.runOnUiThread {
                    blockList.clear()
                    blockList.addAll(it)
                    currentTabIndex = 0
                    // When the server returned at least one block, the first one starts
                    // selected and its books are loaded.
                    blockList.firstOrNull()?.checked = true
                    rankTabAdp.replaceData(blockList)
                    // Stops before loadBookList, which reads blockList[currentTabIndex] and needs
                    // at least one block.
                    if (blockList.isEmpty()) return@runOnUiThread
                    showLoading("")
                    loadBookList(1)
                }
            }
        }
        viewModel.girlRankData.observe(viewLifecycleOwner) {
            it?.let {
                // Handled the same way as the boy data: the tabs are replaced, index 0 is selected
                // and its first page is loaded.
                activity?.runOnUiThread {
                    blockList.clear()
                    blockList.addAll(it)
                    blockList.firstOrNull()?.checked = true
                    currentTabIndex = 0
                    rankTabAdp.replaceData(blockList)
                    if (blockList.isEmpty()) return@runOnUiThread
                    showLoading("")
                    loadBookList(1)
                }
            }
        }

        viewModel.noData.observe(viewLifecycleOwner) {
            it?.let {
                // The no-network overlay is shown while noData is true and hidden when it is
                // false.
                binding.noNet.rlRoot.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        binding.noNet.tvbutton.setOnClickListener {
            loadData()
        }
    }

    /**
     * The block id is captured before the request, so a response that arrives after a tab switch
     * still updates the right cache entry.
     */
    fun loadBookList(pageNum: Int) {
        val blockId = blockList[currentTabIndex].block_id
        BookApi.getInstanceStatic().getBookTypeList(blockId, pageNum)
            .subscribe(object : SimpleSubscriber<BookTypeResp>() {
                override fun onFinish(success: Boolean, t: BookTypeResp?, exception: Throwable?) {
                    super.onFinish(success, t, exception)
                    // Ends the loading dialog and both the refresh and load-more indicators.
                    hideLoading()
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                }

                override fun onSuccess(t: BookTypeResp) {
                    super.onSuccess(t)
                    // A failing code or a missing book_list leaves the cache, the page and the
                    // list unchanged.
                    if (!FunUtils.isSuccess(t.code)) return
                    val bookList = t.result?.book_list ?: return
                    val nextPage = pageNum + 1
                    // True only while the requested block is still the selected tab. For example,
                    // page 1 is requested for block A and the user switches to B before it
                    // returns: A's cache gets the books and page 2, but currentPage and the
                    // adapter stay on B.
                    val isShown = blockList.getOrNull(currentTabIndex)?.block_id == blockId
                    if (isShown) currentPage = nextPage
                    // Page 1 replaces the block's cache entry; later pages are appended to it.
                    if (pageNum == 1) {
                        // 第一页数据，需要清空后添加
                        blockBookCache[blockId] = BookListState(
                            bookList.toMutableList(),
                            nextPage
                        )
                        if (isShown) rankDataAdp.replaceData(blockBookCache[blockId]!!.books!!)
                    } else {
                        // 后续页数据，追加到原数据后面
                        blockBookCache[blockId]?.page = nextPage
                        // If no cache entry exists for the block, the null-checked calls skip both
                        // updates here, while a visible adapter still gets the page below.
                        blockBookCache[blockId]?.books?.addAll(bookList.toMutableList())
                        if (isShown) rankDataAdp.addData(bookList.toMutableList())
                    }
                }

                override fun getClassType(): Class<BookTypeResp> {
                    return BookTypeResp::class.java
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                }
            })
    }

    /**
     * Each row shows a 1-based rank from the adapter position, so position 0 shows "1. " before
     * the name. Below it come the author, the category and the word count formatted by FunUtils.
     */
    inner class RankDataAdp : BaseQuickAdapter<Books.Book, BaseViewHolder>(R.layout.it_book_info_4) {
        override fun convert(helper: BaseViewHolder, item: Books.Book?) {
            ImgLoader.loadBookCover(helper.getView(R.id.iv_book_icon), item?.book_cover)
            helper.setText(R.id.tvBookName, "" + (helper.adapterPosition + 1) + ". " + item?.book_name)
            helper.setText(
                R.id.tvIntro,
                "${item?.author_name}·${item?.category_name}·${
                    FunUtils.numberToString(
                        item?.book_word_num.toString()
                    )
                }万字"
            )
        }
    }

    /**
     * A checked tab gets the indicator, a white background and the primary text color. An
     * unchecked tab gets no indicator, a transparent background and common_h3 text.
     */
    inner class RankTabAdp : BaseQuickAdapter<BlockBean, BaseViewHolder>(R.layout.it_rank_6_tab) {
        override fun convert(helper: BaseViewHolder, item: BlockBean?) {
            item?.let {
                helper.setText(R.id.tvTitle, item.block_name)
                if (item.checked) {
                    helper.setVisible(R.id.viewIndicator, true)
                    helper.setBackgroundColor(R.id.llTabTitle, ContextCompat.getColor(context!!, R.color.white))
                    helper.setTextColor(R.id.tvTitle, ContextCompat.getColor(context!!, R.color.colorPrimary))
                } else {
                    helper.setVisible(R.id.viewIndicator, false)
                    helper.setBackgroundColor(R.id.llTabTitle, ContextCompat.getColor(context!!, R.color.transparent))
                    helper.setTextColor(R.id.tvTitle, ContextCompat.getColor(context!!, R.color.common_h3))
                }
            }
        }
    }

    /**
     * Cached state for one block: the books loaded so far and the next page to request.
     */
    class BookListState(var books: MutableList<Books.Book>? = null, var page: Int = 1)
}
