/*
 * Shows shelf books in a RecyclerView with per-item selection for bulk deletion. setBooks replaces
 * the list and drops the selection, and item clicks toggle a book in selectedBooks, report the new
 * count to the listener and redraw that row. delete() builds a request string from the selection
 * and calls BookApi.delShelf. On a success code it removes those books from the app shelf list and
 * its saved copy, reloads the adapter from that list, and closes the host screen when nothing
 * remains. context is cast to BaseActivity in delete() for the loading dialog and finish.
 */
package com.zalratec.vmnovel.ui.activity.bookmanage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.EventManager
import com.zalratec.vmnovel.utils.manager.PrefsManager

class BookManageAdapter(context: Context) : RecyclerView.Adapter<BookManageAdapter.BookViewHolder>() {

    lateinit var context: Context

    interface OnSelectionChangedListener {
        fun onSelectedCountChanged(count: Int)
    }

    private val books = mutableListOf<Books.Book>()
    private var listener: OnSelectionChangedListener? = null
    /**
     * Selection is matched by Books.Book equality through contains and remove, not by position.
     */
    private val selectedBooks = arrayListOf<Books.Book>()

    init {
        this.context = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.it_shujia_manage, parent, false)
        return BookItemHolder(view)
    }

    override fun getItemCount(): Int = books.count()

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        holder.bind(books[position])
    }

    protected fun clearSelectedBooks() {
        selectedBooks.clear()
    }

    fun setListener(listener: OnSelectionChangedListener) {
        this.listener = listener
    }


    /**
     * selectAll and clearSelection redraw every row but do not tell the listener the new count.
     */
    fun selectAll() {
        selectedBooks.clear()
        selectedBooks.addAll(books)
        notifyDataSetChanged()
    }

    /**
     * Returns true for an empty list, since the range 0..-1 runs no iterations.
     */
    fun isAllSelected(): Boolean {
        for (i in 0..books.size - 1) {
            if (!selectedBooks.contains(books[i])) {
                return false
            }
        }
        return true
    }

    fun clearSelection() {
        selectedBooks.clear()
        notifyDataSetChanged()
    }

    /**
     * The selection is dropped first so it cannot refer to books no longer shown; the listener is
     * not notified.
     */
    fun setBooks(data: List<Books.Book>) {
        clearSelectedBooks()
        books.clear()
        books.addAll(data)
        notifyDataSetChanged()
    }

    inner class BookItemHolder(view: View) : BookViewHolder(view) {
        private val coverView = view.findViewById<ImageView>(R.id.iv_book_icon)
        private val titleView = view.findViewById<TextView>(R.id.tv_book_title)
        private val selectedView = view.findViewById<ImageView>(R.id.iv_selected)

        private var book: Books.Book? = null

        init {
            view.setOnClickListener(this)
        }

        override fun bind(itemData: Books.Book ) {
            // The bound book is kept so that onClick toggles the item this row currently shows.
            book = itemData
            ImgLoader.loadBookCover(coverView, book!!.book_cover, 0)
            titleView.text = book!!.book_name
            if (selectedBooks.contains(itemData)) {
                selectedView.setImageResource(R.drawable.ic_selected)

            } else {
                selectedView.setImageResource(R.drawable.ic_unselected)
            }
        }

        override fun onClick(v: View) {
            val current = book

            // A click flips the book's membership; notifyItemChanged makes bind swap the selected
            // icon for this row.
            if (selectedBooks.contains(current)) {
                selectedBooks.remove(current)
            } else {
                selectedBooks.add(current!!)
            }

            if (listener != null) {
                listener!!.onSelectedCountChanged(selectedBooks.size)
            }
            notifyItemChanged(adapterPosition)
        }
    }

    abstract inner class BookViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        abstract fun bind(itemData: Books.Book)
    }

    fun delete() {
        (context as BaseActivity).showLoadingDialog()

        val builder = StringBuilder()
        builder.append("[")

        var bookIdsBuilder = StringBuilder()
        var categoryNamesBuilder = StringBuilder()

        for (i in selectedBooks) {
            builder.append(i.book_id)
            builder.append(",")
            bookIdsBuilder.append(i.book_id)
            bookIdsBuilder.append(",")
            categoryNamesBuilder.append(i.category_name)
            categoryNamesBuilder.append(",")

            // One analytics event per selected book, labelled with its name followed by its id.
            XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_SHELF_DELETE ,i.book_name + i.book_id)
        }

        // For ids 3 and 7 the builder holds "[3,7," and the last comma is replaced by "]", giving
        // "[3,7]" as the delShelf argument.
        val s = builder.replace(builder.lastIndexOf(","), builder.length, "]").toString()
        var bookIds = bookIdsBuilder.toString()
        // Dropping the last character removes the trailing comma: "3,7," becomes "3,7"; the
        // category names are trimmed the same way.
        bookIds = bookIds.substring(0, bookIds.length - 1)
        var categoryIds = categoryNamesBuilder.toString()
        categoryIds = categoryIds.substring(0, categoryNamesBuilder.toString().length - 1)

        // BaseBean responses take ResponseSubscriber's decode path, so onSuccess and onFinish run
        // on the main thread, where they can touch the adapter and the dialog.
        BookApi.getInstance().delShelf(s).subscribe(object : SimpleSubscriber<BaseBean>() {

            override fun getClassType(): Class<BaseBean> = BaseBean::class.java

            override fun onSuccess(base: BaseBean) {
                super.onSuccess(base)
                // Only a code accepted by FunUtils.isSuccess changes local state; any other code
                // just shows the server message.
                if (FunUtils.isSuccess(base.code)) {
                        // On success the app's shelf list is the source of truth: the deleted
                        // books are removed from it and its saved copy (which an emptied list
                        // would read back), and the adapter is rebuilt from what remains.
                        PrefsManager.setShuJiaList(XsApp.getInstance().getShelfList().apply { removeAll(selectedBooks) })
                        // The selection is cleared before the count is reported, so the listener
                        // receives 0.
                        selectedBooks.clear()
                        books.clear()
                        books.addAll(XsApp.getInstance().getShelfList())
                        notifyDataSetChanged()
                        listener?.onSelectedCountChanged(selectedBooks.size)

                    // An emptied shelf also removes the saved list and closes the management
                    // screen.
                    if (books.size == 0) {
                        PrefsManager.removeShuJiaList()
                        (context as BaseActivity).finish()
                    }

                    // Other screens are told to refresh their shelf on each success code, even
                    // when this screen is finishing.
                    EventManager.postUpdateShuJiaEvent()
                } else {
                    ToastUtils.showToast(base.message)
                }
            }

            override fun onFinish(isSuc: Boolean, booksListBean2: BaseBean?, e: Throwable?) {
                // onFinish follows success, a failure code, a decode failure or a network error,
                // so the loading dialog shown at the start of delete() is dismissed in each of
                // these cases.
                super.onFinish(isSuc, booksListBean2, e)
                (context as BaseActivity).dismissLoadingDialog()
            }
        })
    }

    fun getSelectedCount():Int{
        return selectedBooks.size
    }
}
