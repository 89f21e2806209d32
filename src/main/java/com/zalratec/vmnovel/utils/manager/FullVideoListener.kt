/*
 * Receives GDT unified interstitial (full-screen video) events for one ad record. When the video
 * is cached, the ad in AdManagerGDT.gdtFullAd is handed to back. Exposure and clicks are reported
 * through AdManager.apiBack. Closing posts a RewardVideoCacheEvent with AdManager.adPosFlag.
 */
package com.zalratec.vmnovel.utils.manager

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.RewardVideoCacheEvent
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.MLog

/**
 * GDT 全屏视频：缓存完成交给 back，关闭后发出 RewardVideoCacheEvent
 */
class FullVideoListener(private val adBean: AdBean, private val back: AdManagerGDT.VideoCallBackGdtFull) : UnifiedInterstitialADListener {
    override fun onADReceive() {}

    override fun onVideoCached() {
        // The ad is read from AdManagerGDT.gdtFullAd at cache time; if it is null then, back is
        // not called.
        AdManagerGDT.gdtFullAd?.let { back.callBack(it) }
    }

    override fun onNoAD(error: AdError?) {
        // Only logged; back is not told of the failure.
        MLog.e("==========>>> GDT 全屏视频 onNoAD ${error?.errorCode} ${error?.errorMsg}")
    }

    override fun onADOpened() {}

    override fun onADExposure() {
        // Exposure is reported without a second argument; a click passes 1.
        AdManager.apiBack(adBean)
    }

    override fun onADClicked() {
        AdManager.apiBack(adBean, 1)
    }

    override fun onADLeftApplication() {}

    override fun onADClosed() {
        RxBus.getDefault().post(RewardVideoCacheEvent(AdManager.adPosFlag))
    }

    override fun onRenderSuccess() {}

    override fun onRenderFail() {}
}
