/*
 * Holds at most one GroMore banner ad for an activity. Each load releases the previous ad, then
 * builds a new one for the given unit and wires in the stored listener and load callback. The
 * print methods log the unit id of the last load.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.util.Log
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner

/**
 * GroMore banner：loadAdWithCallback(代码位) 之后，callback.onAdLoaded 里用 getBannerAd().getBannerView()
 * (阅读页底部 banner：ReadAt.getAdBannerManager 返回它)
 */
class AdBannerManager(
    private val activity: Activity,
    private val callback: GMBannerAdLoadCallback,
    private val listener: GMBannerAdListener
) {
    private var mBannerAd: GMBannerAd? = null
    private var adUnitId = ""

    /**
     * The unit id is stored first so the log methods report it. The old ad is destroyed before the
     * new one replaces it.
     */
    fun loadAdWithCallback(adUnitId: String) {
        this.adUnitId = adUnitId
        destroy()
        mBannerAd = GMBannerAd(activity, adUnitId)
        mBannerAd!!.setAdBannerListener(listener)
        // Asks for a 320 by 50 image size.
        mBannerAd!!.loadAd(GMAdSlotBanner.Builder().setImageAdSize(320, 50).build(), callback)
    }

    /**
     * Throws NullPointerException before the first load or after destroy.
     */
    fun getBannerAd(): GMBannerAd = mBannerAd!!

    fun destroy() {
        // Safe to call more than once, because the field is nulled after the first call.
        mBannerAd?.destroy()
        mBannerAd = null
    }

    fun printLoadAdInfo() {
        Log.d(TAG, "load banner ad: unit = $adUnitId")
    }

    fun printLoadFailAdnInfo() {
        Log.d(TAG, "load banner ad fail: unit = $adUnitId")
    }

    fun printShowAdInfo() {
        Log.d(TAG, "show banner ad: unit = $adUnitId")
    }

    companion object {
        private const val TAG = "AdBannerManager"
    }
}
