/*
 * Feeds a RecyclerView with bookmarks in the reverse of their list order, so the last item passed
 * to setBookmarks appears in the top row. setBookmarks copies the items into its own list and
 * redraws every row. A row tap looks the bookmark up again by its current position, using the same
 * reversal. It then hands that bookmark, together with the owning CatalogDialog, to the listener
 * set through setItemClickListener.
 */
package com.zalratec.vmnovel.ui.activity.read.catalog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BookmarksBean

class BookmarkAdapter(private val context: Context, private val dialog: CatalogDialog) :
    RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder>() {

    private var bookmarks = mutableListOf<BookmarksBean>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private var itemClickListener: ((Dialog, BookmarksBean) -> Unit)? = null

    private var selectedIndex: Int = 0
    private var totalCount: Int = 0
    private var readIndex = 0
    private var currentChapter = 0

    // 获取当前选中位置
    fun getSelectedPosition(): Int {
        // Returns -1 for an empty list, selectedIndex when it lies in 0 until size, and otherwise
        // 0; with three bookmarks and selectedIndex 5 the result is 0. The index is returned as
        // stored, not mapped through the reversal that binding applies.
        if (bookmarks.size == 0) return -1
        val count = bookmarks.size
        return if (selectedIndex >= 0 && selectedIndex < count) selectedIndex else 0
    }

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        // Row position p shows element size - 1 - p: with four bookmarks, row 0 shows index 3 and
        // row 3 shows index 0.
        holder.bind(bookmarks[bookmarks.size - 1 - position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val view = inflater.inflate(R.layout.it_book_read_sq_list, parent, false)
        return BookmarkViewHolder(view)
    }

    // 设置选中位置
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    // 设置书签数据
    fun setBookmarks(totalCount: Int, currentIndex: Int, items: List<BookmarksBean>) {
        this.bookmarks.clear()
        this.bookmarks.addAll(items)
        this.totalCount = totalCount
        this.selectedIndex = currentIndex
        notifyDataSetChanged()
    }

    // 设置 item 点击监听
    fun setItemClickListener(listener: (Dialog, BookmarksBean) -> Unit) {
        this.itemClickListener = listener
    }

    override fun getItemCount(): Int = bookmarks.size

    fun setCurrentChapter(chapter: Int) {
        currentChapter = chapter
    }

    fun setReadIndex(index: Int) {
        readIndex = index
    }

    inner class BookmarkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private var bookmark: BookmarksBean? = null
        private var tvName: TextView? = itemView.findViewById(R.id.tv_name)
        private var tvTime: TextView? = itemView.findViewById(R.id.tv_time)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * A null mark leaves the holder's earlier bookmark and texts unchanged.
         */
        fun bind(mark: BookmarksBean?) {
            mark?.let {
                bookmark = it
                tvName?.text = it.name
                tvTime?.text = it.timestr
            }
        }

        override fun onClick(v: View?) {
            // A holder that has never been bound with a bookmark ignores taps, as it does when no
            // listener is set.
            if (itemClickListener != null && bookmark != null) {
                val position = adapterPosition
                // NO_POSITION means the row has no current place in the adapter, so no list index
                // can be computed from it.
                if (position == RecyclerView.NO_POSITION) return
                itemClickListener?.invoke(dialog, bookmarks[bookmarks.size - 1 - position])
            }
        }
    }
}
