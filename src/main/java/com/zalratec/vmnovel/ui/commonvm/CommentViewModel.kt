/*
 * Item view model for one comment. It derives display fields from a CommentBean once at
 * construction, so later changes to the bean show up only where togglePraise sets the fields
 * again. A praise tap flips the praise state locally, adjusts the like count and sends the new
 * state through BookApi.
 */
package com.zalratec.vmnovel.ui.commonvm

import android.text.TextUtils

import androidx.databinding.ObservableField

import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.CommentBean
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.base.ItemViewModel

import command.BindingCommand

class CommentViewModel(viewModel : BaseViewModel<*>, commentBean: CommentBean) : ItemViewModel<BaseViewModel<*>>(viewModel) {
    var comment: CommentBean = commentBean
    /**
     * The stored score is halved for display; for example, 7 becomes 3.5.
     */
    var score: ObservableField<Float> = ObservableField(comment.score / 2.0f)
    var praised: ObservableField<Boolean> = ObservableField(comment.is_praise() == 1)
    var likesText: ObservableField<String> = ObservableField(comment.likes.toString())
    /**
     * replyText is built even when reply_msg is empty; replyEmpty is computed separately for the
     * binding to test.
     */
    var replyText: ObservableField<String> = ObservableField("客服MM:" + comment.reply_msg)
    var replyEmpty: ObservableField<Boolean> = ObservableField(TextUtils.isEmpty(comment.reply_msg))

    var praiseCommand : BindingCommand<Any> = BindingCommand<Any>{
        togglePraise()
    }

    /**
     * 点赞按钮点击事件
     */
    private fun togglePraise() {
        // The bean and the observables change before the request is sent. For example, praise 0
        // with 4 likes becomes 1 with 5 likes, and nothing here reverts this if the request fails.
        var isPraised = comment.is_praise() == 1
        val isPraise = if (isPraised) 0 else 1
        comment.set_praise(isPraise)
        if (isPraise == 1) {
            praised.set(true)
            comment.likes = comment.likes + 1
        } else {
            praised.set(false)
            comment.likes = comment.likes - 1
        }
        praised.set(isPraise == 1)
        likesText.set(comment.likes.toString())
        BookApi.getInstance().commentPraise(comment.book_id, comment.id, isPraise)
            .subscribe(CommentPraiseObserver())
    }

    /**
     * Only supplies BaseBean as the response type to SimpleSubscriber, with no handling of its
     * own.
     */
    internal class CommentPraiseObserver : SimpleSubscriber<BaseBean>() {

        override fun getClassType(): Class<BaseBean> {
            return BaseBean::class.java
        }
    }
}
