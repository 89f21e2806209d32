/*
 * Lists one book's chapters in a RecyclerView, marking the selected chapter and each chapter's
 * local download state. Chapter numbers are 1-based on both sides of the adapter: setCatalogs and
 * setSelectedIndex take a selection where 1 means the first row, bind highlights row selectedIndex
 * - 1, and a tap reports row + 1 to the listener together with the owning CatalogDialog.
 * setCurrentChapter and setReadIndex only store values that bind later passes to
 * FunUtils.catalogTipStatus, so they take effect on the next redraw.
 */
package com.zalratec.vmnovel.ui.activity.read.catalog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.utils.FileUtils
import com.zalratec.vmnovel.utils.FunUtils

class CatalogAdapter(private val context: Context, private val dialog: CatalogDialog) : RecyclerView.Adapter<CatalogAdapter.ChapterViewHolder>() {
    private val catalogs = mutableListOf<BookCatalogs.BookCatalog>() // 直接存放 BookCatalog 数据
    private val inflater = LayoutInflater.from(context)

    /**
     * Holds the selection 1-based; getScrollPosition falls back to 0 when it is outside 1..count.
     */
    private var selectedIndex = 0
    /**
     * Identifies the book whose chapter files bind checks on disk.
     */
    private var bookId = 0
    private var itemClickListener: ((Dialog, Int) -> Unit)? = null
    private var readIndex = 0
    private var currentChapter = 0

    // 获取当前阅读章节的位置
    fun getScrollPosition(): Int {
        if (catalogs.size == 0) return -1
        val count = catalogs.size
        // Converts the 1-based selection to a row index: with 10 chapters a selection of 10 gives
        // 9, while 0 or 11 gives 0; an empty list gives -1.
        return if (selectedIndex in 1..count) selectedIndex - 1 else 0
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        holder.bind(catalogs[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val view = inflater.inflate(R.layout.it_book_read_toc_list, parent, false)
        return ChapterViewHolder(view)
    }

    // 设置选中的章节索引，刷新列表
    fun setSelectedIndex(index: Int) {
        this.selectedIndex = index
        notifyDataSetChanged()
    }

    // 设置章节目录
    fun setCatalogs(bookId: Int, selected: Int, list: List<BookCatalogs.BookCatalog>) {
        // Replaces the list wholesale, and one full refresh redraws every row with the new book
        // and selection.
        catalogs.clear()
        catalogs.addAll(list)
        this.bookId = bookId
        this.selectedIndex = selected
        notifyDataSetChanged()
    }

    // 设置点击事件监听器
    fun setItemClickListener(listener: (Dialog, Int) -> Unit) {
        this.itemClickListener = listener
    }

    override fun getItemCount(): Int = catalogs.size

    fun setCurrentChapter(chapterId: Int) {
        currentChapter = chapterId
    }

    fun setReadIndex(position: Int) {
        readIndex = position
    }

    inner class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private var catalog: BookCatalogs.BookCatalog? = null // 直接存放 BookCatalog 数据
        private var tvChapterName: TextView? = itemView.findViewById(R.id.tvTocItem) as TextView?
        private var tvCatalogNum: TextView? = itemView.findViewById(R.id.tv_real_index) as TextView?
        private var tvStatus: TextView? = itemView.findViewById(R.id.tvCacheStatus) as TextView?

        init {
            itemView.setOnClickListener(this) // 为当前视图设置点击事件
        }

        // 绑定章节数据并更新 UI
        fun bind(catalog: BookCatalogs.BookCatalog?) {
            catalog?.let {
                this.catalog = it
                tvChapterName?.text = it.chapter_name // 显示章节名称

                var drawableExists = true
                // 判断是否需要显示下载状态
                val file = FileUtils.getChapterFile(bookId, catalogs[adapterPosition]._id)
                // Only level-2 entries whose file holds 10 bytes or fewer count as not downloaded;
                // every other entry keeps drawableExists true and gets the download look.
                if (file.length() <= 10 && catalog?.chapter_level == 2) {
                    drawableExists = false
                }

                // 根据选中状态设置样式
                var cacheResId: Drawable? = null
                // The selected row wins over the cache state; a selection of 5 highlights row 4.
                if (selectedIndex - 1 == adapterPosition) { // 当前选中章节
                    tvChapterName?.setTextColor(ContextCompat.getColor(context, R.color.light_red))
                    cacheResId = ContextCompat.getDrawable(context, R.drawable.ic_toc_item_activated)

                    tvStatus?.text =
                        FunUtils.catalogTipStatus(currentChapter, readIndex, it)
                } else if (drawableExists) { // 显示下载图标
                    tvChapterName?.setTextColor(ContextCompat.getColor(context, R.color.common_h1))
                    cacheResId = ContextCompat.getDrawable(context, R.drawable.ic_toc_item_download)
                    // When FunUtils.getAppPayType() returns 1, a downloaded chapter shows a fixed
                    // cached label instead of the computed status.
                    tvStatus?.text = if (FunUtils.getAppPayType() != 1)
                        FunUtils.catalogTipStatus(currentChapter, readIndex, it)
                    else
                        "已缓存"
                    tvStatus?.setTextColor(ContextCompat.getColor(context, R.color.common_h4))
                } else { // 默认状态
                    tvChapterName?.setTextColor(ContextCompat.getColor(context, R.color.common_h1))
                    tvStatus?.setTextColor(ContextCompat.getColor(context, R.color.common_h1))
                    cacheResId = ContextCompat.getDrawable(context, R.drawable.ic_toc_item_normal)

                    tvStatus?.text =
                        FunUtils.catalogTipStatus(currentChapter, readIndex, it)
                }

                // 设置章节序号的图标
                cacheResId?.setBounds(0, 0, cacheResId.minimumWidth, cacheResId.minimumHeight)
                // setCompoundDrawables draws with the bounds already set on the drawable, which is
                // why setBounds runs first with the drawable's minimum size.
                tvCatalogNum?.setCompoundDrawables(cacheResId, null, null, null)
            }
        }

        // 点击监听器实现
        override fun onClick(v: View?) {
            if (itemClickListener != null && catalog != null) {
                // 触发点击监听器
                if (adapterPosition == RecyclerView.NO_POSITION) return
                // Adding 1 matches the 1-based selection: tapping row 0 reports chapter 1.
                itemClickListener?.invoke(dialog, adapterPosition + 1)
            }
        }
    }
}
