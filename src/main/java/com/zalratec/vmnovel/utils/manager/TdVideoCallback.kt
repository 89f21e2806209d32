/*
 * Logs each loaded reward video loader and files it in an AdManager cache chosen by position.
 */
package com.zalratec.vmnovel.utils.manager

import com.moqi.sdk.manager.MQRewardVideoLoader
import com.zalratec.vmnovel.utils.MLog

class TdVideoCallback(var adPosition: String): AdManagerTD.VideoCallBackTD {
    override fun callBack(ad: MQRewardVideoLoader) {
        MLog.e("========>>> 预加载视频广告：TaoDou")

        // The same caches also receive CSJ and GDT ads, so their entries differ in type.
        if (adPosition == "16") {
            AdManager.cacheChapterAd.add(ad)
        } else if (adPosition == "103") {
            AdManager.cacheReadStartAd.add(ad)
        } else
            AdManager.cacheRewardVideo.add(ad)
    }

}
