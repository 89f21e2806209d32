/*
 * Sorts each loaded full-screen video ad into an AdManager cache chosen by the position string.
 */
package com.zalratec.vmnovel.utils.manager

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

class CsjFullVideoCallback(var adPosition: String) : AdManagerCSJ.VideoCallBackCSJFull {
    override fun callBack(ad: TTFullScreenVideoAd) {
        // Any position other than "16" or "103" goes to cacheRewardVideo.
        if (adPosition == "16") {
            AdManager.cacheChapterAd.add(ad)

        } else if (adPosition == "103") {
            AdManager.cacheReadStartAd.add(ad)

        } else
            AdManager.cacheRewardVideo.add(ad)
    }

}
