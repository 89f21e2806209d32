/*
 * Shows the bookshelf as a three-column grid backed by BookRackVM, with a banner ad that a
 * one-second Timer reloads periodically. initView starts the timer, wires the click listeners and
 * view-model observers, sets up pull-to-refresh and then calls initShelf. Timer ticks do nothing
 * until the first onHiddenChanged that reports the fragment shown. That call sets isVisToUsr,
 * schedules lazyLoad and shows the banner. The search button opens a popup that switches shelf
 * mode or opens book management, and onDestroyView stops the timer.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.commonViews.RefreshLoadLayout
import com.zalratec.vmnovel.databinding.BookRackFragmentBinding2
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.ui.activity.bookmanage.BookManageAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import java.util.Timer
import java.util.TimerTask

class BookRackEditFragment : BaseFragment<BookRackFragmentBinding2, BookRackVM>(), View.OnClickListener {

    /**
     * Set once on the first show and never cleared here, so the lazy load and banner setup in
     * onHiddenChanged run only once per fragment instance.
     */
    var isVisToUsr=false
    /**
     * Counts qualifying ticks since the last banner reload.
     */
    var timerCount=0
    private var mTimer:Timer ?=null

    // Called every second; reloads the banner ad once more than `interval` seconds have passed while visible
    private fun min5Passed(interval: Int) {
        if (!XsApp.getInstance().adFetchEnabled) return
        if(isHidden||!isVisToUsr||!isResumed) return
        // Ticks while hidden, paused or before the first show leave the count unchanged rather
        // than resetting it. With interval 20 the reload fires on the 21st counted tick.
        timerCount+=1
        if(timerCount>interval) {
            // This runs on the Timer thread, so the ad load is posted to the UI thread. When
            // activity is null nothing loads, but the counter still resets.
            activity?.runOnUiThread {
                viewModel.loadBannerAd(binding.container, binding.addButton,true)
            }
            timerCount = 0
        }
    }

    fun showBanner() {
        // If ad position "2" is absent, the banner frame is hidden and no ad is requested.
        if (FunUtils.isAdPosExist("2")) {
            binding.contentFrame.visibility = View.VISIBLE
            viewModel.loadBannerAd(binding.container, binding.addButton,true)
        } else {
            binding.contentFrame.visibility = View.GONE
        }
    }

    override fun initView() {
        // Read once when the view is set up, so a later change to adConfigs does not affect this
        // timer. Defaults to 20 when either the config or its interval is missing.
        val interval = XsApp.getInstance().adConfigs.get("2")?.interval?:20
        MLog.e("===========>>> 间隔时长 " + interval)
        mTimer= Timer()
        // Starts with no delay and repeats every 1000 ms until onDestroyView cancels it.
        mTimer?.schedule(object : TimerTask() {
            override fun run() {
                min5Passed(interval)
            }
        },  0, 1000);

        binding.searchButton.setOnClickListener(this)
        binding.searchBar.tvbutton.setOnClickListener(this)

        viewModel.emptyVisibleEvent().observe(viewLifecycleOwner) {
            binding.searchBar.rlRoot.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.scrollToTopEvent().observe(viewLifecycleOwner) {
            binding.recyclerView.smoothScrollToPosition(0)
        }

        binding.refreshLayout.setRefreshLoadListener(object : RefreshLoadLayout.RefreshLoadListener {
            override fun onRefresh() {
                viewModel.refresh()
                // The pull indicator is closed right after the refresh request, not when the data
                // arrives.
                binding.refreshLayout.finishRefresh()
            }

            override fun onLoadMore() {

            }
        })
        val manager = GridLayoutManager(context, 3)
        binding.recyclerView.layoutManager = manager
        // The view model receives this same grid manager before initShelf is called.
        viewModel.attachLayoutManager(manager)
        viewModel.initShelf()

    }

    private fun showEditMenu() {
        val activity = context as Activity
        val popup = BookRackPopupMenu(activity)
        popup.setActionListener(object : BookRackPopupMenu.PopupActionListener {
            override fun onShelfModeChanged() {
                // Toggles the mode first, then reloads, so the books are fetched under the new
                // mode.
                viewModel.toggleShelfMode()
                viewModel.loadShelfBooks()
            }

            override fun onManageRequested() {
                // Management opens only when the app-wide shelf list has at least one book;
                // otherwise a short toast is shown.
                if (XsApp.getInstance().shelfList.size > 0) {
                    BookManageAt.start(context as Activity)
                } else {
                    ToastUtils.showShort("书架中暂时没有加入书籍")
                }
            }
        })
        val anchor = binding.searchButton
        popup.toggleAt(anchor)
    }

    override fun onClick(v: View?) {
        // Matches the clicked view against the bound views; clicks from any other view are
        // ignored.
        when (v) {
            binding.searchButton -> showEditMenu()
            binding.searchBar.tvbutton -> viewModel.refresh()
        }
    }

    override fun onDestroyView() {
        // Cancelling before the view is torn down keeps later ticks from reaching the binding.
        mTimer?.cancel()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden) {
            viewModel.onFragmentShown()
        }
        // The lazy load is posted on the recycler view 300 ms later. The banner is set up at once.
        if(!isHidden&&!isVisToUsr) {
            binding.recyclerView.postDelayed({
                viewModel.lazyLoad()
            },300)
            isVisToUsr=true
            showBanner()
        }
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_book_rack_5
    }

    override fun getBindingVariable(): Int {
        return 2
    }
}
