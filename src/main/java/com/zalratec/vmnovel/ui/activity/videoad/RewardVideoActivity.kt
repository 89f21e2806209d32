/*
 * A full-screen host for one reward video at adPosition. If AdManager.hasPreloadVidoe returns
 * true, shown is set and nothing is loaded; otherwise loadVideo finds the ad bean, loads through
 * the SDK manager that matches its merchant code, and plays through show() when the callback
 * arrives. An RxBus subscription finishes the page on RewardVideoCacheEvent once shown is true,
 * and a timer finishes it after LOAD_TIMEOUT if nothing was shown. shown also keeps a video from
 * being played twice.
 */
package com.zalratec.vmnovel.ui.activity.videoad

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.view.WindowManager
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.moqi.sdk.manager.MQRewardVideoLoader
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.RewardVideoCacheEvent
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import com.zalratec.vmnovel.utils.manager.AdManagerTD
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 激励视频：有预加载的视频直接展示，否则按广告位加载后展示；关闭后 RewardVideoCacheEvent 交给 HomeAt 发放奖励
 */
class RewardVideoActivity : Activity() {

    private var adPosition = ""
    /**
     * Set once a video is played or counted as preloaded; the close event and the timeout both
     * check it.
     */
    private var shown = false
    private var closeSub: Disposable? = null
    /**
     * Bound to the main looper, so the timeout runs on the UI thread; its callbacks are all
     * removed in onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.layout_ad_container)
        adPosition = intent.getStringExtra("adPosition") ?: ""
        // 视频关闭（奖励事件发出）后关闭本页
        closeSub = RxBus.getDefault().toObservable(RewardVideoCacheEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (shown) finish() }
        // When the preload check passes, shown is set at once, so the next RewardVideoCacheEvent
        // closes this page.
        if (AdManager.hasPreloadVidoe(adPosition, this)) {
            shown = true
        } else {
            loadVideo()
        }
    }

    private fun loadVideo() {
        val adBean = FunUtils.getAdBean(adPosition)
        // With no ad configured for the position the page leaves at once, and no timer is started.
        if (adBean == null) {
            finish()
            return
        }
        // Merchant codes pick the manager: "3" AdManagerGDT, "2" AdManagerCSJ, "10" AdManagerTD;
        // any other code finishes immediately.
        when (FunUtils.getAdMerchant(adBean.sdk_id)) {
            "3" -> AdManagerGDT.preloadRewardVideo(this, adBean, adPosition, object : AdManagerGDT.VideoCallBackGdt {
                // Each callback hands its SDK's play call to show(), so the guards sit in one
                // place.
                override fun callBack(ad: RewardVideoAD) = show { ad.showAD(this@RewardVideoActivity) }
            })
            "2" -> AdManagerCSJ.preloadRewardVideo(this, adBean, adPosition, object : AdManagerCSJ.VideoCallBackCsj {
                override fun callBack(ad: TTRewardVideoAd) = show { ad.showRewardVideoAd(this@RewardVideoActivity) }
            })
            "10" -> AdManagerTD.preloadRewardVideo(this, adBean, adPosition, object : AdManagerTD.VideoCallBackTD {
                override fun callBack(ad: MQRewardVideoLoader) = show { ad.showAD(this@RewardVideoActivity) }
            })
            else -> {
                finish()
                return
            }
        }
        // 加载超时：没有可播放的视频
        handler.postDelayed({
            // Fires LOAD_TIMEOUT ms after the load starts; a video already shown keeps the page
            // open.
            if (!shown) {
                ToastUtils.showShort("暂无视频，请稍后再试")
                finish()
            }
        }, LOAD_TIMEOUT)
    }

    private fun show(play: () -> Unit) {
        // A second callback, or one arriving after finish has begun, is ignored.
        if (shown || isFinishing) return
        shown = true
        // AdManager.adPosFlag is set to this position right before playing.
        AdManager.adPosFlag = adPosition
        MLog.e("======>>> 激励视频展示 $adPosition")
        play()
    }

    override fun onDestroy() {
        // Removing the callbacks first stops the timeout from running on a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        closeSub?.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * 8000 ms, so a playable video has 8 s to arrive.
         */
        private const val LOAD_TIMEOUT = 8000L

        fun start(context: Activity, adPosition: String, bookId: Int) {
            val intent = Intent(context, RewardVideoActivity::class.java)
            intent.putExtra("adPosition", adPosition)
            intent.putExtra("bookId", bookId)
            context.startActivity(intent)
        }
    }
}
