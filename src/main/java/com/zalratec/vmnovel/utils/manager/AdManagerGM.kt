/*
 * Keeps small queues of ready GroMore feed views for position "3" (mid-chapter) and position "9"
 * (chapter end), and starts refills on demand. getFeedAdView first triggers a preload, then hands
 * out the oldest queued view. hasFeedAdView reports whether a view is ready and posts a
 * GMFeedEvent when none is. preLoadAdView is gated by the merchant configuration, a per-position
 * count kept in the "adConfig" preferences, a cap of two queued views and a loading flag. That
 * flag is set to true in preLoadAdView and cleared only through the setters.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.SPUtils
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.GMFeedEvent
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog

/**
 * GroMore 聚合广告，广告商 "8"
 */
object AdManagerGM {
    //用于章节中加载模板
    val ttReadFeedViews: MutableList<View> = arrayListOf()
    //用于章节末尾加载模板
    val ttReadFeedEndViews: MutableList<View> = arrayListOf()

    private var isLoadingChapterCenter = false
    private var isLoadingChapterEnd = false
    private var sInit: Boolean = false

    var mAdFeedManager: AdFeedManager? = null

    /**
     * Lets load callbacks clear the in-flight flag so the next preload for position "3" can run.
     */
    fun setLoadingChapterCenter(loading: Boolean) {
        isLoadingChapterCenter = loading
    }

    fun setLoadingChapterEnd(loading: Boolean) {
        isLoadingChapterEnd = loading
    }

    fun init() {
        // The sInit guard makes the SDK initialize once for the life of this object, however often
        // init is called.
        if (!sInit) {
            GMMediationAdSdk.initialize(XsApp.getInstance(), GMAdConfig.Builder()
                    .setAppId(FunUtils.getAdMerchantCodeId("app_id", "8"))
                    .setPrivacyConfig(PrivacyConfig())
                    .build())
            sInit = true
        }
    }

    fun getFeedAdView(context: Context, adPosition: String): View? {
        // The preload runs before the take, so it sees the queue size before removal. With two
        // views queued it skips, then one view is returned and one stays.
        preLoadAdView(context, adPosition)
        when (adPosition) {
            "3" -> if (ttReadFeedViews.size > 0) {
                MLog.e("=======>>> GM 章节中 消耗剩余 ${(ttReadFeedViews.size - 1)}")
                // Views leave the queue in FIFO order; a returned view is not put back.
                return ttReadFeedViews.removeAt(0)
            }
            "9" -> if (ttReadFeedEndViews.size > 0) {
                MLog.e("=======>>> GM 章节末尾 消耗剩余 ${(ttReadFeedEndViews.size - 1)}")
                return ttReadFeedEndViews.removeAt(0)
            }
        }
        return null
    }

    fun hasFeedAdView(adPosition: String): Boolean {
        return when (adPosition) {
            "3" -> {
                // An empty queue posts a GMFeedEvent carrying the position, so subscribers hear of
                // the miss even though false is returned.
                if (ttReadFeedViews.isEmpty()) RxBus.getDefault().post(GMFeedEvent(adPosition))
                ttReadFeedViews.isNotEmpty()
            }
            "9" -> {
                if (ttReadFeedEndViews.isEmpty()) RxBus.getDefault().post(GMFeedEvent(adPosition))
                ttReadFeedEndViews.isNotEmpty()
            }
            else -> false
        }
    }

    fun preLoadAdView(context: Context, adPosition: String) {
        if (!FunUtils.isAdMerchantExist(adPosition, "8")) {
            return
        }
        // The stored count limits how many more loads this position may start. 0 stops loading.
        val num = SPUtils.getInstance("adConfig").getInt("$adPosition-8-num")
        if (num == 0) {
            return
        }
        when (adPosition) {
            "3" -> {
                // Skips when two views are already queued or a load is still in flight, so at most
                // one request per position is pending.
                if (ttReadFeedViews.size >= 2 || isLoadingChapterCenter) return
                isLoadingChapterCenter = true
            }
            "9" -> {
                if (ttReadFeedEndViews.size >= 2 || isLoadingChapterEnd) return
                isLoadingChapterEnd = true
            }
            else -> return
        }
        // Only positive counts go down. A count of 3 is stored as 2, and a negative count is left
        // as it is, so it never reaches 0 here.
        if (num > 0) {
            SPUtils.getInstance("adConfig").put("$adPosition-8-num", num - 1)
        }
        // Position "9" requests one ad per load; position "3" requests two.
        val adNum = if (adPosition == "9") 1 else 2
        AdManager.apiAdBack(adPosition, 2, adNum, "8")
        // Each load replaces mAdFeedManager; the callback is created with the position and context
        // so its results can be routed back.
        mAdFeedManager = AdFeedManager(context, NativeAdLoadCallback(adPosition, context))
        mAdFeedManager!!.loadAdWithCallback(FunUtils.getAdMerchantCodeId(adPosition, "8"), adNum)
    }

    /**
     * 模板广告：渲染进 gm_fl_layout 的容器里，返回该容器
     */
    fun getExpressAdView(context: Context, container: ViewGroup, ad: GMNativeAd): View? {
        val adViewHolder = ExpressAdViewHolder()
        // A container that is not a FrameLayout makes the method return null before any listener
        // is set or render is called.
        adViewHolder.mAdContainerView = container as? FrameLayout ?: return null
        // The dislike callback is set only when the context is an Activity.
        if (context is Activity) {
            ad.setDislikeCallback(context, DislikeCallback())
        }
        ad.setNativeAdListener(NativeExpressAdListener(adViewHolder, ad, context))
        // render() starts template rendering; the container is returned at once, before rendering
        // ends.
        ad.render()
        return container
    }

    class ExpressAdViewHolder {
        var mAdContainerView: FrameLayout? = null
    }
}
