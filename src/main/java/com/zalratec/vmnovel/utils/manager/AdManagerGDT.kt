/*
 * Keeps GDT ad state for the whole app: four queues of ready native feed views, keyed by the
 * position codes "3", "9", "12" and "15", plus one banner, one reward video and one full-screen
 * ad. preloadFeed sends native ad requests through NativeExpressAD, and the getters take views
 * from the head of the queues. Most getters also post a GdtFeedEvent on RxBus. Each load first
 * reports to AdManager and then builds its SDK object from the code id that FunUtils returns. init
 * starts the GDT SDK with the app id.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.SPUtils
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.comm.managers.GDTAdSdk
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.GdtFeedEvent
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog

object AdManagerGDT {


    var bannerView: UnifiedBannerView? = null
    /**
     * Set true by preloadFeed when a chapter-middle ("3") request starts; while it stays true,
     * preloadFeed skips new requests for that position.
     */
    var isLoadingChapterCenter = false
    var isLoadingChapterEnd = false


    //------------------------------------------Feed信息流--------------------------------------
    var gdtSJList: MutableList<NativeExpressADView> = ArrayList()           //首页gdt缓存信息流
    var gdtScFeed: MutableList<NativeExpressADView> = ArrayList()              //书城gdt缓存信息流
    var gdtReadFeed: MutableList<NativeExpressADView> = ArrayList()            //阅读章节中
    var gdtReadFeedEnd: MutableList<NativeExpressADView> = ArrayList()            //阅读章节末尾

    /**
     * Takes the oldest book-city view. A GdtFeedEvent is posted whether or not the queue was
     * empty, so every call emits exactly one event.
     */
    fun getSCView(adPosition: String): View?{
        return if(gdtScFeed.size != 0){
            val view = gdtScFeed.removeAt(0)
            RxBus.getDefault().send(GdtFeedEvent(adPosition))
            view
        }else {
            RxBus.getDefault().send(GdtFeedEvent(adPosition))
            null
        }
    }

    /**
     * Same as getSCView, but for the home queue.
     */
    fun getSJView(adPosition: String): View?{
        return if(gdtSJList.size != 0){
            val view = gdtSJList.removeAt(0)
            RxBus.getDefault().send(GdtFeedEvent(adPosition))
            view
        }else {
            RxBus.getDefault().send(GdtFeedEvent(adPosition))
            null
        }
    }

    /**
     * Only "3" and "9" post an event when their queue is empty. "12" and "15" only report, and any
     * other code returns false.
     */
    fun hasFeedViewAd(adPosition: String): Boolean{
        return when(adPosition){
            "3" ->{
                if(gdtReadFeed.size == 0){RxBus.getDefault().send(GdtFeedEvent(adPosition))}
                return gdtReadFeed.size != 0
            }
            "9" ->{
                if(gdtReadFeedEnd.size == 0){RxBus.getDefault().send(GdtFeedEvent(adPosition))}
                return gdtReadFeedEnd.size != 0
            }
            "12" ->{
                gdtSJList.size != 0
            }
            "15" ->{
                gdtScFeed.size != 0
            }
            else ->{
                false
            }
        }
    }

    /**
     * preloadFeed runs before the view is taken, so a request may start even when a cached view is
     * returned. The log shows the count left after removal: 2 cached logs 1.
     */
    fun getReadFeedAdView(context: Context, adPosition: String): View?{
        preloadFeed(context,adPosition)
        return when(adPosition){
            "3" ->{
                if(gdtReadFeed.size !=0 ){
                    MLog.e("=======>>> GDT 章节中 消耗剩余 "+(gdtReadFeed.size-1))
                    return gdtReadFeed.removeAt(0)
                }
                null
            }
            "9" ->{
                if(gdtReadFeedEnd.size > 0){
                    MLog.e("=======>>> GDT 章节末尾 消耗剩余 "+(gdtReadFeedEnd.size-1))
                    return gdtReadFeedEnd.removeAt(0)
                }
                null
            }
            else ->{
                null
            }
        }
    }


    //加载 banner
    fun loadBanner(container: ViewGroup,adPosition:String, refreshUnit: Int = 60 ,callback: (isSuccess: Boolean) -> Unit) {

        // Only one banner is kept, so the previous one is destroyed before it is replaced.
        bannerView?.destroy()

        AdManager.apiAdBack(adPosition, 2, merchant = "3")
        // The container's context must be an Activity, or this cast throws.
        bannerView = UnifiedBannerView(container.context as Activity, FunUtils.getAdMerchantCodeId(adPosition, "3"), LoadBannerListener(adPosition,callback,container))
        // The interval is capped at 120: 200 becomes 120, while 60 or 0 pass through unchanged.
        bannerView?.setRefresh(if(refreshUnit > 120) 120 else  refreshUnit)    //设置刷新时间间隔
        container.removeAllViews()
        container.addView(bannerView,getUnifiedBannerLayoutParams(container.context as Activity))
        bannerView?.loadAD()
    }

    private fun getUnifiedBannerLayoutParams(activity: Activity): FrameLayout.LayoutParams {
        val s = Point()
        activity.windowManager.defaultDisplay.getSize(s)
        // The height keeps a 6.4:1 ratio to the screen width. For example, 1080 wide gives
        // round(168.75) = 169.
        return FrameLayout.LayoutParams(s.x, Math.round(s.x / 6.4f))
    }

    //预加载 Feed 信息流
    fun preloadFeed(context: Context, adPosition: String) {
        // Position "12" skips the merchant check. The other positions need merchant "3"
        // configured.
        if (adPosition != "12" && !FunUtils.isAdMerchantExist(adPosition, "3")) return
        // Reads a per-position budget such as "9-3-num". A value of 0 blocks requests, a positive
        // value drops by one per request (3 becomes 2), and a negative value is never decremented.
        val num = SPUtils.getInstance("adConfig").getInt(adPosition + "-3-num")
        if (num == 0) return
        when(adPosition){
            "3" ->{
                // Chapter positions stop at 2 cached views or one request in flight. Home and
                // book-city only stop above 2, so with exactly 2 cached they still request more.
                if (gdtReadFeed.size >= 2 || isLoadingChapterCenter) return
                isLoadingChapterCenter = true
            }
            "9" ->{
                if (gdtReadFeedEnd.size >= 2 || isLoadingChapterEnd) return
                isLoadingChapterEnd = true
            }
            "12" ->{
                if (gdtSJList.size > 2) return
            }
            "15" ->{
                if (gdtScFeed.size > 2) return
            }
        }
        if (num > 0) {
            SPUtils.getInstance("adConfig").put(adPosition + "-3-num",num - 1)
            MLog.e("==========>>> gdt 章节中剩余数  "+(num-1))
        }
        // 章节末尾每次只拉取 1 条，其余位置拉取 2 条
        val count = if(adPosition == "9") 1 else 2
        // Reports the request with the same count that is passed to loadAD below.
        AdManager.apiAdBack(adPosition, 2,count, "3")
        val ad =
            NativeExpressAD(context, ADSize(340, -2), FunUtils.getAdMerchantCodeId(adPosition, "3"), NativeExpressListener(adPosition))
        ad.loadAD(count)
    }

    /*=======================================================================================================================================================================================================*/
    /*================================================================================  激励视频  ===========================================================================================================*/
    var rewarVideoGdt: RewardVideoAD? = null

    /**
     * Replaces rewarVideoGdt without destroying the previous instance. The position picks the code
     * id.
     */
    fun preloadRewardVideo(context: Activity,adBean: AdBean, adPosition: String, back: VideoCallBackGdt){
        AdManager.apiBack(adBean, 2)
        rewarVideoGdt = RewardVideoAD(context, FunUtils.getAdMerchantCodeId(adPosition, "3"),RewardVideoListener(adBean, back))
        rewarVideoGdt?.loadAD()
    }

    interface VideoCallBackGdt {
        fun callBack(ad: RewardVideoAD)
    }


    /*=======================================================================================================================================================================================================*/
    /*===========================================================================  全屏 ======================================================================================================================*/
    var gdtFullAd: UnifiedInterstitialAD? = null     //gdt 全屏广告


    interface VideoCallBackGdtFull {
        fun callBack(ad: UnifiedInterstitialAD)
    }

    /**
     * Unlike the other loaders, the code id is passed in rather than derived from a position.
     */
    fun preloadFullVideo(context: Activity,adBean: AdBean,back: VideoCallBackGdtFull,codeId: String){
        MLog.e("==========>>> loadGdtFull "+codeId)
        AdManager.apiBack(adBean, 2)
        // Each call replaces gdtFullAd with a new interstitial and loads it in full-screen mode.
        gdtFullAd = UnifiedInterstitialAD(context, codeId, FullVideoListener(adBean,back))
        gdtFullAd?.loadFullScreenAD()
    }

    fun init() {
        GDTAdSdk.init(XsApp.getInstance(), FunUtils.getAdMerchantCodeId("app_id", "3"))
    }

}
