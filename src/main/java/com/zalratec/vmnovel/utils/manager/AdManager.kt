/*
 * Caches ads per ad position and hands them to reading screens. For image ads, preloadApiReadAd
 * requests up to three ads per batch, loadImgAd decodes each bitmap on an IO thread and queues it,
 * and popApiAd or hasApiFeed reads the queues under the AdManager lock. Video ads are kept as
 * untyped SDK objects in three lists chosen by position "16", "103" or any other. hasPreloadVidoe
 * shows the oldest cached video and preloadRewardVidoe refills the lists. apiAdBack and apiBack
 * turn exposure, click or fetch events into a tracking label and a server report.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.moqi.sdk.manager.MQRewardVideoLoader
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import rx.Observable
import rx.schedulers.Schedulers

object AdManager {
    /**
     * 正文页 广告缓存容器
     */
    private var cacheApiChapterCenter: MutableList<ApiCachedAd> = mutableListOf()//正文中
    /**
     * Every position other than "3" reads and writes this list in loadImgAd, popApiAd and
     * hasApiFeed.
     */
    private var cacheApiChapterEnd: MutableList<ApiCachedAd> = mutableListOf()//正文结尾
    /**
     * preloadApiReadAd skips a new batch while this is true, and loadImgAd clears it when the last
     * slot of a batch arrives.
     */
    private var isPreloadChapterCenter = false
    private var isPreloadChapterEnd = false
    /**
     * Grows by one for each non-"1" sdk_id request in preloadApiReadAd. The check runs only before
     * a batch, so a count of 6 still allows three more requests, reaching 9.
     */
    var loadCount = 0
    const val preAdCount = 2

    /**
     * 加载广告图片
     * @param adpositon
     * @param adBean
     * @param index       当前循环次数
     * @param looperCount 总共循环次数
     */
    fun loadImgAd(adpositon: String, adBean: AdBean, index: Int, looperCount: Int) {
        // The bitmap is decoded on the IO scheduler. A null bitmap is not cached, but its slot can
        // still end the batch.
        Observable.just(adBean)
            .observeOn(Schedulers.io())
            .map { ImgLoader.getBitmap(it.img_url) }
            .subscribe { bitmap ->
                if (adpositon == "3") {//正文中
                    // index starts at 0, so with looperCount 3 the flag clears when slot 2
                    // finishes, even if slots 0 and 1 are still loading or returned null.
                    if (index == looperCount - 1) {//当前次数，循环结束
                        isPreloadChapterCenter = false
                    }
                    if (bitmap != null) {
                        // This locks on the same object as the @Synchronized popApiAd, so the add
                        // here and the removal there don't interleave.
                        synchronized(AdManager) { cacheApiChapterCenter.add(ApiCachedAd(adBean, bitmap)) }
                        MLog.e("=======>>> API 章节中 预存数量 ${cacheApiChapterCenter.size}")
                    }
                } else {//正文结尾
                    if (index == looperCount - 1) {
                        isPreloadChapterEnd = false
                    }
                    if (bitmap != null) {
                        synchronized(AdManager) { cacheApiChapterEnd.add(ApiCachedAd(adBean, bitmap)) }
                        MLog.e("=======>>> API 章节末尾 预存数量 ${cacheApiChapterEnd.size}")
                    }
                }
            }
    }

    /**
     * 获取缓存的广告
     * @param adpositon
     */
    @Synchronized
    fun popApiAd(adpositon: String): ApiCachedAd? {
        // A preload is requested on every pop, before the cache is read. A pop can return null
        // while that batch loads, and a later pop then finds it.
        preloadApiReadAd(adpositon)//预加载广告
        if (adpositon == "3") {//正文中
            // Queue order: the oldest cached ad is returned and removed.
            return if (cacheApiChapterCenter.size > 0) cacheApiChapterCenter.removeAt(0) else null
        } else {//正文结尾
            return if (cacheApiChapterEnd.size > 0) cacheApiChapterEnd.removeAt(0) else null
        }
    }

    /**
     * 阅读页面，预加载API广告
     * @param adpositon
     */
    fun preloadApiReadAd(adpositon: String) {
        // Once more than 6 requests are counted, preloading stops for every position.
        if (loadCount > 6) {
            return
        }
        if (adpositon == "3") {//正文中
            // A batch is blocked by the in-progress flag or by more than 5 cached ads. With
            // exactly 5 cached, a batch of up to 3 can still run, giving 8.
            if (isPreloadChapterCenter || cacheApiChapterCenter.size > 5)
                return
        } else {//正文结尾
            if (isPreloadChapterEnd || cacheApiChapterEnd.size > 5) return
        }
        // FunUtils.getAdBean is called again for each of the three slots, and a slot with a null
        // bean is skipped.
        for (index in 0 until 3) {
            val adBean = FunUtils.getAdBean(adpositon)
            if (adBean != null) {
                loadCount++
                if (adBean.sdk_id.toString() == "1") {
                    // sdk_id "1" is not counted. Its image ad comes from pos_info for this
                    // position, and loadImgAd gets the slot index so slot 2 can end the batch.
                    loadCount--
                    val hashMap = XsApp.getInstance().getSysInitBean()?.pos_info//全局广告位
                    if (hashMap != null) {
                        val adBean1 = hashMap.get(adpositon)
                        if (adBean1 != null) {
                            loadImgAd(adpositon, adBean1, index, 3)
                        }
                    }
                } else {
                    // Other sdk_ids fetch the ad from the server, and AdBeanCallback gets the same
                    // position, slot index and batch size 3.
                    getApiAd(adpositon.toInt(), adBean.sdk_id, adBean.tag_id, AdBeanCallback(adpositon, index, 3))
                }
            }
        }
    }

    //缓存聚合激励视频数据
    internal var cacheRewardVideo: MutableList<Any> = mutableListOf()
    /**
     * Position "16" is cached and shown from this list.
     */
    internal var cacheChapterAd: MutableList<Any> = mutableListOf()//章节页广告
    /**
     * Position "103" is cached and shown from this list.
     */
    internal var cacheReadStartAd: MutableList<Any> = mutableListOf()//阅读开始广告
    /**
     * hasPreloadVidoe sets this to the position whose cached video it is about to show.
     */
    var adPosFlag = ""//当前展示视频的广告位

    /**
     * Returns false only when the app_id code for the merchant equals "1". Any other value,
     * including an empty one, counts as valid.
     */
    fun validAppId(merchant: String) = FunUtils.getAdMerchantCodeId("app_id", merchant) != "1"//app_id 为 1 时视为无效

    /**
     * Each of the four SDK managers is initialized only if its merchant code passes validAppId, so
     * a disabled merchant stays uninitialized.
     */
    fun init(context: Application) {
        if (validAppId("3")) {
            AdManagerGDT.init()//GDT
        }
        if (validAppId("2")) {
            AdManagerCSJ.init()//CSJ
        }
        if (validAppId("10")) {
            AdManagerTD.init()//TD
        }
        if (validAppId("8")) {
            AdManagerGM.init()//GM
        }
    }

    /**
     * 聚合广告上报
     * @param adPosition 广告位ID
     * @param is_click 0 曝光、1点击、2获取
     * @param count 数量
     * @param merchant 广告源id，为空时按广告位取广告
     */
    fun apiAdBack(adPosition: String, is_click: Int = 0, count: Int = 1, merchant: String = "") {
        // With a merchant, the bean is looked up in adConfigs by position and merchant. With an
        // empty merchant, FunUtils.getAdBean picks the position's ad. A null lookup reports
        // nothing.
        if (!TextUtils.isEmpty(merchant)) {
            if (adPosition == "12" && merchant == "3") {//特殊逻辑：广告位12、优量汇时使用广告位2的配置
                val posMerchantAd = getPosMerchantAd("2", merchant)
                posMerchantAd?.let {
                    apiBack(it, is_click, count)
                }
            } else {
                val posMerchantAd = getPosMerchantAd(adPosition, merchant)
                posMerchantAd?.let {
                    apiBack(it, is_click, count)
                }
            }
        } else {
            val adBean = FunUtils.getAdBean(adPosition)
            adBean?.let {
                apiBack(it, is_click, count)
            }
        }
    }

    /**
     * @param is_click 0 曝光、1点击、2获取
     * @param count 数量
     */
    fun apiBack(adBean: AdBean, is_click: Int = 0, count: Int = 1) {
        val tag: String = adBean.tag_id//1-23-7
        val tag_list = tag.split("-")//1/23/7
        val ncp_id = tag_list[if (tag_list.size > 2) 2 else 0]//有多段时取第三段，否则取第一段

        // Example: tag "1-23-7" splits into three parts, so ncp_id is "7", which falls to
        // EventAdNcpOther, and the name comes from "1". With tag "2-5", ncp_id is "2", which maps
        // to EventAdNcp2.
        val tempOrigin = when (ncp_id) {
            "1" -> AppConstants.EventAdNcp1
            "2" -> AppConstants.EventAdNcp2
            "3" -> AppConstants.EventAdNcp3
            "4" -> AppConstants.EventAdNcp4
            "9" -> AppConstants.EventAdNcp9
            in listOf("10", "13", "14", "16", "17", "18", "19", "20", "21", "101", "102", "103", "104") -> AppConstants.EventAdNcpGroup
            "12" -> AppConstants.EventAdNcp12
            "15" -> AppConstants.EventAdNcp15
            else -> AppConstants.EventAdNcpOther
        }
        val ncpname = when (tag_list[0]) {
            "1" -> "内部广告"
            "2" -> "穿山甲"
            "3" -> "优量汇"
            "4" -> "久乐"
            "5" -> "多米"
            "6" -> "API广告"
            "10" -> "淘宝2"
            else -> "未知"
        }
        val typeStr = when (is_click) {
            0 -> "曝光"
            1 -> "点击"
            2 -> "获取"
            else -> "未知"
        }
        // For is_click 0, count 1 and tag "1-23-7", the label is the name for "1" followed by
        // "==>曝光==>数量1==>1-23-7".
        XsApp.getInstance().trackEventWithLabel(tempOrigin, "$ncpname==>$typeStr==>数量$count==>${adBean.tag_id}")

        if (is_click == 1 && tempOrigin != AppConstants.EventAdNcpOther && !TextUtils.isEmpty(adBean.jump_url) && adBean.jump_url.contains("http")) {
            val jumpid = adBean.jump_id
        }
        // The server report is sent for every event category, together with tag_id and x_args, and
        // ApiBackSubscriber receives the response.
        BookApi.getInstanceAd().adApiBack(is_click, adBean.tag_id, adBean.x_args, count)
            .subscribe(ApiBackSubscriber())
    }

    /**
     * 聚合广告请求，从系统接口拿到所需广告数据
     * @param pos_id 广告位
     */
    fun getApiAd(pos_id: Int, sdk_id: Int, tag_id: String, callback: (data: AdBean?) -> Unit) {
        // The request parameters and the caller's callback go into ApiAdSubscriber, which receives
        // the server response for this request.
        val rspBackCallback = ApiAdSubscriber(pos_id, sdk_id, tag_id, callback)
        BookApi.getInstanceAd().getApiAd(pos_id, sdk_id, tag_id).subscribe(rspBackCallback)
    }

    fun getPosMerchantAd(pos_id: String, adMerchant: String): AdBean? {
        // Returns the first sdk_list entry whose sdk_id maps, through FunUtils.getAdMerchant, to
        // adMerchant. It returns null if the position is missing or nothing matches.
        if (XsApp.getInstance().adConfigs != null && XsApp.getInstance().adConfigs!!.containsKey(pos_id)) {
            val adInfoResp = XsApp.getInstance().adConfigs!!.get(pos_id)
            if (adInfoResp != null && adInfoResp.sdk_list != null) {
                adInfoResp.sdk_list.forEach {
                    if (FunUtils.getAdMerchant(it.sdk_id) == adMerchant) {
                        return it
                    }
                }
            }
        }
        return null
    }

    /**
     * A preload starts only when the cache is empty, and it is not awaited because the loads run
     * through Rx. An empty cache therefore still returns false on this call.
     */
    fun hasApiFeed(adpositon: String) = if (adpositon == "3") {
        if (cacheApiChapterCenter.size == 0) {
            preloadApiReadAd(adpositon)
        }
        cacheApiChapterCenter.size != 0
    } else {
        if (cacheApiChapterEnd.size == 0) {
            preloadApiReadAd(adpositon)
        }
        cacheApiChapterEnd.size != 0
    }

    /**
     * Keeps the ad data together with its decoded bitmap, so a popped ad needs no further image
     * load.
     */
    class ApiCachedAd(var ad: AdBean, var bitmap: Bitmap)

    /**
     * 判断是否有，激励视频广告
     * @param adpositon 广告位置
     */
    fun hasPreloadVidoe(adpositon: String, context: Activity): Boolean {
        /**
         * The oldest object in the position's list is removed before it is shown, so each cached
         * video is used at most once.
         */
        val bingo: Boolean
        var cacheAd: Any? = null//激励视频广告源
        if (adpositon == "16") {
            if (cacheChapterAd.isNotEmpty()) {
                cacheAd = cacheChapterAd.removeAt(0)//章节页广告缓存
                bingo = true
            } else {
                bingo = false
            }
        } else {
            if (adpositon == "103") {//阅读开始广告
                if (cacheReadStartAd.isNotEmpty()) {
                    cacheAd = cacheReadStartAd.removeAt(0)
                    bingo = true
                } else {
                    bingo = false
                }
            } else {
                if (cacheRewardVideo.isNotEmpty()) {
                    cacheAd = cacheRewardVideo.removeAt(0)
                    bingo = true
                } else {
                    bingo = false
                }
            }
        }
        if (bingo) {
            adPosFlag = adpositon
            // Dispatches by SDK type. An object of any other type is still removed, and true is
            // returned without showing anything.
            if (cacheAd is UnifiedInterstitialAD) {
                MLog.e("======>>> 全屏视频展示：GDT")
                cacheAd.showFullScreenAD(context)
            } else if (cacheAd is RewardVideoAD) {
                MLog.e("======>>> 激励视频展示：GDT")
                cacheAd.showAD(context)
            } else if (cacheAd is TTFullScreenVideoAd) {
                MLog.e("======>>> 全屏视频展示：CSJ")
                cacheAd.showFullScreenVideoAd(context)
            } else if (cacheAd is TTRewardVideoAd) {
                MLog.e("======>>> 激励视频展示：CSJ")
                cacheAd.showRewardVideoAd(context)
            } else if (cacheAd is MQRewardVideoLoader) {
                MLog.e("======>>> 激励视频展示：TD")
                cacheAd.showAD(context)
            }
            // After a show, positions other than "16" and "103" start preloading the next video at
            // once.
            if (adpositon != "16" && adpositon != "103") {
                preloadRewardVidoe(adpositon, context)
            }
            //增加提示语
            when (adpositon) {
                "10" -> {
                    ToastUtils.showLong("即将进入免广告模式")
                }
                "16" -> {
                    // A nonzero skip_ad_time_chapter, or a missing sys_conf (null != 0), shows the
                    // ad-free notice. Only an explicit 0 picks a random tip instead.
                    if (XsApp.getInstance().getSysInitBean()?.sys_conf?.skip_ad_time_chapter != 0) {
                        ToastUtils.showLong("即将进入免广告模式")
                    } else {
                        val tiplist = XsApp.getInstance().getSysInitBean()?.sys_conf?.chapter_show_tiptext ?: ""
                        if (!TextUtils.isEmpty(tiplist)) {
                            // Tips are comma-separated, and a literal backslash-n becomes a line
                            // break. For example, "a\\nb,c" gives the tips "a" newline "b" and
                            // "c".
                            val tiparr = tiplist.split(",")
                            val index = FunUtils.randomIndex(tiparr.size)
                            ToastUtils.showLong(tiparr[index].replace("\\n","\n"))
                        }
                    }
                }
                "21" -> {
                    ToastUtils.showLong("即将开启听书模式")
                }
                "101" -> {
                    ToastUtils.showLong("即将开启听书模式")
                }
            }
            return true
        } else {
            // On a miss, the same positions start a preload so a later call may find a video. "16"
            // and "103" do not.
            if (adpositon != "16" && adpositon != "103") {
                preloadRewardVidoe(adpositon, context)//预加载激励视频广告
            }
            return false
        }
    }

    /**
     * 预加载激励视频广告
     * @param adpositon String 广告位
     * @param context Activity 上下文
     */
    fun preloadRewardVidoe(adpositon: String, context: Activity) {
        // Positions missing from the ad config are never preloaded.
        if (!FunUtils.isAdPosExist(adpositon)) {
            return
        }
        // adSwitch is true only when videoad_prelaod_switch equals 0, and then nothing is
        // preloaded. A missing sys_conf gives null, so preloading proceeds.
        val adSwitch = XsApp.getInstance().getSysInitBean()?.sys_conf?.videoad_prelaod_switch == 0//预加载全局开关，0不用预加载
        if (!adSwitch) {
            if (adpositon == "16") {
                if (cacheChapterAd.isNotEmpty()) {//无需重复加载
                    return
                }
            } else if (adpositon == "103") {
                if (cacheReadStartAd.isNotEmpty()) {//无需重复加载
                    return
                }
            } else {
                if (cacheRewardVideo.isNotEmpty()) {//无需重复加载
                    return
                }
                // The shared list also requires reward_video_tmp to be exactly 2. A null value or
                // any other value stops the preload.
                val switchAdPosRewardVideo = XsApp.getInstance().getSysInitBean()?.sys_conf?.reward_video_tmp == 2//只有为2时才预加载
                if (!switchAdPosRewardVideo) {
                    return
                }
            }
            MLog.e("=================>>> preloadRewardVidoe 预加载 $adpositon")
            val posMerchantAd = FunUtils.getAdBean(adpositon)
            posMerchantAd?.let { adBean ->
                if (FunUtils.getAdMerchant(adBean.sdk_id) == "3") {//根据广告商判断
                    if (adpositon == "103") {
                        // The code id is read as "reward|fullscreen". For "111|222", split[1] is
                        // "222", so a full-screen video loads with that id. For "111|0", or an id
                        // with no "|", a reward video loads instead.
                        val adMerchantCodeId = FunUtils.getAdMerchantCodeId(adpositon, "3")//激励|全屏
                        if (adMerchantCodeId.contains("|")) {
                            val split = adMerchantCodeId.split("|")
                            if (split.size > 1 && split[1] != "0") {
                                MLog.e("=============>>>> 预加载GDT全屏视频")
                                AdManagerGDT.preloadFullVideo(context, adBean, GdtFullVideoCallback(adpositon), split[1])
                                return
                            }
                        }
                    }
                    AdManagerGDT.preloadRewardVideo(context, adBean, adpositon, GdtVideoCallback(adpositon))
                } else if (FunUtils.getAdMerchant(adBean.sdk_id) == "2") {
                    if (adpositon == "103") {
                        // The same split rule applies here, but the code id is fetched by position
                        // alone, with no merchant argument.
                        val adMerchantCodeId = FunUtils.getAdMerchantCodeId(adpositon)
                        if (adMerchantCodeId.contains("|")) {
                            val split = adMerchantCodeId.split("|")
                            if (split.size > 1 && split[1] != "0") {
                                MLog.e("=============>>>> 加载CSJ全屏视频")
                                AdManagerCSJ.preloadMainisAdFull(context, adBean, adpositon, CsjFullVideoCallback(adpositon), split[1])
                                return
                            }
                        }
                    }
                    AdManagerCSJ.preloadRewardVideo(context, adBean, adpositon, CsjVideoCallback(adpositon))
                } else if (FunUtils.getAdMerchant(adBean.sdk_id) == "10") {
                    // This merchant only preloads reward videos. It has no full-screen path for
                    // "103".
                    AdManagerTD.preloadRewardVideo(context, adBean, adpositon, TdVideoCallback(adpositon))
                }
            }
        }
    }
}
