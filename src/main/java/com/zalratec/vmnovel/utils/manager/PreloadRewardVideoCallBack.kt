/*
 * Handles reward video events for one AdBean, reporting shows and clicks through AdManager.apiBack
 * and handing AdManagerTD.rewarVideoTD to the supplied VideoCallBackTD once the video is cached.
 * Closing and failing both post a RewardVideoCacheEvent carrying AdManager.adPosFlag on the RxBus.
 */
package com.zalratec.vmnovel.utils.manager

import com.moqi.sdk.callback.RewardVideoADCallBack
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.RewardVideoCacheEvent
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.MLog

/**
 * desc: 奖励广告
 */

class PreloadRewardVideoCallBack(
    private val back: AdManagerTD.VideoCallBackTD,
    private val adBean: AdBean
) : RewardVideoADCallBack {

    override fun onReward() {
    }

    override fun onAdShow() {
        AdManager.apiBack(adBean)
    }

    override fun onADLoad() {
    }

    override fun onVideoCached(url: String?) {
        MLog.e("==========>>> onVideoCached")
        // If rewarVideoTD is null when the video is cached, back is never called.
        AdManagerTD.rewarVideoTD?.let { back.callBack(it) }
    }

    override fun onVideoComplete() {

    }

    override fun onAdClick() {
        AdManager.apiBack(adBean, 1)
    }

    override fun onAdClose() {
        RxBus.getDefault().post(RewardVideoCacheEvent(AdManager.adPosFlag))
    }

    override fun onAdFail(code: Int, message: String?) {
        MLog.e("==========>>> onError  $code $message ")
        RxBus.getDefault().post(RewardVideoCacheEvent(AdManager.adPosFlag))
    }

}
