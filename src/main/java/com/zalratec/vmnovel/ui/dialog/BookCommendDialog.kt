/*
 * Recommends one book in a dimmed dialog that shows the cover and brief passed in at construction.
 * Tapping the read button asks BookApi for the full detail of bookId and dismisses at once,
 * without waiting for the reply. When a non-null result arrives, an analytics event labelled with
 * the book name and id is tracked, and ReadAt.startRead opens the book from the held activity. The
 * close button only dismisses, and outside taps are ignored.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

class BookCommendDialog(
    mContext: Activity,
    bookId: Int,
    book_brief: String,
    bookCover: String
) : Dialog(mContext) {
    var activity: Activity

    private val bookId: Int
    private val bookBrief: String
    private val bookCover: String

    init {
        activity = mContext
        this.bookId = bookId
        this.bookBrief = book_brief
        this.bookCover = bookCover
    }

    private fun onReadClick(view: View) {
        BookApi.getInstanceStatic()
            .getNovelDetail(bookId)
            .subscribe(object : SimpleSubscriber<BookResp>() {

                override fun onSuccess(t: BookResp) {
                    super.onSuccess(t);
                    val result = t.result
                    // A response with a null result does nothing more: nothing is tracked and no
                    // reader opens.
                    if (result != null) {
                        XsApp.getInstance()
                            .trackEventWithLabel(
                                AppConstants.EVENT_SHELF_COMMEND,
                                (result.book_name + result.book_id)
                            )
                        ReadAt.startRead(activity, result, 1, LogUpUtils.LOG_AD)
                    }
                }

                override fun getClassType(): Class<BookResp> {
                    return BookResp::class.java
                }
            })
        // Runs right after subscribe, so the dialog is already gone when onSuccess fires; that is
        // why the callback uses the stored activity and not the dialog.
        dismiss();
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onCreate(bundle: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(bundle)
        setContentView(R.layout.dg_shujia_commend)
        val window = getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val attributes = window.getAttributes()
            attributes.dimAmount = 0.4f
            window.attributes = attributes
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        setCanceledOnTouchOutside(false)
        // Two full-width spaces indent the brief like the start of a paragraph.
        findViewById<TextView>(R.id.tvBookName).text = ("　　" + bookBrief)
        ImgLoader.loadBookCover(
            findViewById<View>(R.id.img_book_cover) as ImageView,
            bookCover
        )
        findViewById<TextView>(R.id.mReadBtn).setOnClickListener(View.OnClickListener { onReadClick(it) })
        findViewById<ImageView>(R.id.iv_closeBtn).setOnClickListener(View.OnClickListener { onCloseClick(it) })
    }

    override fun show() {
        super.show()
    }
}
