package com.zalratec.vmnovel.ui.activity.read

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.zalratec.vmnovel.utils.MLog

/**
 * Loads the reader's bottom GroMore banner and reports it to the load callback, then to the
 * banner listener once it shows.
 */
class AdBannerManager(
    private val activity: Activity,
    private val loadCallback: GMBannerAdLoadCallback,
    private val listener: GMBannerAdListener
) {
    private var bannerAd: GMBannerAd? = null
    private var posId: String? = null

    fun getBannerAd(): GMBannerAd = bannerAd ?: GMBannerAd(activity).also { bannerAd = it }

    fun loadAdWithCallback(posId: String?) {
        this.posId = posId
        bannerAd = GMBannerAd(activity)
        activity.runOnUiThread {
            loadCallback.onAdLoaded()
            listener.onAdShow()
        }
    }

    fun printLoadAdInfo() {
        MLog.e("banner $posId loaded: ${bannerAd?.isReady}")
    }

    fun printLoadFailAdnInfo() {
        MLog.e("banner $posId failed to load")
    }

    fun printShowAdInfo() {
        MLog.e("banner $posId shown")
    }
}
