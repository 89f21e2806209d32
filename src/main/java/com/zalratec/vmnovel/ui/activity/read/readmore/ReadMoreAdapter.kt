/*
 * Shows a panel of a header row followed by up to four recommended books in a grid on the
 * RecyclerView passed in. The header and the book rows are kept as two typed sections of an XList,
 * and the type at each position drives view-type selection, holder creation and binding. The
 * owning dialog feeds books in through updateBooks. Header taps go out through ReadMoreListener,
 * so setReadMoreListener must be called before they do anything. Book taps are handled here: they
 * open the detail screen and dismiss the given dialog.
 */
package com.zalratec.vmnovel.ui.activity.read.readmore

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.XList
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

class ReadMoreAdapter(
    private var activity: ReadAt,
    private var recyclerView: RecyclerView?,
    private var dialog: Dialog,
    private var finished: Boolean = true
) : RecyclerView.Adapter<ReadMoreAdapter.ReadMoreHolder>() {

    /**
     * View-type keys, used both as the labels of the XList sections and as the values returned
     * from getItemViewType.
     */
    private val TYPE_HEADER = 1
    private val TYPE_ITEM = 2

    private val inflater = LayoutInflater.from(activity)
    private val books: XList = XList()

    var listener: ReadMoreListener? = null

    /**
     * The header section gets one entry and is appended before the book section, which starts
     * empty. setupGridLayout runs here, so the RecyclerView has its layout manager as soon as the
     * adapter exists.
     */
    init {
        books.append(TYPE_HEADER, listOf("返回书架"))
        books.append(TYPE_ITEM, arrayListOf<Books.Book>())
        setupGridLayout()
    }

    /**
     * Every view type returns a span of 3 in the 3-column grid, so each row, header or book, fills
     * the full width and the grid lays out as a single column. If recyclerView is null, no layout
     * manager is set.
     */
    private fun setupGridLayout() {
        val manager = GridLayoutManager(activity, 3)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (getItemViewType(position)) {
                    TYPE_HEADER -> 3
                    TYPE_ITEM -> 3 // Each item takes full width
                    else -> 3
                }
            }
        }
        recyclerView?.layoutManager = manager
    }

    /**
     * Any type other than TYPE_HEADER gets a book row, so an unexpected type from the XList is
     * inflated as a book.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadMoreHolder {
        return if (viewType == TYPE_HEADER) {
            val view = inflater.inflate(R.layout.header_read_more, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.it_readmore, parent, false)
            BookViewHolder(view, viewType)
        }
    }

    /**
     * bind receives the raw XList entry, and each holder casts it to the type it expects.
     */
    override fun onBindViewHolder(holder: ReadMoreHolder, position: Int) {
        holder.bind(books.get(position))
    }

    override fun getItemCount(): Int = books.size()

    override fun getItemViewType(position: Int): Int = books.getType(position)

    fun setReadMoreListener(listener: ReadMoreListener) {
        this@ReadMoreAdapter.listener = listener
    }

  /**
   * Replaces only the book section and leaves the header in place. Example: 10 books give 4 rows,
   * 2 books give 2, and null leaves the section empty; in every case the whole list is redrawn.
   */
  fun updateBooks(result: List<Books.Book>?) {
        books.clear(TYPE_ITEM)
        if (result != null) {
            // Only the first four books are shown
            val l = ArrayList<Books.Book>()
            result.forEachIndexed { i, book ->
                if (i < 4) {
                    l.add(book)
                }
            }
            books.append(TYPE_ITEM, l)
        }
        notifyDataSetChanged()
    }

    abstract class ReadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(data: Any?)
    }

    /**
     * Keeps the book last bound so that a tap on the row opens that book; before bind, or after
     * binding null, taps do nothing.
     */
    inner class BookViewHolder(itemView: View, val viewType: Int) : ReadMoreHolder(itemView), View.OnClickListener {
        private var coverView: ImageView? = null
        private var titleView: TextView? = null
        private var infoView: TextView? = null
        private var authorView: TextView? = null
        private var categoryView: TextView? = null
        private var statusView: TextView? = null
        private var gradeView: TextView? = null
        private var tagView: ImageView? = null

        var book: Books.Book? = null

        init {
            coverView = itemView.findViewById(com.wenquge.media.red.R.id.iv_book_icon)
            titleView = itemView.findViewById(com.wenquge.media.red.R.id.tv_book_title)
            infoView = itemView.findViewById(com.wenquge.media.red.R.id.tv_book_info)
            authorView = itemView.findViewById(com.wenquge.media.red.R.id.tv_book_author)
            categoryView = itemView.findViewById(com.wenquge.media.red.R.id.tv_book_catename)
            statusView = itemView.findViewById(com.wenquge.media.red.R.id.tv_book_status)
            gradeView = itemView.findViewById(R.id.tvGrade)
            tagView = itemView.findViewById(R.id.tag_free)

            itemView.setOnClickListener(this)
        }

        /**
         * A null entry leaves the views showing whatever the recycled row last held. A non-zero
         * pay_type shows the paid tag and zero shows the free tag; the grade text is book_level
         * followed by a suffix.
         */
        override fun bind(data: Any?) {
            book = data as Books.Book?
            book?.let {
                titleView?.text = it.book_name
                gradeView?.visibility = View.VISIBLE
                gradeView?.text = "${it.book_level}分"
                infoView?.text = it.book_brief
                authorView?.text = it.author_name
                categoryView?.text = it.category_name
                if (it.pay_type != 0) {
                    tagView?.setImageResource(R.drawable.ic_tag_vip)
                } else {
                    tagView?.setImageResource(R.drawable.ic_tag_free)
                }
                FunUtils.setBookType(statusView!!, it.book_is_action)
                ImgLoader.loadBookCover(coverView, it.book_cover)
            }
        }

        /**
         * Records an analytics event whose first part uses PAGE_CATEGORY_ONE when
         * category_category is 1 and PAGE_DEFAULT otherwise, labelled with the book's name and id.
         * It then opens the detail screen before dismissing the dialog.
         */
        override fun onClick(v: View?) {
            book?.let {
                val bookId = it.book_id
                val page = if (it.category_category == 1) AppConstants.PAGE_CATEGORY_ONE else AppConstants.PAGE_DEFAULT
                XsApp.getInstance().trackEventWithLabel(
                    "$page-${AppConstants.PAGE_DEFAULT}-大家都在看书籍",
                    "${book?.book_name}-${book?.book_id}"
                )
                DetailAt.start(activity, bookId)
                dialog.dismiss()
            }
        }
    }

    inner class HeaderViewHolder(itemView: View) : ReadMoreHolder(itemView), View.OnClickListener {
        var backView: ImageView? = null
        var refreshView: ImageView? = null
        var shelfView: TextView? = null
        var statusView: TextView? = null
        var bookCityView: TextView? = null

        init {
            backView = itemView.findViewById(com.wenquge.media.red.R.id.ivBack)
            refreshView = itemView.findViewById(R.id.ivRefresh)
            shelfView = itemView.findViewById(R.id.tvShelf)
            statusView = itemView.findViewById(R.id.tvStatus)
            bookCityView = itemView.findViewById(R.id.tvBookCity)
        }

        /**
         * Click listeners are reattached on every bind, which only replaces them. The status text
         * reflects finished as it is at bind time.
         */
        override fun bind(data: Any?) {
            backView?.setOnClickListener(this)
            refreshView?.setOnClickListener(this)
            shelfView?.setOnClickListener(this)
            bookCityView?.setOnClickListener(this)

            if (FunUtils.isDarkTheme()) {
                backView?.setImageResource(R.drawable.ic_login_back)
            }
            statusView?.text = if (finished) "全书完" else "已读最新章节"
        }

        /**
         * Clicks are matched by view identity. With no listener set, a refresh tap still plays the
         * animation, but no tap does anything else.
         */
        override fun onClick(v: View?) {
            when (v) {
                backView -> listener?.onBackClick()
                refreshView -> {
                    FunUtils.changeDataAnim(refreshView)
                    listener?.onRefreshClick()
                }
                shelfView -> listener?.onShelfClick()
                bookCityView -> listener?.onBookCityClick()
            }
        }
    }

    fun isFinished(): Boolean = finished

    /**
     * Does not rebind the header, so the new value appears only once the header is bound again,
     * for example after updateBooks redraws the list.
     */
    fun setFinished(newFinished: Boolean) {
        this@ReadMoreAdapter.finished = newFinished
    }

    /**
     * Implemented by the owner to handle the four header taps; book taps never reach it.
     */
    interface ReadMoreListener {
        fun onBackClick()
        fun onShelfClick()
        fun onBookCityClick()
        fun onRefreshClick()
    }
}
