/*
 * Handles the result of loading the bottom banner. The container is emptied first. The loaded
 * banner view is then added, or another load is requested through ReadAt.loadBottomBanner, and
 * load details are logged through the banner manager.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.util.Log
import android.view.ViewGroup
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback

internal class BannerLoadCallback(
    private val container: ViewGroup,
    private val readAt: ReadAt,
    private val posId: String?
) : GMBannerAdLoadCallback {

    override fun onAdFailedToLoad(adError: AdError) {
        Log.e("loadBanner", "load banner ad error : " + adError.code + ", " + adError.message)

        // Clearing first means each result leaves at most the one view added below.
        container.removeAllViews()
        ReadAt.getAdBannerManager(readAt)?.printLoadFailAdnInfo()
        ReadAt.getAdBannerManager(readAt)?.printLoadAdInfo()

        // A failure immediately requests a fresh load for the same container and position.
        readAt.loadBottomBanner(container, posId)
    }

    override fun onAdLoaded() {
        Log.i("loadBanner", "banner load success ")

        container.removeAllViews()
        if (ReadAt.getAdBannerManager(readAt)!!.getBannerAd() != null) {
            if (ReadAt.getAdBannerManager(readAt)!!.getBannerAd().isReady) {
                val bannerView = ReadAt.getAdBannerManager(readAt)!!.getBannerAd().getBannerView()
                if (bannerView != null) {
                    container.addView(bannerView)
                } else {
                    readAt.loadBottomBanner(container, posId)
                }
            } else {
                // A banner that is loaded but not ready returns early and skips the final
                // load-info log.
                return
            }
        }

        ReadAt.getAdBannerManager(readAt)?.printLoadAdInfo()
    }
}
