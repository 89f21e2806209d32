/*
 * Shows a ranking page built from blocks of books that RankViewModel.loadClassify fetches for a
 * gender value taken from the fragment arguments. The observer on boyRankData turns each block
 * into a BlockItem: the first becomes a top row with up to three covers, and every later block
 * becomes a titled horizontal list. MultiAdapter picks a layout and binder by item type. A tapped
 * book opens DetailAt with LOG_RANK, and a tapped block title opens ColumnAt. The no-data layout
 * follows viewModel.noData, and its button retries the load.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.databinding.RankFgBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.ui.activity.column.ColumnAt
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

@SuppressLint("ValidFragment")
class Rank4Fg : BaseFragment<RankFgBinding, RankViewModel>() {
    var gender = 0

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_rank_4
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initViewObservable() {
        // The top padding equals the status bar height, so the content starts below the status
        // bar.
        binding.layoutContainer.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        // loadData reads gender, which stays 0 until this line runs. A missing "gender" argument
        // falls back to 1. Null arguments throw here.
        gender = arguments!!.getInt("gender", 1)
        viewModel.noData.observe(viewLifecycleOwner, Observer {
            // A null value leaves the no-data layout's visibility unchanged.
            if (it != null) {
                binding.layoutNoData.rlRoot.visibility = if (it) View.VISIBLE else View.GONE
            }
        })
        binding.layoutNoData.tvbutton.setOnClickListener {
            // The retry reloads with the same gender that was read from the arguments.
            viewModel.loadClassify(gender)
        }
        viewModel.boyRankData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val lsit = arrayListOf<BlockItem>()
                // Index 0 becomes the top row and every other index becomes a block row. For
                // example, 4 blocks give one TYPE_TOP item followed by three TYPE_BLOCK items.
                for (i in it.indices) {
                    if (i == 0)
                        lsit.add(BlockItem(BlockItem.TYPE_TOP, it[i]))
                    else
                        lsit.add(BlockItem(BlockItem.TYPE_BLOCK, it[i]))
                }

                // An empty result keeps the previous list on screen. Each non-empty result
                // installs a fresh layout manager and adapter, so it replaces the whole list
                // instead of updating it.
                if (lsit.size != 0) {
                    binding.recyclerView.layoutManager = LinearLayoutManager(context)
                    val adapter = MultiAdapter(context, lsit)
                    adapter.bindToRecyclerView(binding.recyclerView)
                }
            }
        })
    }

    override fun loadData() {
        viewModel.loadClassify(gender)
    }


    /**
     * Pairs a block with the view type that MultiAdapter uses to choose its layout and binder.
     */
    class BlockItem(private val type: Int, var block: BlockBean) : MultiItemEntity {
        companion object {
            const val TYPE_TOP = 1
            const val TYPE_BLOCK = 2
        }

        override fun getItemType(): Int {
            return type
        }
    }

    class MultiAdapter(val context: Context?, data: List<BlockItem>) :
        BaseMultiItemQuickAdapter<BlockItem, BaseViewHolder>(data) {

        init {
            // Each item type is registered with its own layout; convert then dispatches on the
            // same type constants.
            addItemType(BlockItem.TYPE_TOP, R.layout.it_rank_4_top)
            addItemType(BlockItem.TYPE_BLOCK, R.layout.it_rank_4_rv)
        }

        override fun convert(helper: BaseViewHolder, item: BlockItem) {
            when (helper.itemViewType) {
                BlockItem.TYPE_TOP -> {
                    bindTopBooks(helper, item.block)
                }
                BlockItem.TYPE_BLOCK -> {
                    bindBlockRow(helper, item.block)
                }
            }
        }

        /**
         * Slots are filled in order from the first three books, and any books past the third are
         * ignored. For example, 2 books fill slots 1 and 2 and leave slot 3 unbound. The block
         * title is set only when at least one book exists, and a null book_list binds nothing.
         */
        private fun bindTopBooks(helper: BaseViewHolder, block: BlockBean) {
            val books = block.book_list
            if (books != null) {
                if (books.size > 0) {
                    helper.setText(com.wenquge.media.red.R.id.tvTitle, block.block_name)
                    helper.setText(R.id.tvName1, books[0].book_name)
                    ImgLoader.loadBookCover(helper.getView(R.id.ivImg1), books[0].book_cover)
                    helper.getView<FrameLayout>(R.id.flBook1).setOnClickListener {
                        DetailAt.openBook(context!!, books[0].book_id, LogUpUtils.LOG_RANK)
                    }
                }

                if (books.size > 1) {
                    helper.setText(R.id.tvName2, books[1].book_name)
                    ImgLoader.loadBookCover(helper.getView(R.id.ivImg2), books[1].book_cover)
                    helper.getView<FrameLayout>(R.id.flBook2).setOnClickListener {
                        DetailAt.openBook(context!!, books[1].book_id, LogUpUtils.LOG_RANK)
                    }
                }

                if (books.size > 2) {
                    helper.setText(R.id.tvName3, books[2].book_name)
                    ImgLoader.loadBookCover(helper.getView(R.id.ivImg3), books[2].book_cover)
                    helper.getView<FrameLayout>(R.id.flBook3).setOnClickListener {
                        DetailAt.openBook(context!!, books[2].book_id, LogUpUtils.LOG_RANK)
                    }
                }

            }
        }


        private fun bindBlockRow(helper: BaseViewHolder, block: BlockBean) {
            // A new inner adapter and a new horizontal layout manager are created on every bind,
            // so a recycled holder never keeps the previous block's books.
            val adapter = Adapter()
            helper.setText(com.wenquge.media.red.R.id.tvTitle, block.block_name)
            val rv = helper.getView<RecyclerView>(com.wenquge.media.red.R.id.recyclerView)
            rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rv.adapter = adapter
            // Block rows need a non-null book_list, because the !! throws on null.
            adapter.replaceData(block.book_list!!)
            // Tapping the row title opens the column for this block's block_id.
            helper.getView<TextView>(com.wenquge.media.red.R.id.tvTitle).setOnClickListener {
                ColumnAt.openColumn(context!!, block.block_id)
            }
            // The tapped position is looked up in the inner adapter and opens that book's detail
            // page.
            adapter.setOnItemClickListener { adapter, view, position ->
                val book = adapter.getItem(position) as Books.Book
                DetailAt.openBook(context!!, book.book_id, LogUpUtils.LOG_RANK)
            }
        }

        /**
         * Each child shows one book's name and cover; a null book passes null to both.
         */
        inner class Adapter : BaseQuickAdapter<Books.Book, BaseViewHolder>(R.layout.it_rank_4_rv_child) {
            override fun convert(helper: BaseViewHolder, it: Books.Book?) {
                helper.setText(R.id.tvName, it?.book_name)
                ImgLoader.loadBookCover(helper.getView(com.wenquge.media.red.R.id.ivImg), it?.book_cover)
            }
        }
    }

}
