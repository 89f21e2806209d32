/*
 * Binds CommentListVM to at_comment, fills it from the launch extras and loads page 1. A pull to
 * refresh reloads page 1 and a load-more asks for pageIndex + 1; each load stops its own spinner
 * through the finished callback. Load-more is enabled only while the view model reports a full
 * page. CommentEvent posts on RxBus add each new comment at the top as long as the view model
 * lives.
 */
package com.zalratec.vmnovel.ui.activity.comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.CommentEvent
import com.zalratec.vmnovel.databinding.AtCommentBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.FunUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * All comments of a book, paged, with the write-a-comment button.
 */
class CommentAt : BaseAt<AtCommentBinding, CommentListVM>() {

    companion object {
        fun start(context: Context, bookId: Int, bookName: String, bookLevel: String) {
            context.startActivity(Intent(context, CommentAt::class.java).apply {
                // A context that isn't an Activity needs FLAG_ACTIVITY_NEW_TASK, or startActivity
                // throws.
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("bookId", bookId)
                putExtra("bookName", bookName)
                putExtra("bookLevel", bookLevel)
            })
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.at_comment

    override fun getVariableId() = 2

    override fun getPageName(): String = "书评列表页"

    override fun initImmersionBar() {
        ImmersionBar.with(this).reset().statusBarDarkFont(!FunUtils.isDarkTheme())
            .statusBarColor(if (FunUtils.isDarkTheme()) R.color._2A313A else R.color.white).fitsSystemWindows(true).init()
    }

    override fun initData() {
        viewModel.bookId = intent.getIntExtra("bookId", 0)
        viewModel.bookName.set(intent.getStringExtra("bookName"))
        // For example, a level of "4.5" shows "评分 4.5"; without the extra only the prefix shows.
        viewModel.bookLevel.set("评分 " + (intent.getStringExtra("bookLevel") ?: ""))
        viewModel.loadComments(1)
    }

    override fun observeViewModel() {
        val refreshLayout = binding.refreshLayout
        // Off until hasMoreEvent reports a full page.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { viewModel.loadComments(1) { refreshLayout.finishRefresh() } }
        // pageIndex changes only on success, so a failed page is asked for again on the next
        // load-more.
        refreshLayout.setOnLoadMoreListener { viewModel.loadComments(viewModel.pageIndex + 1) { refreshLayout.finishLoadMore() } }
        // it == true also turns a null value into false.
        viewModel.hasMoreEvent.observe(this) { refreshLayout.setEnableLoadMore(it == true) }
        // Kept in the view model's disposables, so it ends when the view model is cleared;
        // observeOn runs addComment on the main thread, which changes the bound list.
        viewModel.addSubscribe(RxBus.getDefault().toObservable(CommentEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewModel.addComment(it.comment) })
    }
}
