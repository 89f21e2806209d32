/*
 * Logs each loaded reward video ad, then sorts it into an AdManager cache chosen by its position
 * string.
 */
package com.zalratec.vmnovel.utils.manager

import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.zalratec.vmnovel.utils.MLog

class CsjVideoCallback(var adPosition: String) : AdManagerCSJ.VideoCallBackCsj {
    override fun callBack(ad: TTRewardVideoAd) {
        MLog.e("========>>> 预加载视频广告：CSJ")
        // Positions are compared as exact strings. For example, "103" goes to cacheReadStartAd,
        // and anything unmatched goes to cacheRewardVideo.
        if (adPosition == "16") {
            AdManager.cacheChapterAd.add(ad)
        } else if (adPosition == "103") {
            AdManager.cacheReadStartAd.add(ad)
        } else
            AdManager.cacheRewardVideo.add(ad)
    }

}
