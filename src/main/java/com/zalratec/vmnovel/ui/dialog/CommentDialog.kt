/*
 * Collects a text comment and a star rating for one book, submits them through BookApi and, on
 * success, posts the new comment on RxBus before closing. onCreate builds a dimmed window that
 * ignores outside taps, wires the length counter and the close and commit buttons, and opens the
 * soft keyboard shortly after showing. submitComment checks the trimmed text, locks the commit
 * button and shows a loading dialog; the subscriber's onFinish unlocks the button and hides the
 * loader again. The loading dialog is created on first use and reused afterwards.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.vmnovel.AppPrefKeys
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.CommentBean
import com.zalratec.vmnovel.data.entity.CommentEvent
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.mvvmhabit.widget.GifLoadingDg
import com.zalratec.vmnovel.utils.SimpleTextWatcher
import com.zalratec.vmnovel.utils.manager.UserManager
import kotlinx.android.synthetic.main.dg_book_comment.*

class CommentDialog : Dialog {
    // showLoading creates this on first use and keeps it for reuse; hideLoading dismisses it only
    // while it is showing.
    protected var loadingDialog: GifLoadingDg? = null
    var hostContext: Context
    var bookId: Int
    // This is the initial rating given to ratingBar; the default of 10 is passed as 10f to
    // setRating.
    var score: Int

    constructor(mContext: Context, bookId: Int, score: Int = 10) : super(mContext) {
        hostContext = mContext
        this.bookId = bookId
        this.score = score
    }

    override fun onCreate(dg_bookChapter: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE) // remove the title bar
        super.onCreate(dg_bookChapter)
        setContentView(R.layout.dg_book_comment)

        val lp: WindowManager.LayoutParams?
        getWindow()?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent) //it background
            lp = it.getAttributes()
            lp.dimAmount = 0.4f //dark 0-1 light
            it.setAttributes(lp)
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) //dark
        }
        // Outside taps do not close the dialog, so a stray tap keeps the typed comment.
        setCanceledOnTouchOutside(false)

        iv_closeBtn.setOnClickListener { dismiss() }

        etContent.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                var content = s?.toString()
                // The counter counts down from 250 by the current length, so 40 typed characters
                // show 210.
                tvLength.setText("剩余" + (250 - content!!.length) + "字")
            }
        })

        tvCommit.setOnClickListener {
            submitComment()
        }

        ratingBar.setRating(score.toFloat())

        // The keyboard request is delayed by 300 ms so that it runs after the dialog has been
        // shown.
        etContent.postDelayed({ KeyboardUtils.showSoftInput(etContent) }, 300)

        setOnDismissListener {
            KeyboardUtils.hideSoftInput(etContent)
        }
    }

    private fun submitComment() {
        var comment = etContent.text.toString().trim()
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showShort("请输入评论")
            return
        }

        KeyboardUtils.hideSoftInput(etContent)

        // The button stays disabled until onFinish runs, so repeated taps cannot send the comment
        // again while the request is pending.
        tvCommit.setClickable(false)
        // The rating is cut to an integer and then doubled, so 3.5 stars give 3 and then 6; the
        // same value is sent to the API and stored in the posted bean.
        var score = ratingBar.getRating().toInt() * 2
        showLoading()
        BookApi.getInstance().apiCommentAdd(bookId, ratingBar.getRating().toInt() * 2, comment).subscribe(object : SimpleSubscriber<BaseBean>() {
            override fun onFinish(success: Boolean, dg_bookChapter: BaseBean?, t: Throwable?) {
                super.onFinish(success, dg_bookChapter, t)
                tvCommit.setClickable(true)
                hideLoading()
            }

            override fun onSuccess(dg_bookChapter: BaseBean) {
                super.onSuccess(dg_bookChapter)
                var user = UserManager.getUserInfo()
                // The bean is built locally from the current user's profile and today's date,
                // because the response is only a BaseBean.
                var bean = CommentBean().apply {
                    setBook_id(bookId)
                    setUser_id(user.getUser_id().toInt())
                    setContent(comment)
                    setScore(score)
                    setNickname(user.getNickname())
                    setPic(user.getPic())
                    setCreate_time(AppPrefKeys.todayDate)
                }
                RxBus.getDefault().post(CommentEvent(bean))
                ToastUtils.showShort("评论成功")
                dismiss()
            }

            override fun getClassType(): Class<BaseBean> {
                return BaseBean::class.java
            }
        })
    }

    fun showLoading() {
        if (loadingDialog != null) {
            if (!loadingDialog!!.isShowing())
                loadingDialog?.show()
        } else {
            loadingDialog = GifLoadingDg.instance(getContext())
            if (loadingDialog != null)
                loadingDialog!!.show()
        }

    }


    fun hideLoading() {
        if (loadingDialog != null && loadingDialog!!.isShowing()) {
            if (this.loadingDialog != null)
                loadingDialog?.dismiss()
        }

    }

    override fun show() {
        super.show()
    }
}
