/*
 * Shows the bookshelf in the plain layout, using the same BookRackVM calls as the grid variant but
 * with no layout-manager handoff or popup menu. initView starts a one-second Timer, wires the
 * retry button and observers, then loads data. The first visible showing loads the banner into
 * contentLayout and backgroundImage, and after that the timer reloads it once each interval.
 * onDestroyView cancels the timer and empties the view cache.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.commonViews.RefreshLoadLayout
import com.zalratec.vmnovel.databinding.BookRackFragmentBinding3
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import java.util.Timer
import java.util.TimerTask

class BookRackPlainFragment : com.zalratec.vmnovel.mvvmhabit.base.BaseFragment<BookRackFragmentBinding3, BookRackVM>(), View.OnClickListener {
    var mCount = 0
    /**
     * Turns true on the first visible showing and stays true; the timer ignores ticks until then.
     */
    var mIsPositive = false
    private var timer: Timer? = null
    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_book_rack_2
    }

    override fun getPageType(): Int {
        return 2
    }

    override fun initRefresh() {
        binding.refreshLayout.setRefreshLoadListener(object : RefreshLoadLayout.RefreshLoadListener {
            override fun onRefresh() {
                viewModel.refreshData()
                binding.refreshLayout.finishRefresh()
            }

            override fun onLoadMore() {

            }
        })
    }

    override fun initView() {
        // The timer starts counting at once, but each tick is skipped until the fragment has been
        // shown.
        startTimer()
        binding.toolbar.tvbutton.setOnClickListener(this)

        viewModel.noNetVisible().observe(viewLifecycleOwner) {
            // Here the no-network panel's views live in the binding's toolbar include.
            binding.toolbar.rlRoot.visibility = if (it!!) View.VISIBLE else View.GONE
        }
        viewModel.scrollToTop().observe(viewLifecycleOwner) {
            binding.recyclerView.smoothScrollToPosition(0)
        }

        viewModel.loadData()
    }

    private fun startTimer() {
        val adconfig = XsApp.getInstance().adConfigs["2"]
        // The reload period comes from ad config "2", or 20 ticks if it is missing.
        val interval= adconfig?.interval ?:20
        MLog.e("===========>>> 间隔时长 ${interval}" )
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Background-thread tick each second; with interval 20 the banner reloads on every
                // 21st counted tick, then the count restarts at 0.
                if (XsApp.getInstance().adFetchEnabled && !isHidden && mIsPositive && isResumed) {
                    mCount++
                    if (mCount > interval) {
                        activity?.runOnUiThread {
                            // Posted to the main thread because loadBanner gets views from the
                            // binding.
                            viewModel.loadBanner(binding.contentLayout, binding.backgroundImage, true)
                        }
                        mCount = 0
                    }
                }
            }
        }, 0, 1000)

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden) {
            viewModel.onShow()
        }

        // Runs once: it queues onFirstShow 300 ms later on the RecyclerView and starts the first
        // banner load.
        if (!isHidden && !mIsPositive) {
            binding.recyclerView.postDelayed(
                {
                    viewModel.onFirstShow()
                }, 300
            )

            mIsPositive = true
            loadAd()
        }
    }

    fun loadAd() {
        // Without ad position "2" the loading frame is hidden and no banner is requested.
        if (FunUtils.isAdPosExist("2")){
            binding.loadingFrame.visibility = View.VISIBLE
            viewModel.loadBanner(binding.contentLayout, binding.backgroundImage, true)
        }else{
            binding.loadingFrame.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.toolbar.tvbutton) {
            viewModel.refreshData()
        }
    }

    override fun onDestroyView() {
        // Cancelling before super stops any later tick from reading the binding of a destroyed
        // view.
        timer?.cancel()
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * View缓存Map
     */
    private val viewCache = mutableMapOf<Int, View>()
    
    /**
     * 带缓存的findViewById替代方法
     * @param viewId 要查找的View ID
     * @return 找到的View或null
     */
    fun findCachedView(viewId: Int): View? {
        // Found views are stored until clearViewCache runs, and lookups that miss return null and
        // are not stored.
        return viewCache[viewId] ?: run {
            view?.findViewById<View>(viewId)?.also { viewCache[viewId] = it }
        }
    }
    
    /**
     * 清理View缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

}
