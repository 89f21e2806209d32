/*
 * Receives feed ad load results for one ad position and keeps the rendered template ad views for
 * later display. Whether loading succeeds or fails, it first clears the matching loading flag on
 * AdManagerGM: position "3" is mid-chapter and "9" is chapter end, and any other value clears no
 * flag and stores nothing. For each express ad in a successful batch, it inflates gm_fl_layout as
 * a container and asks AdManagerGM.getExpressAdView for a view. Each non-null view is appended to
 * ttReadFeedViews or ttReadFeedEndViews. Non-express ads are skipped.
 */
package com.zalratec.vmnovel.utils.manager

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.MLog

/**
 * 信息流广告加载回调，按广告位（"3" 章节中，"9" 章节末尾）预存模板广告视图
 */
class NativeAdLoadCallback(
    private val adPosition: String,
    private val context: Context
) :
    GMNativeAdLoadCallback {
    override fun onAdLoaded(ads: List<GMNativeAd>) {
        //供测试使用，打印各个渠道信息
        AdManagerGM.mAdFeedManager!!.printLoadAdInfo()
        // These calls dereference mAdFeedManager with !!, so it must be set before any load result
        // arrives.
        AdManagerGM.mAdFeedManager!!.printLoadFailAdnInfo()
        when (adPosition) {
            "3" -> AdManagerGM.setLoadingChapterCenter(false)
            "9" -> AdManagerGM.setLoadingChapterEnd(false)
        }
        // The loading flag was already cleared above, so an empty batch only ends the request.
        if (ads.isEmpty()) {
            Log.e("AdFeedManager", "on FeedAdLoaded: ad is null!")
            return
        }
        //供测试查看需要前台展示的广告位
        for (ad in ads) {
            //供测试使用，打印当前展示平台信息
            AdManagerGM.mAdFeedManager!!.printShowAdInfo(ad)
            if (ad.isExpressAd) {
                val gmFeedViewLayout: View? =
                    LayoutInflater.from(context).inflate(R.layout.gm_fl_layout, null)

                // The cast assumes gm_fl_layout has a ViewGroup as its root.
                val view = AdManagerGM.getExpressAdView(context, gmFeedViewLayout as ViewGroup, ad)
                if (view != null) {
                    when (adPosition) {
                        "3" -> {
                            AdManagerGM.ttReadFeedViews.add(view)
                            MLog.e("=======>>> CSJ 章节中 预存数量 ${AdManagerGM.ttReadFeedViews.size}")
                        }
                        "9" -> {
                            AdManagerGM.ttReadFeedEndViews.add(view)
                            MLog.e("=======>>> CSJ 章节末尾 预存数量 ${AdManagerGM.ttReadFeedEndViews.size}")
                        }
                    }
                }
            }
        }
    }

    override fun onAdLoadedFail(adError: AdError) {
        Log.e("onAdLoadedFail", "load feed ad error : " + adError.code + ", " + adError.message)
        when (adPosition) {
            "3" -> AdManagerGM.setLoadingChapterCenter(false)
            "9" -> AdManagerGM.setLoadingChapterEnd(false)
        }
        // The flag is cleared before logging, so a missing mAdFeedManager here still leaves the
        // position free to load again.
        AdManagerGM.mAdFeedManager!!.printLoadFailAdnInfo()
    }
}
