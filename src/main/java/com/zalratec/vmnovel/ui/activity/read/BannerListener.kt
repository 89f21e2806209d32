/*
 * Reacts to display events for the reading screen's bottom banner. When an ad is shown, the
 * placeholder image is cleared. When a show fails or an ad is closed, ReadAt is asked to load a
 * new banner into the same container and position.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.zalratec.vmnovel.R

internal class BannerListener(
    private val readAt: ReadAt,
    private val container: ViewGroup,
    private val posId: String?
) : GMBannerAdListener {

    override fun onAdShow() {
        Log.d("onAdOpened", "onAdShow")

        val adBannerManager = ReadAt.getAdBannerManager(readAt)
        if (adBannerManager != null) {
            // Show info is logged only while ReadAt holds a banner manager.
            ReadAt.getAdBannerManager(readAt)!!.printShowAdInfo()
        }
        // Removes the static bottom image once a live banner is on screen.
        readAt.findViewById<ImageView>(R.id.ivBottomBanner).setImageBitmap(null)
    }

    override fun onAdShowFail(adError: AdError) {
        Log.d("onAdOpened", "onAdShowFail")

        readAt.loadBottomBanner(container, posId)
    }

    override fun onAdClicked() {
        Log.d("onAdOpened", "onAdClicked")
    }

    override fun onAdClosed() {
        Log.d("onAdOpened", "onAdClosed")

        readAt.loadBottomBanner(container, posId)
    }

    override fun onAdOpened() {
        Log.d("onAdOpened", "onAdOpened")
    }

    override fun onAdLeftApplication() {
        Log.d("onAdOpened", "onAdLeftApplication")
    }
}
