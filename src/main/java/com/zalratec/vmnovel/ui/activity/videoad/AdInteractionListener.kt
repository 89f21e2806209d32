/*
 * Receives playback callbacks from a full-screen video ad shown by FullScreenVideoActivity,
 * reports show and bar-click events through AdManager with the activity's adBean, and closes the
 * activity when the video closes or completes.
 */
package com.zalratec.vmnovel.ui.activity.videoad

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.AdManager

class AdInteractionListener internal constructor(private val activity: FullScreenVideoActivity) :
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    override fun onAdClose() {
        MLog.e("=========>>> FullVideoAd ic_close")
        activity.finish()

    }

    override fun onAdShow() {
        // adBean is non-null here because the activity finishes before loading any ad when no
        // config is found.
        AdManager.apiBack(activity.adBean!!)
        MLog.e("=========>>> FullVideoAd show")
    }

    override fun onAdVideoBarClick() {
        AdManager.apiBack(activity.adBean!!,1)
        MLog.e("=========>>> FullVideoAd bar click")
    }

    override fun onVideoComplete() {
        MLog.e("=========>>> FullVideoAd complete")
        activity.finish()
    }

    override fun onSkippedVideo() {
        MLog.e("=========>>> FullVideoAd skipped")
    }
    fun logSkip() {
        MLog.e("=========>>> FullVideoAd skipped")
    }
}
