/*
 * Receives GDT rewarded video events for one ad record. Once the video is cached, the ad in
 * AdManagerGDT.rewarVideoGdt is passed to back. Exposure and clicks are reported through
 * AdManager.apiBack. Closing posts a RewardVideoCacheEvent with AdManager.adPosFlag.
 */
package com.zalratec.vmnovel.utils.manager

import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.RewardVideoCacheEvent
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.MLog

/**
 * GDT 激励视频：缓存完成交给 back，关闭后发出 RewardVideoCacheEvent
 */
class RewardVideoListener(private val adBean: AdBean, private val back: AdManagerGDT.VideoCallBackGdt) : RewardVideoADListener {
    override fun onADLoad() {}

    override fun onVideoCached() {
        // Reads AdManagerGDT.rewarVideoGdt at cache time; if it is null, back is not called.
        AdManagerGDT.rewarVideoGdt?.let { back.callBack(it) }
    }

    override fun onADShow() {}

    override fun onADExpose() {
        // Exposure is reported without a second argument; a click passes 1.
        AdManager.apiBack(adBean)
    }

    /**
     * The reward payload is not used here.
     */
    override fun onReward(map: MutableMap<String, Any>?) {}

    override fun onADClick() {
        AdManager.apiBack(adBean, 1)
    }

    override fun onVideoComplete() {}

    override fun onADClose() {
        RxBus.getDefault().post(RewardVideoCacheEvent(AdManager.adPosFlag))
    }

    override fun onError(error: AdError?) {
        // Only logged; back is not called on error.
        MLog.e("==========>>> GDT 激励视频 onError ${error?.errorCode} ${error?.errorMsg}")
    }
}
