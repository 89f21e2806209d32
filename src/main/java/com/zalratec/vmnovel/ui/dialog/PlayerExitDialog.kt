/*
 * Popup with a caller-supplied title whose main button either opens ReadAt for the given book or
 * only posts the exit event, depending on whether a book was passed. Either way it posts
 * PlayerBackEvent(1) on RxBus and then dismisses. The other button only dismisses, and tapping
 * outside does the same.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.PlayerBackEvent
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import kotlinx.android.synthetic.main.dg_player_exit.*

class PlayerExitDialog : Dialog {
    var hostContext: Context
    var tip: String
    var book: Books.Book? = null

    constructor(mContext: Context, tip: String, book: Books.Book? = null) : super(mContext) {
        hostContext = mContext
        this.tip = tip
        this.book = book
    }

    override fun onCreate(dg_bookChapter: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE) // remove the title bar
        super.onCreate(dg_bookChapter)
        setContentView(R.layout.dg_player_exit)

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

        tvExit.setOnClickListener {
            // With a book, ReadAt starts for it with an empty source string; without one this step
            // is skipped and only the event is posted.
            book?.let { ReadAt.start(context, it, "") }
            RxBus.getDefault().post(PlayerBackEvent(1))
            dismiss()
        }

        tvFun.setOnClickListener {
            dismiss()
        }

        tvTitle.setText(tip)
        // The label matches the action above: the read text when a book exists, and the
        // exit-listening text otherwise.
        tvExit.setText(if (book != null) "阅读电子书" else "退出听书")

    }

    override fun show() {
        super.show()
    }
}
