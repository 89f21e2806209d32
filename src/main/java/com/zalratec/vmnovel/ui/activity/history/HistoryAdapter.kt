/*
 * Shows reading-history entries in a RecyclerView list, binding each History record to a row with
 * its cover, author, category, read progress, last read time and a free or VIP tag. The owning
 * HistoryAt screen fills the list through setData, and each ViewHolder keeps the record it last
 * bound so its click handlers know which book to act on. Tapping a row opens the reader, tapping
 * the detail area opens the book detail page, and a long press offers to delete the record.
 * Opening a book first fetches its details from the network, and the screen's loading indicator is
 * shown for that request.
 */
package com.zalratec.vmnovel.ui.activity.history

import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.History
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.ui.activity.search.SearchAt
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.HistoryManager
import java.sql.Date
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class HistoryAdapter(val context: HistoryAt) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    /**
     * Backing list for the adapter; it is changed by setData and by the long-press delete, and
     * each change is followed by a notify call so the RecyclerView stays in step.
     */
    private val items = ArrayList<History>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.it_history, parent, false))
    }

    /**
     * Replaces the whole list; a null list just empties it, so the screen can pass an empty result
     * without a separate check.
     */
    fun setData(list: List<History>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Set by bind and read by the click handlers, so a click before any bind does nothing in
         * openBook.
         */
        var history: History? = null
        var bookName: TextView? = itemView.findViewById(R.id.tv_bookName)
        var readTime: TextView? = itemView.findViewById(R.id.tv_readTime)


        var cover: ImageView? = itemView.findViewById(com.wenquge.media.red.R.id.iv_book_icon)
        var author: TextView? = itemView.findViewById(com.wenquge.media.red.R.id.tv_book_author)
        var cateName: TextView? = itemView.findViewById(com.wenquge.media.red.R.id.tv_book_catename)
        var info: TextView? = itemView.findViewById(com.wenquge.media.red.R.id.tv_book_info)
        var detail: RelativeLayout? = itemView.findViewById(R.id.rl_detail)
        var freeTag: ImageView? = itemView.findViewById(R.id.ivFreeTag)

        init {
            detail?.setOnClickListener(this)
            itemView.setOnClickListener({
                openBook(true)
            })
            itemView.setOnLongClickListener {
                // On confirm, the record is soft-deleted in storage, removed from the in-memory
                // list and animated out at the holder's current position, and the screen switches
                // to its empty state once the last row is gone.
                DialogUtils.showCommonDialog(context, "删除提示", "确认删除本条阅读记录？", { it, _ ->
                    HistoryManager.softDelete(history?.book_id)
                    items.remove(history)
                    notifyItemRemoved(adapterPosition)
                    it.dismiss()
                    if (items.size == 0) {
                        context.showEmpty()
                    }
                })
                return@setOnLongClickListener true
            }
        }

        fun bind(item: History?) {
            // A null item returns early, so a recycled holder keeps showing the previous row's
            // content.
            if (item == null) return
            history = item
            bookName?.text = item.book_name
            ImgLoader.loadBookCover(cover, item.cover)
            author?.text = item.author
            if (TextUtils.isEmpty(item.cate_name)) {
                // INVISIBLE rather than GONE keeps the category's space, so rows without a
                // category keep the same layout.
                cateName?.visibility = View.INVISIBLE
            } else {
                cateName?.visibility = View.VISIBLE
                cateName?.text = item.cate_name
            }
            // Progress text comes from a preference stored per book under the key prefix followed
            // by the book id.
            info?.text = "已读：" +  SPUtils.getInstance().getString("Read_Book_" + item.book_id)
            readTime?.apply {
                // read_time is treated as seconds and multiplied to milliseconds, so 1,500 becomes
                // 1,500,000 ms; a null time is formatted as 0.
                text = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(Date((item.read_time ?: 0L) * 1000))
            }
            // Any pay_type other than exactly 1 gets the VIP tag.
            if (item.pay_type != 1) {
                freeTag?.setImageResource(R.drawable.ic_tag_vip)
            } else {
                freeTag?.setImageResource(R.drawable.ic_tag_free)
            }
        }

        /**
         * Reads the MTA_CHANNEL entry from the app's manifest metadata and returns "guan" if the
         * package lookup throws NameNotFoundException.
         */
        fun channelName(): String? {
            return try {
                val pm = XsApp.getInstance().packageManager
                val appInfo = pm.getApplicationInfo(
                        XsApp.getInstance().packageName, PackageManager.GET_META_DATA)
                appInfo.metaData.getString("MTA_CHANNEL")
            } catch (e: PackageManager.NameNotFoundException) {
                "guan"
            }
        }

        override fun onClick(v: View?) {
            when (v) {
                detail -> {
                    openBook(false)
                }
            }
        }

        /**
         * readNow true starts the reader and false starts the detail page; if the lookup returns
         * no book, a search for the book name is started instead.
         */
        fun openBook(readNow: Boolean) {
            val book_id = history?.book_id ?: return
            val book_name = history?.book_name
            context.showLoading()
            BookApi.getInstanceStatic().getNovelDetail(book_id.toInt()).subscribe(object : SimpleSubscriber<BookResp>() {
                override fun onSuccess(resp: BookResp) {
                    super.onSuccess(resp)
                    var book: Books.Book? = resp.result
                    if (book != null) {
                        if (readNow) ReadAt.start(context, book, LogUpUtils.LOG_HISTORY)
                        else DetailAt.start(context, book_id, LogUpUtils.LOG_HISTORY)
                    } else {
                        SearchAt.start(context, book_name)
                    }
                }

                // Hides the loading indicator that openBook showed and logs the outcome with the
                // response serialized to JSON.
                override fun onFinish(success: Boolean, resp: BookResp?, error: Throwable?) {
                    super.onFinish(success, resp, error)
                    context.dismissLoading()
                    MLog.e("===========>>>$success-->${resp?.let { GsonUtils.toJson(it) }}")
                }

                override fun getClassType(): Class<BookResp> {
                    return BookResp::class.java
                }
            })
        }

    }


}
