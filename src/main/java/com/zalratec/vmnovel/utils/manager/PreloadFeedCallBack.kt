/*
 * Receives feed native ad events for one ad position, reporting shows and clicks through
 * AdManager.apiAdBack with merchant "10" and storing each cached ad's view in an AdManagerTD list
 * chosen by position. The cache and failure paths both clear the AdManagerTD loading flag for
 * positions "3" and "9", so the flag is reset whether the load succeeds or fails.
 */
package com.zalratec.vmnovel.utils.manager

import android.view.View
import com.moqi.sdk.callback.FeedNativeAdCallBack
import com.moqi.sdk.manager.MQNativeAd
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog

class PreloadFeedCallBack(private val adPosition:String): FeedNativeAdCallBack {

    override fun onAdShow() {
        AdManager.apiAdBack(adPosition, merchant = "10")
    }

    override fun onAdClose() {
    }  override fun onAdClick() {
        AdManager.apiAdBack(adPosition, 1, merchant = "10")
    }

    override fun onAdFail(code: Int, message: String?) {

        if(adPosition== "3"){
            AdManagerTD.loadingChapterCenter = false
        }else if(adPosition== "9")  AdManagerTD.loadingChapterEnd  = false
        MLog.e("==========>>>adPosition=$adPosition ID=${FunUtils.getAdMerchantCodeId(adPosition, "10")}  $code-->$message")
    }

    override fun onAdCached(ad: MQNativeAd?) {
        if (ad != null) {
            // Position "2" goes to tdSJFeed, "9" goes to tdReadFeedEnd, and every other position,
            // including "3", goes to tdReadFeed.
            when(adPosition){
                "2"->{ AdManagerTD.tdSJFeed.add(ad.adView)}
                "9"->{
                    AdManagerTD.tdReadFeedEnd.add(ad.adView)
                    MLog.e("=======>>> TD 章节末尾 预存数量 ${AdManagerTD.tdReadFeedEnd.size}")
                }
                else->{
                    AdManagerTD.tdReadFeed.add(ad.adView)
                    MLog.e("=======>>> TD 章节中 预存数量 ${AdManagerTD.tdReadFeed.size}")
                }
            }
        }
        // This runs even when ad is null, so a null cache result still clears the loading flag.
        if(adPosition== "3"){
            AdManagerTD.loadingChapterCenter = false
        }else if(adPosition== "9")  AdManagerTD.loadingChapterEnd  = false
    }

    override fun onVideoStartPlay() {
    }

    override fun onVideoPlayComplete() {
    }

}
