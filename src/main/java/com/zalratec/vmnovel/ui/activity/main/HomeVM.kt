package com.zalratec.vmnovel.ui.activity.main

import android.app.Application
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.AppPrefKeys
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.FreeTimeResp
import com.zalratec.vmnovel.data.entity.MultiBooksResp
import com.zalratec.vmnovel.data.entity.RewardVideoEvent
import com.zalratec.vmnovel.data.entity.UpdateBookFlagEvent
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseModel
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.service.InitializeService
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

/**
 * Home's view model: it holds home's bus subscriptions, registers home for the app's foreground
 * and background changes, and does what the bus asks of home (rewards, found books, the
 * recommendation on leaving a book).
 */
class HomeVM(application: Application) : BaseViewModel<BaseModel>(application) {
    /** When back was last pressed, for the press-twice exit. */
    var lastBackTime = 0L
    private var home: WeakReference<HomeAt>? = null

    fun onHomeCreate(homeAt: HomeAt) {
        home = WeakReference(homeAt)
        AppUtils.registerAppStatusChangedListener(homeAt)
    }

    /** Back from another screen, where shelf books may have been read: the shelf dot is redone. */
    fun onHomeRestart(homeAt: HomeAt) {
        RxBus.getDefault().post(UpdateBookFlagEvent())
    }

    /** The "ad-free" video (positions 10, 19) was watched. */
    fun handleRewardVideo() = handleRewardVideoType(0)

    /** A reward video of the given kind was watched: the server grants its ad-free time. */
    fun handleRewardVideoType(type: Int) {
        BookApi.getInstance().postVideoFreeTime(type).subscribe(object : SimpleSubscriber<FreeTimeResp>() {
            override fun onSuccess(t: FreeTimeResp) {
                t.result?.let { XsApp.getInstance().setAdFreeEndTime(it.free_expire) }
                // The server's ad config drops its ads while the ad-free time runs.
                InitializeService.fetch()
                EventBus.getDefault().post(RewardVideoEvent(true, type))
            }

            override fun getClassType() = FreeTimeResp::class.java
        })
    }

    /** Books like the one just left, offered once. */
    fun showExitRecommend(bookId: Int) {
        if (SPUtils.getInstance().getBoolean(AppPrefKeys.readCommendShowCountKey)) return
        val categoryId = XsApp.getInstance().shelfList.firstOrNull { it.book_id == bookId }?.category_id ?: 0
        BookApi.getInstance().getMultiBooks(bookId, categoryId).subscribe(object : SimpleSubscriber<MultiBooksResp>() {
            override fun onSuccess(t: MultiBooksResp) {
                val books = t.result ?: return
                val homeAt = home?.get() ?: return
                if (books.isNotEmpty()) DialogUtils.showHomeReadCommendDialog(homeAt, books.toMutableList())
            }

            override fun getClassType() = MultiBooksResp::class.java
        })
    }

    /** A book the user asked for was found: its page opens. */
    fun findBook(homeAt: HomeAt, bookId: Int) {
        DetailAt.start(homeAt, bookId, LogUpUtils.LOG_PUSH)
    }
}
