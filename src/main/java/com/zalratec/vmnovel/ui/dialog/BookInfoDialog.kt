/*
 * Shows one book's title, brief, author, category, status and cover in a dimmed popup with no
 * title bar, then lets the user add the book to the shelf or start reading it. onCreate sets up
 * the window first and then calls bindViews, which fills the views from the Books.Book passed in
 * and wires the buttons. The join handler is attached only when the app's shelf list does not
 * contain the book. The read handler picks one of two ReadAt entry points from chapterId. A
 * tracking event is sent each time the views are bound and again on each read tap.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

class BookInfoDialog : Dialog {
    /**
     * This is cast to Activity when joining the shelf, so the dialog must be built with an
     * Activity context or that tap throws ClassCastException.
     */
    var hostContext: Context
    var book: Books.Book
    var chapterId: String

    constructor(mContext: Context, mBook: Books.Book, chapterId: String) : super(mContext) {
        hostContext = mContext
        book = mBook
        this.chapterId = chapterId
    }

    override fun onCreate(dg_bookChapter: Bundle?) {

        requestWindowFeature(Window.FEATURE_NO_TITLE) // remove the title bar
        super.onCreate(dg_bookChapter)
        // This must follow requestWindowFeature, because the window refuses feature requests once
        // content has been set.
        setContentView(R.layout.dg_password)

        val lp: WindowManager.LayoutParams?
        getWindow()?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent) //it background
            lp = it.getAttributes()
            lp.dimAmount = 0.6f // dark   0-1    light
            it.setAttributes(lp)
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) //dark
        }
        setCanceledOnTouchOutside(true)


        bindViews()

    }

    fun bindViews() {
        findViewById<TextView>(R.id.tv_book_title).setText(book.book_name)
        findViewById<TextView>(R.id.tv_book_info).setText(book.book_brief)
        findViewById<TextView>(R.id.tv_book_author).setText(book.author_name)
        findViewById<TextView>(R.id.tv_book_catename).setText(book.category_name)
        FunUtils.setBookType(findViewById<TextView>(R.id.tv_book_status), book.book_is_action)
        ImgLoader.loadBookCover(findViewById<ImageView>(R.id.iv_book_icon), book.book_cover)

        // The label joins the name, the id and a fixed suffix with hyphens, so name X and id 12
        // give X-12- followed by the suffix.
        XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_BOOK_POPUP, book.book_name + "-" + book.book_id + "-弹窗")

        if (!XsApp.getInstance().getShelfList().contains(book)) {
            findViewById<TextView>(R.id.tv_join).setOnClickListener {
                FunUtils.joinShuJia(hostContext as Activity, book, "", object : FunUtils.SJCallBack {
                    override fun callBack(res: Int) {
                        // Only a callBack result of 1 relabels the button and clears its listener,
                        // so a later tap cannot join again; any other result leaves the button
                        // tappable.
                        if (res == 1) {
                            findViewById<TextView>(R.id.tv_join).setText("已加入书架")
                            findViewById<TextView>(R.id.tv_join).setOnClickListener(null)
                        }
                    }
                });
            }
        }

        findViewById<TextView>(R.id.tvRead).setOnClickListener {
            XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_BOOK_POPUP, book.book_name + "-" + book.book_id + "-阅读")
            // Any chapterId other than "0" opens at that chapter, so "57" goes to startFromChapter
            // with "57"; "0" uses the plain start.
            if (chapterId != "0") {
                ReadAt.startFromChapter(hostContext, book, LogUpUtils.LOG_DOWNLOAD_PAGE, chapterId);
            } else {
                ReadAt.start(hostContext, book, LogUpUtils.LOG_DOWNLOAD_PAGE);
            }
            dismiss()
        }
    }

    override fun show() {
        super.show()
    }
}
