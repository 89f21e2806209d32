/*
 * Requests GroMore native feed ads for one unit at a time and hands results to the callback given
 * at construction. The unit id and count of the last request are kept only for the log methods.
 */
package com.zalratec.vmnovel.utils.manager

import android.content.Context
import android.util.Log
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative

/**
 * GroMore 信息流加载，一次加载一个广告位
 */
class AdFeedManager(private val context: Context, private val callback: GMNativeAdLoadCallback) {
    var gmUnifiedNativeAd: GMUnifiedNativeAd? = null
    private var adUnitId = ""
    private var adCount = 0

    /**
     * Each call replaces gmUnifiedNativeAd with a new instance for the given unit. The previous
     * instance is not destroyed here.
     */
    fun loadAdWithCallback(adUnitId: String, count: Int) {
        this.adUnitId = adUnitId
        adCount = count
        gmUnifiedNativeAd = GMUnifiedNativeAd(context, adUnitId)
        // count sets how many ads the slot asks for; the same number is stored in adCount for
        // logging.
        gmUnifiedNativeAd!!.loadAd(GMAdSlotNative.Builder().setAdCount(count).build(), callback)
    }

    fun printLoadAdInfo() {
        Log.d(TAG, "load feed ad: unit = $adUnitId count = $adCount")
    }

    fun printLoadFailAdnInfo() {
        Log.d(TAG, "load feed ad fail: unit = $adUnitId")
    }

    fun printShowAdInfo(ad: GMNativeAd) {
        Log.d(TAG, "show feed ad: unit = $adUnitId express = ${ad.isExpressAd}")
    }

    companion object {
        private const val TAG = "AdFeedManager"
    }
}
