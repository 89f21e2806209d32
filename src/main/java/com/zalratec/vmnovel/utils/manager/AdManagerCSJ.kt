/*
 * Wraps the TTAdSdk ad SDK in a single shared object: it starts the SDK once, loads banners, and
 * preloads feed, full-screen and reward video ads. For feed positions "3", "9" and "15",
 * preLoadAdView requests express views through PreLoadAdListener, and getFeedAdView hands them out
 * oldest first from three view lists. getFeedAdView asks for a refill before it takes a view. Each
 * position's request budget is kept in the "adConfig" SharedPreferences under "<position>-2-num"
 * and is lowered as requests go out. The loading flags for "3" and "9" stop a second request while
 * one is pending.
 */
package com.zalratec.vmnovel.utils.manager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.CSJFeedEvent
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog

object AdManagerCSJ {
    /**
     * Queue of feed ads for position "12". preShuJiaListFeed requests ads for it through
     * ShuJiaFeedAdListener, and popShuJiaListFeed takes them from the front.
     */
    var mShuJiaList: MutableList<TTFeedAd> = ArrayList()

    //用于章节中加载模板
    val ttReadFeedViews: MutableList<View> = arrayListOf()
    //用于章节末尾加载模板
    val ttReadFeedEndViews: MutableList<View> = arrayListOf()

    /**
     * Preloaded views for position "15". Unlike "3" and "9", this list has no loading flag, so
     * overlapping requests are not blocked.
     */
    val ttSCFeedViews: MutableList<View> = arrayListOf()
    //是否正在加载章节中模板
    var isLoadingChapterCenter = false
    //是否正在加载章节末尾模板
    var isLoadingChapterEnd = false
    /**
     * Set after the first TTAdSdk.init call, so later init calls do nothing.
     */
    private var sInit: Boolean = false

    /**
     * The app id comes from the same FunUtils lookup used for ad codes, under the key "app_id".
     */
    private fun buildConfig(context: Context): TTAdConfig {
        return TTAdConfig.Builder()
                .appId(FunUtils.getAdMerchantCodeId("app_id"))
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(true) //调试模式，可以通过日志排查问题
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程
                .needClearTaskReset()
                .build()
    }

    /**
     * Builds the config and calls TTAdSdk.init with AdManagerCSJInitCallback, only on the first
     * call.
     */
    private fun doInit(context: Context) {
        if (!sInit) {
            buildConfig(context)
            TTAdSdk.getAdManager().sdkVersion
            TTAdSdk.init(context,buildConfig(context), AdManagerCSJInitCallback())
            sInit = true
        }
    }

    /**
     * Uses the application instance as the context, so callers need no Activity.
     */
    fun init() {
        val context = XsApp.getInstance()
        doInit(context)
    }

    var mttRewardVideoAd: TTRewardVideoAd? = null

    var fullVideoAd: TTFullScreenVideoAd? = null



    /**
     * Calls preLoadAdView first, so a refill may start while a cached view is handed out. Example:
     * with two views cached for "3", it returns the first and logs 1 remaining. Unknown positions
     * or an empty list give null.
     */
    fun getFeedAdView(context: Context, adPostion: String): View? {
        AdManagerCSJ.preLoadAdView(context, adPostion)

        when (adPostion) {
            "3" -> {
                if(ttReadFeedViews.size>0){
                    MLog.e("=======>>> CSJ 章节中 消耗剩余 ${(ttReadFeedViews.size-1)}")
                    return ttReadFeedViews.removeAt(0)
                }
            }
            "9" -> {
                if(ttReadFeedEndViews.size>0){
                    MLog.e("=======>>> CSJ 章节末尾 消耗剩余 ${(ttReadFeedEndViews.size-1)}")
                    return ttReadFeedEndViews.removeAt(0)
                }
            }
            "15"->{
                if(ttSCFeedViews.size>0){
                    return ttSCFeedViews.removeAt(0)
                }
            }
        }
        return null
    }

    /**
     * When the list is empty, it posts a CSJFeedEvent on RxBus so subscribers can react. Position
     * "15" and every other position return false even if views are cached.
     */
    fun hasFeedAdView(adPosition: String): Boolean {
        when (adPosition) {
            "3" -> {
                if(ttReadFeedViews.isEmpty()){
                    RxBus.getDefault().post(CSJFeedEvent(adPosition))
                }
                return !ttReadFeedViews.isEmpty()
            }
            "9" -> {
                if(ttReadFeedEndViews.isEmpty()){
                    RxBus.getDefault().post(CSJFeedEvent(adPosition))
                }
                return !ttReadFeedEndViews.isEmpty()
            }
            else -> return false
        }
    }

    /**
     * banner
     * @param container ad容器
     */
    fun loadBanner(container: ViewGroup, adPosition: String, refreshUnit: Int=60, callback: (Boolean) -> Unit) {
        // Reports the request to AdManager as merchant "2" before loading.
        AdManager.apiAdBack(adPosition, 2, merchant = "2")
        val codeId = FunUtils.getAdMerchantCodeId(adPosition)
        val screenWidthDp = ScreenUtils.getScreenWidth()
        // ScreenUtils.getScreenWidth returns pixels, so dividing by density gives dp. Example:
        // 1080 px at density 3.0 gives 360 dp.
        val widthDpi = screenWidthDp/ ScreenUtils.getScreenDensity()

        var adSlot : AdSlot
        // Position "2" asks for a 105 dp tall view with a 640x320 image. Every other position asks
        // for 60 dp and 640x100.
        if(adPosition=="2") adSlot = AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(widthDpi,105f) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build()
        else adSlot = AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(widthDpi,60f) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 100)
                .build()

