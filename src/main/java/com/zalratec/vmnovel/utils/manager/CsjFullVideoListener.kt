/*
 * Receives CSJ full-screen video load results for one position and ad record. On a successful load
 * the ad is stored in AdManagerCSJ.fullVideoAd, an interaction listener is attached, and the ad is
 * handed to back. Shows and clicks are reported through AdManager.apiBack. Closing posts a
 * RewardVideoCacheEvent with the current AdManager.adPosFlag.
 */
package com.zalratec.vmnovel.utils.manager

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.RewardVideoCacheEvent
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.MLog

/**
 * CSJ 全屏视频：加载后交给 back，关闭后发出 RewardVideoCacheEvent
 */
class CsjFullVideoListener(private val adPosition: String, private val adBean: AdBean, private val back: AdManagerCSJ.VideoCallBackCSJFull) : TTAdNative.FullScreenVideoAdListener {
    override fun onError(code: Int, message: String?) {
        // The error is only logged; back is not called, so the caller hears nothing of the
        // failure.
        MLog.e("========>>> CSJ 全屏视频 $adPosition $code-->$message")
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
        // A null ad ends the call, so back is not called.
        if (ad == null) return
        // The ad is stored before back runs, so it is already reachable through AdManagerCSJ when
        // the callback fires.
        AdManagerCSJ.fullVideoAd = ad
        // The listener is attached before the ad is handed out, so a show or click that follows is
        // reported.
        ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                AdManager.apiBack(adBean)
            }

            override fun onAdVideoBarClick() {
                AdManager.apiBack(adBean, 1)
            }

            override fun onAdClose() {
                // adPosFlag is read when the ad closes, not when it loaded.
                RxBus.getDefault().post(RewardVideoCacheEvent(AdManager.adPosFlag))
            }

            override fun onVideoComplete() {}

            override fun onSkippedVideo() {}
        })
        back.callBack(ad)
    }

    /**
     * Cache completion is ignored; the ad is handed out at load time instead.
     */
    override fun onFullScreenVideoCached() {}

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {}
}
