/*
 * Sorts each loaded interstitial ad into an AdManager cache chosen by its position string.
 */
package com.zalratec.vmnovel.utils.manager

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD

class GdtFullVideoCallback(var adPosition: String) : AdManagerGDT.VideoCallBackGdtFull {
    override fun callBack(ad: UnifiedInterstitialAD) {
        // All positions other than "16" and "103" go to cacheRewardVideo.
        if (adPosition == "16") {
            AdManager.cacheChapterAd.add(ad)
        } else if (adPosition == "103") {
            AdManager.cacheReadStartAd.add(ad)
        } else
            AdManager.cacheRewardVideo.add(ad)
    }

}
