/*
 * Receives CSJ rewarded video load results for one ad record. On a successful load the ad is
 * stored in AdManagerCSJ.mttRewardVideoAd, an interaction listener is attached, and the ad is
 * passed to back. Shows and clicks are reported through AdManager.apiBack. Closing posts a
 * RewardVideoCacheEvent with AdManager.adPosFlag as it stands at that moment.
 */
package com.zalratec.vmnovel.utils.manager

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.RewardVideoCacheEvent
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.MLog

/**
 * CSJ 激励视频：加载后交给 back，关闭后发出 RewardVideoCacheEvent
 */
class CsjRewardVideoListener(private val back: AdManagerCSJ.VideoCallBackCsj, private val adBean: AdBean) : TTAdNative.RewardVideoAdListener {
    override fun onError(code: Int, message: String?) {
        // Only logged; back is not called on error.
        MLog.e("========>>> CSJ 激励视频 $code-->$message")
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        // A null ad ends the call without calling back.
        if (ad == null) return
        // Stored before back runs so the ad can be reached from AdManagerCSJ inside the callback.
        AdManagerCSJ.mttRewardVideoAd = ad
        ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                // Show is reported with the one-argument apiBack; a click passes 1 as its second
                // argument.
                AdManager.apiBack(adBean)
            }

            override fun onAdVideoBarClick() {
                AdManager.apiBack(adBean, 1)
            }

            override fun onAdClose() {
                // adPosFlag is read at close time.
                RxBus.getDefault().post(RewardVideoCacheEvent(AdManager.adPosFlag))
            }

            override fun onVideoComplete() {}

            override fun onVideoError() {}

            // The reward result is not acted on here.
            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {}

            override fun onSkippedVideo() {}
        })
        back.callBack(ad)
    }

    /**
     * Cache completion is ignored; back already got the ad at load time.
     */
    override fun onRewardVideoCached() {}
}
