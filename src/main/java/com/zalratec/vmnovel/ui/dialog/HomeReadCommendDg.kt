/*
 * Shows a dialog with no title bar and a transparent window, listing recommended books with cover,
 * name, author and brief. Tapping a book opens its detail page with the guess-you-like source tag
 * and closes the dialog. Subclasses change only the heading, by overriding title.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

/**
 * Books like the one just read: a tap opens the book's page.
 */
open class HomeReadCommendDg(context: Context, private val books: MutableList<Books.Book>) : Dialog(context) {

    open val title = "看过这本书的人还在看"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature has to be requested before the content is set, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_read_commend)
        // Transparent so that only the layout's own background is drawn, not the default window
        // background.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Reads title through the overridable property, so a subclass's getter decides the heading
        // at this point.
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
        val adapter = object : BaseQuickAdapter<Books.Book, BaseViewHolder>(R.layout.it_search_book, books) {
            override fun convert(helper: BaseViewHolder, item: Books.Book) {
                helper.setText(R.id.tv_bookName, item.book_name)
                helper.setText(R.id.tv_book_author, item.author_name)
                helper.setText(R.id.tv_book_info, item.book_brief)
                ImgLoader.loadBookCover(helper.getView(R.id.iv_book_icon), item.book_cover)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            DetailAt.start(context, books[position].book_id, LogUpUtils.LOG_GUESS_LIKE)
            dismiss()
        }
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }
}
