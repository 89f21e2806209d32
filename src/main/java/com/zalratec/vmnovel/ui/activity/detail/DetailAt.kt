/*
 * Binds DetailViewModel to at_detail and loads the book from the bookId extra. Events from the
 * view model drive the views: dismissEvent opens or closes the end drawer, positionEvent keeps
 * that flag in step with the drawer, collapseEvent flips the catalog order, and hasMoreEvent
 * enables loading more of the author's books. CommentEvent posts on RxBus add comments while the
 * view model lives, and Back closes an open drawer before leaving the screen.
 */
package com.zalratec.vmnovel.ui.activity.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.CommentEvent
import com.zalratec.vmnovel.databinding.DetailDrawerLayoutBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.FunUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Book detail page: hosts DetailViewModel in the at_detail drawer layout, the detail list in the
 * main container and the catalog in the end drawer.
 */
class DetailAt : BaseAt<DetailDrawerLayoutBinding, DetailViewModel>() {

    companion object {
        /** An audiobook (isPlayer 1) opens its player page instead. */
        fun start(context: Context, bookId: Int, from: String = "", isPlayer: Int = 0) {
            // from becomes the player's subtitle.
            if (isPlayer == 1) {
                PlayerDetailAt.start(context, bookId, from)
                return
            }
            context.startActivity(Intent(context, DetailAt::class.java).apply {
                // A context that isn't an Activity needs FLAG_ACTIVITY_NEW_TASK, or startActivity
                // throws.
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("bookId", bookId)
                putExtra("from", from)
            })
        }

        fun openBook(context: Context, bookId: Int, from: String) {
            // Always this screen's path, since isPlayer stays 0.
            start(context, bookId, from)
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.at_detail

    override fun getVariableId() = 2

    override fun getPageName(): String = "小说详情页"

    override fun initImmersionBar() {
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color._2A313A).fitsSystemWindows(true).init()
        } else {
            ImmersionBar.with(this).reset().statusBarDarkFont(true).statusBarColor(R.color.white).fitsSystemWindows(true).init()
        }
    }

    override fun initData() {
        // A missing extra becomes an empty source.
        viewModel.from_source = intent.getStringExtra("from") ?: ""
        // Without the extra the book id is 0.
        viewModel.loadBookDetail(intent.getIntExtra("bookId", 0))
    }

    override fun observeViewModel() {
        val drawer = binding.drawerLayout
        // The catalog button toggles dismissEvent; the drawer listener reports 0 (open) or 1
        // (closed) through positionEvent, which keeps the toggle in step with swipes.
        viewModel.uc.dismissEvent.observe(this) {
            // true opens the end drawer; false or null closes it.
            if (it == true) drawer.openDrawer(GravityCompat.END) else drawer.closeDrawer(GravityCompat.END)
        }
        viewModel.uc.positionEvent.observe(this) {
            // Writes only when drawer and flag disagree. For example, a swipe opens the drawer,
            // positionEvent gives 0 while the flag is false, so the flag becomes true and the
            // observer above calls openDrawer on an open drawer, which changes nothing. Once they
            // agree, nothing is written, so the two observers don't keep calling each other.
            if ((it == 0) != (viewModel.uc.dismissEvent.value == true)) viewModel.uc.dismissEvent.value = it == 0
        }
        viewModel.uc.collapseEvent.observe(this) {
            // If the catalog list is missing or not linear nothing changes; reverseLayout true
            // shows the last chapter first.
            val catalog = binding.drawerContainer.root.findViewById<RecyclerView>(R.id.rv_catalog)
            (catalog?.layoutManager as? LinearLayoutManager)?.reverseLayout = it == true
        }
        val refreshLayout = binding.mainContainer.refreshLayout
        refreshLayout.setEnableLoadMore(false)
        // The listener hands the RefreshLayout itself to loadAuthorBooks.
        refreshLayout.setOnLoadMoreListener { viewModel.loadAuthorBooks(it) }
        viewModel.uc.hasMoreEvent.observe(this) { refreshLayout.setEnableLoadMore(it == true) }
        viewModel.addSubscribe(RxBus.getDefault().toObservable(CommentEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewModel.addComment(it.comment) })
    }

    override fun onBackPressed() {
        // With the catalog open, Back only closes it, and a second press leaves the screen.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawer(GravityCompat.END)
        } else {
            super.onBackPressed()
        }
    }
}
