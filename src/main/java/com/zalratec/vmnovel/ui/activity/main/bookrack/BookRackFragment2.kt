/*
 * Shows the bookshelf as a three-column grid with a banner ad that reloads on a one-second Timer.
 * The timer only counts while the fragment is shown, resumed and ad fetching is on. initView wires
 * the edit, history and retry buttons, observes the view model's empty-state and scroll events,
 * and starts the shelf. The first time onHiddenChanged reports the fragment shown, it turns on the
 * timer's counting, lazily loads the shelf and shows the banner. The timer is cancelled in
 * onDestroyView.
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
import com.zalratec.vmnovel.databinding.FgBookRack4Binding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.ui.activity.bookmanage.BookManageAt
import com.zalratec.vmnovel.ui.activity.history.HistoryAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import java.util.Timer
import java.util.TimerTask

class BookRackFragment2 : BaseFragment<FgBookRack4Binding, BookRackVM>(),
        View.OnClickListener {

    /**
     * Stays false until the first show, so ticks before then are ignored. Once true it is not
     * reset here.
     */
    var isVisToUsr=false
    var timerCount=0
    private var mTimer:Timer ?=null

    // Called every second; reloads the banner ad once more than `interval` seconds have passed while visible
    private fun min5Passed(interval: Int) {
        if (!XsApp.getInstance().adFetchEnabled) return
        if(isHidden||!isVisToUsr||!isResumed) return
        timerCount+=1
        // Reloads once the count exceeds interval. With interval 20, a reload happens after 21
        // counted ticks, and then the count restarts from 0.
        if(timerCount>interval) {
            // The tick runs off the UI thread, so the banner load is posted to it. The count
            // resets even when activity is null.
            activity?.runOnUiThread {
                viewModel.loadBannerAd(binding.flBannerContainer, binding.ivBanner,true)
            }
            timerCount = 0
        }
    }

    fun showBanner() {
        // The banner layout is shown and loaded only when ad position "2" exists; otherwise it is
        // removed from layout.
        if (FunUtils.isAdPosExist("2")) {
            binding.bannerLayout.visibility = View.VISIBLE
            viewModel.loadBannerAd(binding.flBannerContainer, binding.ivBanner,true)
        } else {
            binding.bannerLayout.visibility = View.GONE
        }
    }

    override fun initView() {
        // Captured once per view. A missing config or interval falls back to 20 ticks.
        val interval = XsApp.getInstance().adConfigs.get("2")?.interval?:20
        MLog.e("===========>>> 间隔时长 " + interval)
        mTimer= Timer()
        // The first tick is immediate and later ticks come every 1000 ms.
        mTimer?.schedule(object : TimerTask() {
            override fun run() {
                min5Passed(interval)
            }
        },  0, 1000);

        binding.ivEditManager.setOnClickListener(this)
        binding.historyButton.setOnClickListener(this)
        binding.noNetLayout.tvbutton.setOnClickListener(this)

        viewModel.emptyVisibleEvent().observe(viewLifecycleOwner) {
            binding.noNetLayout.rlRoot.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.scrollToTopEvent().observe(viewLifecycleOwner) {
            binding.recyclerView.smoothScrollToPosition(0)
        }

        binding.refreshLayout.setRefreshLoadListener(object : RefreshLoadLayout.RefreshLoadListener {
            override fun onRefresh() {
                viewModel.refresh()
                // Finishes the pull gesture immediately instead of waiting for the refresh result.
                binding.refreshLayout.finishRefresh()
            }

            override fun onLoadMore() {

            }
        })
        val manager = GridLayoutManager(context, 3)
        binding.recyclerView.layoutManager = manager
        viewModel.attachLayoutManager(manager)
        viewModel.initShelf()

    }

    override fun onClick(v: View?) {
        when (v) {
            // Opens book management only when the app-wide shelf list is non-empty; an empty shelf
            // shows a toast instead.
            binding.ivEditManager ->
                if (XsApp.getInstance().shelfList.size > 0) BookManageAt.start(context as Activity)
                else ToastUtils.showShort("书架中暂时没有加入书籍")

            binding.historyButton -> HistoryAt.start(context)

            // The retry button inside the empty-state layout triggers the same refresh as
            // pull-to-refresh.
            binding.noNetLayout.tvbutton -> viewModel.refresh()
        }
    }

    override fun onDestroyView() {
        mTimer?.cancel()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onFragmentShown runs on every show. The block below runs only on the first show.
        if(!isHidden) viewModel.onFragmentShown()
        if(!isHidden&&!isVisToUsr) {
            // Defers lazyLoad by 300 ms through the recycler view's message queue.
            binding.recyclerView.postDelayed({
                viewModel.lazyLoad()
            },300)
            isVisToUsr=true
            showBanner()
        }
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_book_rack_4
    }

    override fun getBindingVariable(): Int {
        return 2
    }
}
