/*
 * Logs each loaded reward video ad, then files it in an AdManager cache chosen by position.
 */
package com.zalratec.vmnovel.utils.manager

import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.zalratec.vmnovel.utils.MLog

class GdtVideoCallback(var adPosition: String) : AdManagerGDT.VideoCallBackGdt {
    override fun callBack(ad: RewardVideoAD) {
        MLog.e("========>>> 预加载视频广告：GDT")

        // Uses the same three-way split as the CSJ and TaoDou callbacks, and unmatched positions
        // go to cacheRewardVideo.
        if (adPosition == "16") {
            AdManager.cacheChapterAd.add(ad)
        } else if (adPosition == "103") {
            AdManager.cacheReadStartAd.add(ad)
        } else
            AdManager.cacheRewardVideo.add(ad)
    }

}
