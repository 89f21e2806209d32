/*
 * Lists the books held by BookCacheRecordManager in a BaseQuickAdapter, one row each with name,
 * size and a delete button. A tap on delete removes that book's cache through the manager and then
 * reloads the whole list from it.
 */
package com.zalratec.vmnovel.ui.activity.bookcache

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.support.BookCacheRecord
import com.zalratec.vmnovel.utils.manager.BookCacheRecordManager
import kotlinx.android.synthetic.main.at_book_cache_manage.*

/**
 * The books cached for offline reading, each with its size on disk; 删除 deletes one.
 */
class BookCacheManageAt : BaseActivity() {

    private lateinit var adapter: BookCacheAdp

    override fun getLayoutId(): Int {
        return R.layout.at_book_cache_manage
    }

    override fun getTitleText(): String {
        return "缓存管理"
    }

    override fun initView() {
        mTitleBar.setOnClickLeftListener { finish() }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = BookCacheAdp().apply { bindToRecyclerView(mRecyclerView) }
        adapter.setOnItemChildClickListener { _, _, position ->
            BookCacheRecordManager.INSTANCE.deleteCachedBook(adapter.getItem(position)!!.bookId)
            // The list is read again instead of removing one row, so it shows what the manager now
            // holds.
            loadData()
        }
    }

    override fun loadData() {
        // adapter is lateinit, so calling this before initView throws
        // UninitializedPropertyAccessException.
        adapter.replaceData(BookCacheRecordManager.INSTANCE.bookCacheInfos)
    }

    class BookCacheAdp : BaseQuickAdapter<BookCacheRecord, BaseViewHolder>(R.layout.it_book_cache) {
        override fun convert(helper: BaseViewHolder, item: BookCacheRecord?) {
            // addOnClickListener routes taps on tvDelete to the OnItemChildClickListener set in
            // initView.
            helper.setText(R.id.tvBookName, item?.bookName)
                    .setText(R.id.tvSize, item?.size)
                    .addOnClickListener(R.id.tvDelete)
        }
    }
}
