/*
 * Keeps queues of Moqi feed views for mid-chapter (position "3"), chapter end (position "9") and
 * the bookshelf, and loads rewarded video. getReadFeedAdView triggers preloadFeed and then hands
 * out the oldest view for "3" or "9". hasFeedViewAd reports readiness and posts a TDFeedEvent when
 * a queue is empty. preloadFeed is gated by merchant configuration, a per-position count in the
 * "adConfig" preferences, queue caps and, for "3" and "9", a loading flag that is set here. The
 * reward-video path stores its loader in rewarVideoTD and sends it to the caller's callback.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.content.Context
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.moqi.sdk.MQSDK
import com.moqi.sdk.manager.MQNativeAdLoader
import com.moqi.sdk.manager.MQRewardVideoLoader
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.TDFeedEvent
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog

/**
 * 淘豆（moqi）广告，广告商 "10"
 */
object AdManagerTD {

    /**
     * Public so load callbacks can clear them; preloadFeed sets them to true when a load starts.
     */
    var loadingChapterCenter = false
    var loadingChapterEnd = false

    //------------------------------------------Feed信息流--------------------------------------
    val tdSJFeed: MutableList<View> = ArrayList()           //书架信息流
    val tdReadFeed: MutableList<View> = ArrayList()         //阅读章节中
    val tdReadFeedEnd: MutableList<View> = ArrayList()      //阅读章节末尾

    fun init() {
        MQSDK.init(XsApp.getInstance(), FunUtils.getAdMerchantCodeId("app_id", "10"))
    }

    fun hasFeedViewAd(adPosition: String): Boolean {
        return when (adPosition) {
            "3" -> {
                // A TDFeedEvent is posted only when the queue is empty; the result still says
                // whether a view is ready.
                if (tdReadFeed.size == 0) RxBus.getDefault().post(TDFeedEvent(adPosition))
                tdReadFeed.size != 0
            }
            "9" -> {
                if (tdReadFeedEnd.size == 0) RxBus.getDefault().post(TDFeedEvent(adPosition))
                tdReadFeedEnd.size != 0
            }
            else -> false
        }
    }

    fun getReadFeedAdView(context: Context, adPosition: String): View? {
        // The preload sees the queue before this call takes from it, so a queue of two blocks the
        // refill until a later call.
        preloadFeed(context, adPosition)
        return when (adPosition) {
            "3" -> {
                if (tdReadFeed.size != 0) {
                    MLog.e("=======>>> TD 章节中 消耗剩余 " + (tdReadFeed.size - 1))
                    return tdReadFeed.removeAt(0)
                }
                null
            }
            "9" -> {
                if (tdReadFeedEnd.size != 0) {
                    MLog.e("=======>>> TD 章节末尾 消耗剩余 " + (tdReadFeedEnd.size - 1))
                    return tdReadFeedEnd.removeAt(0)
                }
                null
            }
            else -> null
        }
    }

    //预加载 Feed 信息流
    fun preloadFeed(context: Context, adPosition: String) {
        if (!FunUtils.isAdMerchantExist(adPosition, "10")) return
        // The stored count limits further loads for the position, and 0 stops them.
        val num = SPUtils.getInstance("adConfig").getInt("$adPosition-10-num")
        if (num == 0) return
        when (adPosition) {
            "3" -> {
                // At most two queued views and one request in flight for each reading position.
                if (tdReadFeed.size >= 2 || loadingChapterCenter) return
                loadingChapterCenter = true
            }
            "9" -> {
                if (tdReadFeedEnd.size >= 2 || loadingChapterEnd) return
                loadingChapterEnd = true
            }
            else -> {
                // Other positions have no loading flag, and the check is strictly greater than 2,
                // so loading stops only once three or more bookshelf views are queued.
                if (tdSJFeed.size > 2) return
            }
        }
        // Only positive counts are decremented. For example, 5 is stored as 4; negative counts
        // stay unchanged.
        if (num > 0) {
            SPUtils.getInstance("adConfig").put("$adPosition-10-num", num - 1)
        }
        // Chapter end asks for one ad per load; every other position asks for two.
        val count = if (adPosition == "9") 1 else 2
        AdManager.apiAdBack(adPosition, 2, count, "10")
        // A new loader is made per call; PreloadFeedCallBack gets the position so results reach
        // the right queue.
        MQNativeAdLoader(context, FunUtils.getAdMerchantCodeId(adPosition, "10"), PreloadFeedCallBack(adPosition)).loadAD(count)
    }

    /*================================================================================  激励视频  ==========*/
    var rewarVideoTD: MQRewardVideoLoader? = null

    fun preloadRewardVideo(context: Activity, adBean: AdBean, adPosition: String, back: VideoCallBackTD) {
        // Reports to AdManager.apiBack before the load starts.
        AdManager.apiBack(adBean, 2)
        // The loader is kept in rewarVideoTD; PreloadRewardVideoCallBack gets both back and
        // adBean.
        rewarVideoTD = MQRewardVideoLoader(context, FunUtils.getAdMerchantCodeId(adPosition, "10"), PreloadRewardVideoCallBack(back, adBean))
        rewarVideoTD?.loadAD()
    }

    interface VideoCallBackTD {
        fun callBack(ad: MQRewardVideoLoader)
    }
}
