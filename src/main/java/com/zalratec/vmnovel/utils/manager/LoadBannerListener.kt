/*
 * Relays GDT banner events for one position: a received ad reports true to the callback, while no
 * ad or a close reports false. Exposure and clicks are reported through AdManager.apiAdBack.
 */
package com.zalratec.vmnovel.utils.manager

import android.view.ViewGroup
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.comm.util.AdError
import com.zalratec.vmnovel.utils.MLog

/**
 * GDT banner：收到广告 callback(true)，无广告或关闭 callback(false)
 */
class LoadBannerListener(private val adPosition: String, private val callback: (isSuccess: Boolean) -> Unit, private val container: ViewGroup) : UnifiedBannerADListener {
    override fun onNoAD(error: AdError?) {
        MLog.e("============>>> GDT banner pos $adPosition ${error?.errorCode} ${error?.errorMsg}")
        // The error is logged before the callback gets false.
        callback.invoke(false)
    }

    override fun onADReceive() {
        callback.invoke(true)
    }

    override fun onADExposure() {
        // The second argument is 0 for exposure and 1 for a click below; the other arguments stay
        // fixed.
        AdManager.apiAdBack(adPosition, 0, 1, "3")
    }

    override fun onADClosed() {
        // The container is emptied before false is reported, so the banner view is gone when the
        // callback runs.
        container.removeAllViews()
        callback.invoke(false)
    }

    override fun onADClicked() {
        AdManager.apiAdBack(adPosition, 1, 1, "3")
    }

    override fun onADLeftApplication() {}
}
