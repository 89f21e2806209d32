/*
 * Shows the bookshelf as a three-column grid backed by BookRackVM, with pull-to-refresh, a
 * no-network panel and a banner area. initView wires clicks and LiveData observers, hands the
 * GridLayoutManager to the view model, loads data and starts a one-second Timer. onHiddenChanged
 * marks the first visible showing; that triggers the first banner load and lets the timer start
 * counting. The timer thread and the UI share mCount and mIsPositive, and onDestroyView cancels
 * the timer before the view is torn down. A small map caches looked-up views until then.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.commonViews.RefreshLoadLayout
import com.zalratec.vmnovel.databinding.FragmentBookRackGridBinding
import com.zalratec.vmnovel.ui.activity.bookmanage.BookManageAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import java.util.Timer
import java.util.TimerTask

class BookRackGridFragment : com.zalratec.vmnovel.mvvmhabit.base.BaseFragment<FragmentBookRackGridBinding, BookRackVM>(), View.OnClickListener {
    /**
     * Seconds counted by the timer task since the last banner reload; it is only touched while
     * every condition in run() holds.
     */
    var mCount = 0
    /**
     * Set to true on the first call to onHiddenChanged that finds the fragment visible, and never
     * reset here; until then the timer never counts.
     */
    var mIsPositive = false
    private var timer: Timer? = null
    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_book_rack_3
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

    /**
     * The toolbar's top margin is set to the status bar height plus 5 dp so it sits below the
     * status bar.
     */
    override fun initView() {
        (binding.toolbar.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            BarUtils.getStatusBarHeight() + SizeUtils.dp2px(5f)
        startTimer()
        (findCachedView(R.id.ivEditManager) as TextView).setOnClickListener(this)
        binding.noNet!!.tvbutton.setOnClickListener(this)

        viewModel.noNetVisible().observe(viewLifecycleOwner) {
            binding.noNet!!.rlRoot.visibility = if (it!!) View.VISIBLE else View.GONE
        }
        viewModel.scrollToTop().observe(viewLifecycleOwner) {
            binding.recyclerView.smoothScrollToPosition(0)
        }
        // The same manager object is passed to the view model, so it can work with the grid's
        // layout.
        val layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.layoutManager = layoutManager
        viewModel.bindLayoutManager(layoutManager)
        viewModel.loadData()
    }
    private fun startTimer() {
        val adconfig = XsApp.getInstance().adConfigs["2"]
        // With no config under key "2", or a null interval, the reload period falls back to 20
        // ticks.
        val interval= adconfig?.interval ?:20
        MLog.e("===========>>> 间隔时长 ${interval}" )
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer's background thread once per second, from the first tick with
                // no delay, and counts only while ads may be fetched and the fragment is shown,
                // resumed and already first-shown.
                if (XsApp.getInstance().adFetchEnabled && !isHidden && mIsPositive && isResumed) {
                    // The check is strictly greater, so with interval 20 the banner reloads on the
                    // 21st counted tick, about 21 seconds apart.
                    mCount++
                    if (mCount > interval) {
                        // loadBanner gets views, so it is posted to the main thread; if the
                        // fragment is detached, activity is null and nothing runs, though mCount
                        // is still reset.
                        activity?.runOnUiThread {
                            viewModel.loadBanner(binding.flBannerContainer, binding.ivBanner, true)
                        }
                        mCount = 0
                    }
                }
            }
        }, 0, 1000)

    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onShow fires on every change to visible, not only the first.
        if (!isHidden) {
            viewModel.onShow()
        }

        // First visible showing only: onFirstShow is queued on the RecyclerView 300 ms later, and
        // the banner loads right away.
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
        // The loading frame shows only when ad position "2" exists; otherwise it is hidden and no
        // banner is requested.
        if (FunUtils.isAdPosExist("2")){
            binding.loadingFrame.visibility = View.VISIBLE
            viewModel.loadBanner(binding.flBannerContainer, binding.ivBanner, true)
        }else{
            binding.loadingFrame.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // Compared by identity against the cached view, so it matches the exact instance the
        // listener was set on.
        if (v == findCachedView(R.id.ivEditManager)) {
            showManagePopup()
        } else if (v == binding.noNet!!.tvbutton) {
            viewModel.refreshData()
        }
    }

    override fun onDestroyView() {
        // The timer is cancelled first so no later tick posts work that reads binding after the
        // view is gone; the cache is cleared afterwards because its entries belong to the
        // destroyed hierarchy.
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
        // On a miss it searches the current view; a view that isn't found is not stored, so a
        // later call tries again, and before onCreateView or after destruction it returns null.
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

    private fun showManagePopup() {
        // 展示编辑书架弹窗
        val myContext = (context as Activity)
        val mOptionPopupWindow = BookRackPopupMenu(myContext)

        mOptionPopupWindow.setActionListener(object :
            BookRackPopupMenu.PopupActionListener {
            override fun onShelfModeChanged() {
                viewModel.switchShelfMode()
                viewModel.reloadShelf()
            }

            override fun onManageRequested() {
                // Opens management only when the app-wide shelf list holds at least one book;
                // otherwise it shows a short toast.
                if (XsApp.getInstance().shelfList.size > 0) {
                    BookManageAt.start(context as Activity)
                } else {
                    ToastUtils.showShort("书架中暂时没有加入书籍")
                }
            }
        })
        // A second tap on the same popup closes it, but each call here builds a new popup
        // instance.
        mOptionPopupWindow.toggleAt(binding.ivEditManager)
    }
}
