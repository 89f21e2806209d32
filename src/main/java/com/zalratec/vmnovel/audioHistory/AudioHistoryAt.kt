/*
 * Loads the listening history from PrefsManager and shows it in a RecyclerView, with an empty view
 * when there are no entries. Both delete paths confirm in a dialog, change PrefsManager, then call
 * loadData to rebuild the list from storage, so the screen never edits its own list directly.
 */
package com.zalratec.vmnovel.audioHistory

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.at_audio_history.*

/**
 * 听书历史: the books kept by PrefsManager.appendAudioHistory; a tap opens the player, a long press
 * deletes one, the title's right text deletes all.
 */
class AudioHistoryAt : BaseActivity() {

    // The adapter's only data; filled only by loadData.
    private val items = ArrayList<Books.Book>()

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AudioHistoryAt::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.at_audio_history

    // Used by BaseActivity as the tracked page name.
    override fun getTitleText(): String = "听书历史"

    override fun initView() {
        findViewById<TextView>(R.id.titleText).text = "听书历史"
        val leftText = findViewById<TextView>(R.id.leftText)
        leftText.text = "返回"
        leftText.setOnClickListener { finish() }
        val rightText = findViewById<TextView>(R.id.rightText)
        rightText.text = "清空"
        rightText.setOnClickListener {
            DialogUtils.showCommonDialog(this, "删除提示", "确认清空全部听书记录？", { dialog, _ ->
                PrefsManager.clearAudioHistory()
                loadData()
                dialog.dismiss()
            })
        }
        // adapter is declared further down, but as a property initializer it is built when the
        // activity is constructed, before onCreate calls initView, so it is not null here.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun loadData() {
        // Cleared and refilled in place because the adapter reads this same list object. The empty
        // view shows only when PrefsManager returns no books. BaseActivity calls this once after
        // initView.
        items.clear()
        items.addAll(PrefsManager.getAudioHistory())
        adapter.notifyDataSetChanged()
        emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // A plain holder: the row's views are looked up again on each bind.
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.it_history, parent, false)) {}
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val book = items[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tv_bookName).text = book.book_name
            view.findViewById<TextView>(R.id.tv_book_author).text = book.author_name
            view.findViewById<TextView>(R.id.tv_book_catename).text = book.category_name
            ImgLoader.loadBookCover(view.findViewById<ImageView>(R.id.iv_book_icon), book.book_cover)
            view.setOnClickListener { DetailAt.start(this@AudioHistoryAt, book.book_id, "audio_history", 1) }
            view.setOnLongClickListener {
                DialogUtils.showCommonDialog(this@AudioHistoryAt, "删除提示", "确认删除本条听书记录？", { dialog, _ ->
                    PrefsManager.deleteAudioHistory(book)
                    loadData()
                    dialog.dismiss()
                })
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }
        }
    }
}