        // The listener gets the container, code id and refreshUnit so it can place and refresh the
        // banner.
        TTAdSdk.getAdManager().createAdNative(container.context)
                .loadBannerExpressAd(adSlot, BannerLoadListener(callback, adPosition, refreshUnit,container, codeId))
    }

    /**
     * Returns null unless position "12" is configured. With 2 or fewer ads cached, a new batch of
     * 3 is requested before one is taken. So with 2 cached, it returns one and 1 stays until the
     * batch arrives.
     */
    fun popShuJiaListFeed(): TTFeedAd? {
        if (FunUtils.isAdPosExist("12")) {
            if (mShuJiaList.size <= 2) {
                preShuJiaListFeed()
            }
            if (mShuJiaList.size != 0) {
                return mShuJiaList.removeAt(0)
            }
        }
        return null
    }

    fun preLoadAdView(context: Context, adPosition: String) {
        if (!FunUtils.isAdMerchantExist(adPosition, "2")) {
            return
        }

        // Remaining request budget. SPUtils.getInt returns -1 when the key is missing, which
        // passes both checks and is never lowered, so loading is then unlimited. Only 0 stops it.
        val num = SPUtils.getInstance("adConfig").getInt("$adPosition-2-num")
        if(num==0){
            return
        }

        when (adPosition) {
            "3" -> {
                // "3" and "9" stop at 2 cached views. The check for "15" is strict, so a request
                // still goes out with 2 cached.
                if (ttReadFeedViews.size>=2) {
                    return
                }
                if(isLoadingChapterCenter){//正在加载，则放弃本次加载
                    return
                }
                // Set before the request, so repeat calls return early until the flag is cleared.
                isLoadingChapterCenter = true
            }
            "9" -> {
                if (ttReadFeedEndViews.size >= 2) {
                    return
                }
                if(isLoadingChapterEnd){//正在加载，则放弃本次加载
                    return
                }
                isLoadingChapterEnd = true
            }
            "15"->{
                if (ttSCFeedViews.size>2) {
                    return
                }
            }
            else -> {
            }
        }

        // Only positive budgets are lowered. Example: 5 becomes 4 after this request.
        if (num>0) {
            SPUtils.getInstance("adConfig").put("$adPosition-2-num", num-1)
            MLog.e("==========>>> csj 章节中剩余数  " + (num-1))
        }

        // Position "9" requests 1 ad at a time, the others 2.
        val adNum = if (adPosition == "9") 1 else 2
        val screenWidthDp = ScreenUtils.getScreenWidth()
        val dpi = screenWidthDp / ScreenUtils.getScreenDensity()

        MLog.e("=========>>>> dpi = $dpi ")

        AdManager.apiAdBack(adPosition, 2, adNum, "2")
        // The width is the screen width in dp, and the count matches adNum reported above.
        val adSlot = AdSlot.Builder()
                .setCodeId(FunUtils.getAdMerchantCodeId(adPosition)) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(dpi, 0f)
                .setAdCount(adNum) //请求广告数量
                .build()
        TTAdSdk.getAdManager().createAdNative(context)
                .loadNativeExpressAd(adSlot, PreLoadAdListener(adPosition))
    }

    fun preShuJiaListFeed() {
        // Skips only when the budget for "12" is exactly 0. This method checks the budget but
        // never lowers it.
        if(SPUtils.getInstance("adConfig").getInt("12-2-num")==0){
            return
        }
        val width = 228 //广告图片的期望宽度
        val height = 150 //广告图片的期望高度

        val adSlot = AdSlot.Builder()
                .setCodeId(FunUtils.getAdMerchantCodeId("12")) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width.toInt(), height.toInt())
                .setAdCount(3)
                .build()
        AdManager.apiAdBack("12", 2, 3, "2")
        adSlot?.apply {
            TTAdSdk.getAdManager().createAdNative(XsApp.getInstance()).loadFeedAd(this, ShuJiaFeedAdListener())
        }
    }

    /**
     * Reports through apiBack with the AdBean, then loads a full-screen video with the given
     * codeId. CsjFullVideoListener passes the loaded ad to back.
     */
    fun preloadMainisAdFull(context: Context, adBean: AdBean, adPosition: String, back: VideoCallBackCSJFull, codeId: String) {
        AdManager.apiBack(adBean, 2)
        val adSlot  = AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build()

        TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(adSlot, CsjFullVideoListener(adPosition, adBean, back))
    }

    /**
     * Receives the full-screen ad once it has loaded.
     */
    interface VideoCallBackCSJFull {
        fun callBack(ad: TTFullScreenVideoAd)
    }

    /**
     * preload 激励广告
     * @param context
     */
    fun preloadRewardVideo(context: Context, adBean: AdBean, adPosition: String, back: VideoCallBackCsj) {
        // The code id comes from adPosition. CsjRewardVideoListener passes the loaded ad to back.
        AdManager.apiBack(adBean, 2)

        //创建广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
                .setCodeId(FunUtils.getAdMerchantCodeId(adPosition)) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra")//附加参数
                .setOrientation(1)//期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build()
        //请求激励视频广告
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(adSlot, CsjRewardVideoListener(back, adBean))
    }

    /**
     * Receives the reward video ad once it has loaded.
     */
    interface VideoCallBackCsj {
        fun callBack(ad: TTRewardVideoAd)
    }

    //是否已提示过下载进行中
    internal var mHasShowDownloadActive = false

}
