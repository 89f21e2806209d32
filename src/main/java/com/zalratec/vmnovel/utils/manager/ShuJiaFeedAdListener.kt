/*
 * Collects feed ads for position "12": a non-null result is appended to AdManagerCSJ.mShuJiaList
 * and its size is posted as a log, and an error posts a count of 0. A null result adds nothing and
 * posts no log.
 */
package com.zalratec.vmnovel.utils.manager

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.zalratec.vmnovel.utils.LogAdSource
import com.zalratec.vmnovel.utils.LogAdType
import com.zalratec.vmnovel.utils.LogType
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.MLog

class ShuJiaFeedAdListener : TTAdNative.FeedAdListener {
    override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
        if (ads != null) {
            AdManagerCSJ.mShuJiaList.addAll(ads)
            LogUpUtils.postAdInfoLog(LogType.GET, "12", LogAdSource.CSJ, LogAdType.INFO, 0, 3, ads.size)
        }
    }

    override fun onError(code: Int, message: String) {
        MLog.e(" =======>>> csj 书架列表12  code = $code sel_oval_sj_manage=$message")
        LogUpUtils.postAdInfoLog(LogType.GET, "12", LogAdSource.CSJ, LogAdType.INFO, 0, 3, 0)
    }
}
