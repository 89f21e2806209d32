/*
 * Shows the bookshelf screen backed by BookRackVM: initView wires a marquee of books, an
 * empty-state view, scroll-to-top, pull-to-refresh and a three-column grid whose layout manager is
 * also handed to the view model. Header clicks open the shelf popup menu, the read and audio
 * history screens, or retry loading. A one-second Timer counts ticks while ads may be fetched and
 * the shelf is visible, resumed and already shown once, and reloads the banner on the UI thread
 * after the configured interval. The first time the fragment is unhidden, it refreshes books after
 * a short delay and shows the banner; the timer is cancelled in onDestroyView.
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
import com.zalratec.vmnovel.audioHistory.AudioHistoryAt
import com.zalratec.vmnovel.commonViews.RefreshLoadLayout
import com.zalratec.vmnovel.data.entity.AccChangeEvent
import com.zalratec.vmnovel.databinding.BookRackBindingBase
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.ui.activity.bookmanage.BookManageAt
import com.zalratec.vmnovel.ui.activity.history.HistoryAt
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.MLog
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Timer
import java.util.TimerTask

class BookRackFragment : BaseFragment<BookRackBindingBase, BookRackVM>(), View.OnClickListener {
    private var bannerTimer: Timer? = null
    var bannerTick: Int = 0
    var firstShown: Boolean = false

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_book_rack
    }

    override fun getVariableId(): Int {
        return 2
    }

    override fun initView() {
        if (FunUtils.isDarkTheme()) {
            binding.rootLayout.setBackgroundColor(getColor(R.color._21272E))
        }
        startBannerTimer()
        observeAccountChanges()
        binding.ivEditManager.setOnClickListener(this)
        binding.readHistoryEntry.setOnClickListener(this)
        binding.audioHistoryEntry.setOnClickListener(this)
        binding.noNetBinding.tvbutton.setOnClickListener(this)

        // Each emission of the book list restarts the marquee and rebinds its click and show
        // listeners.
        viewModel.getBooksLiveData().observe(viewLifecycleOwner) {
            if (it != null) {
                binding.marqueeView.startWithList(it)
                binding.marqueeView.setOnItemClickListener { position, _ ->
                    val book = viewModel.getBooks()?.get(position) ?: return@setOnItemClickListener
                    ReadAt.start(context!!, book, LogUpUtils.LOG_MARQUEE)
                }

                // Created anew for each emission, so unique book ids are collected only for the
                // current marquee list.
                val exposed = ArrayList<Int?>()
                binding.marqueeView.setOnItemShowListener { position ->
                    val book = viewModel.getBooks()?.get(position)
                    // Books already recorded and null books are skipped, so each id appears at
                    // most once.
                    if (!exposed.contains(book?.book_id) && book != null) {
                        exposed.add(book.book_id)
                    }
                }
            }
        }
        viewModel.getEmptyLiveData().observe(viewLifecycleOwner) {
            // it!! throws if the view model emits null.
            binding.noNetBinding.rlRoot.visibility =
                if (it!!) View.VISIBLE else View.GONE
        }
        viewModel.getScrollToTopLiveData().observe(viewLifecycleOwner) {
            binding.rvBooks.smoothScrollToPosition(0)
        }
        binding.refreshLayout.setRefreshLoadListener(object : RefreshLoadLayout.RefreshLoadListener {
            override fun onRefresh() {
                viewModel.loadBooks()
                // finishRefresh is called right after loadBooks starts, without waiting for the
                // load to end.
                binding.refreshLayout.finishRefresh()
            }

            override fun onLoadMore() {}
        })
        val lm = GridLayoutManager(context, 3)
        binding.rvBooks.layoutManager = lm
        // The view model receives the same GridLayoutManager the RecyclerView uses.
        viewModel.bindLayoutManager(lm)
        viewModel.initData()
        // The new-user guide is shown only when FunUtils.tmp_book_rack equals "1".
        if (FunUtils.tmp_book_rack == "1") {
            viewModel.showNewUserGuide()
        }
        // The stored end time is in seconds and is scaled to milliseconds before comparing with
        // currentTimeMillis plus a year.
        if (XsApp.getInstance().getAdFreeEndTime() * 1000 > System.currentTimeMillis() + 365L * 24 * 3600 * 1000) {
            binding.adFreeTag.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.ivEditManager) {
            showBookRackPopup()
        } else if (v == binding.readHistoryEntry) {
            HistoryAt.start(context)
        } else if (v == binding.audioHistoryEntry) {
            AudioHistoryAt.start(activity!!)
        } else if (v == binding.noNetBinding.tvbutton) {
            viewModel.loadBooks()
        }
    }

    override fun onDestroyView() {
        bannerTimer?.cancel()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onVisible runs on every unhide; the block below runs only on the first one, because
        // firstShown is then set and never reset here.
        if (!isHidden) {
            viewModel.onVisible()
        }
        if (!isHidden && !firstShown) {
            // Delayed by 300 ms and posted through the RecyclerView, so the refresh runs on the
            // main thread after the view has had time to settle.
            binding.rvBooks.postDelayed({ viewModel.refreshBooks() }, 300L)
            firstShown = true
            showBannerAd()
        }
    }

    private fun showBookRackPopup() {
        BookRackPopupMenu(context as Activity).apply {
            setActionListener(object : BookRackPopupMenu.PopupActionListener {
                override fun onShelfModeChanged() {
                    viewModel.clearSelection()
                    viewModel.loadPage()
                }

                override fun onManageRequested() {
                    // The manage screen opens only when the shelf list is non-empty; otherwise a
                    // toast is shown.
                    if (XsApp.getInstance().getShelfList().size > 0) {
                        BookManageAt.start(this@BookRackFragment.context as Activity)
                    } else {
                        ToastUtils.showShort("书架中暂时没有加入书籍")
                    }
                }
            })
        }.toggleAt(binding.ivEditManager)
    }

    fun observeAccountChanges() {
        // Adds the RxBus subscription to the view model; each AccChangeEvent sets its headurl into
        // headUrl on the main thread.
        viewModel.addSubscribe(
            RxBus.getDefault().toObservable(AccChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.headUrl.set(it.headurl) }
        )
    }

    private fun startBannerTimer() {
        // Uses the interval of ad config "2", defaulting to 20 when that entry or its interval is
        // missing.
        val interval = XsApp.getInstance().adConfigs["2"]?.interval ?: 20
        MLog.e("===========>>> 间隔时长 $interval")
        bannerTimer = Timer()
        val secondsWindow = interval
        // ticks once a second and reloads the banner after the interval while the shelf is shown
        bannerTimer?.schedule(object : TimerTask() {
            override fun run() {
                // The tick advances only when all four conditions hold, so time while hidden,
                // paused or not yet shown is not counted.
                val hidden = XsApp.getInstance().adFetchEnabled &&
                        !isHidden && firstShown && isResumed
                if (hidden) {
                    bannerTick++
                    if (bannerTick > secondsWindow) {
                        // TimerTask runs on the Timer's own thread, so the banner load is posted
                        // to the UI thread; a detached activity skips the reload while the tick
                        // still resets.
                        activity?.runOnUiThread {
                            viewModel.loadBannerAd(binding.flBannerContainer, binding.ivBanner, true)
                        }
                        bannerTick = 0
                    }
                }
            }
        }, 0L, 1000L)
    }

    fun showBannerAd() {
        // The banner area is shown and loaded only when ad position "2" exists; otherwise it is
        // hidden.
        if (FunUtils.isAdPosExist("2")) {
            binding.bannerLayout.visibility = View.VISIBLE
            viewModel.loadBannerAd(binding.flBannerContainer, binding.ivBanner, true)
        } else {
            binding.bannerLayout.visibility = View.GONE
        }
    }
}
