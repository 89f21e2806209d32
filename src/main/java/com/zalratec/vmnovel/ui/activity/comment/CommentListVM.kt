/*
 * Holds a book's comments for CommentAt. loadComments asks BookApi for ten a page and wraps each
 * in a CommentViewModel in the bound items list; page 1 clears the list first and later pages
 * append. Each success updates pageIndex, the title count, the empty view and hasMoreEvent.
 * addComment puts a new comment for this book at the top.
 */
package com.zalratec.vmnovel.ui.activity.comment

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.CommentBean
import com.zalratec.vmnovel.data.entity.CommentResp
import com.zalratec.vmnovel.data.network.BaseRepository
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.bus.event.SingleLiveEvent
import com.zalratec.vmnovel.ui.commonvm.CommentViewModel
import com.zalratec.vmnovel.ui.dialog.CommentDialog
import command.BindingCommand
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * 全部书评: a book's comments, ten a page; a comment written here goes on top.
 */
class CommentListVM : BaseViewModel<BaseRepository>() {

    var bookId = 0
    var pageIndex = 1
    var title = ObservableField<String>("书评")
    var bookName = ObservableField<String>("")
    var bookLevel = ObservableField<String>("")
    var emptyVisibility = ObservableField<Int>(View.GONE)
    var items: ObservableList<CommentViewModel> = ObservableArrayList()
    var itemBinding: ItemBinding<CommentViewModel> = ItemBinding.of(2, R.layout.it_comment)
    var hasMoreEvent = SingleLiveEvent<Boolean>()
    /**
     * Given as a click binding's tag, this non-null value makes ViewBindingAdapter2 pass the
     * clicked view to the command.
     */
    var selfView = ObservableField<String>("view")

    var backCommand = BindingCommand<Any> { finish() }

    var writeCommentCommand = BindingCommand<View> {
        // The view is needed for its context; the command throws if it is run without one.
        CommentDialog(it!!.context, bookId).show()
    }

    /** Page 1 replaces the list; a page of ten means there may be more. */
    fun loadComments(page: Int, finished: (() -> Unit)? = null) {
        BookApi.getInstance().apiCommentList(bookId, page, 10).subscribe(object : SimpleSubscriber<CommentResp>() {
            override fun getClassType(): Class<CommentResp> {
                return CommentResp::class.java
            }

            override fun onSuccess(t: CommentResp) {
                // A missing result or list counts as an empty page.
                val comments = t.getResult()?.getList() ?: emptyList()
                if (page == 1) items.clear()
                comments.forEach { items.add(CommentViewModel(this@CommentListVM, it)) }
                // For example, after page 3 succeeds pageIndex is 3, and the next load-more asks
                // for page 4.
                pageIndex = page
                // Uses the server's total when present, else the rows held, e.g. 25 rows after
                // three pages gives "书评 · 25".
                title.set("书评 · ${t.getResult()?.getTotal_number() ?: items.size}")
                emptyVisibility.set(if (items.isEmpty()) View.VISIBLE else View.GONE)
                // Only a full page of ten allows more, so a total of exactly 20 costs a third,
                // empty request before load-more turns off.
                hasMoreEvent.value = comments.size == 10
            }

            override fun onFinish(isSuc: Boolean, t: CommentResp?, e: Throwable?) {
                // finished runs whatever isSuc is.
                finished?.invoke()
            }
        })
    }

    fun addComment(bean: CommentBean) {
        // Comments for other books are ignored, and the title count is not changed.
        if (bean.getBook_id() == bookId) {
            items.add(0, CommentViewModel(this, bean))
            emptyVisibility.set(View.GONE)
        }
    }
}
