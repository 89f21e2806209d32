/*
 * Opens the video ad screen for a clicked ad and reports the click through AdManager. It does
 * nothing once the reading activity is destroyed or when no ad is given.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.content.Intent
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.ui.activity.videoad.Video2Activity
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.AdManager

internal class AdClickHandler(private val readAt: ReadAt) : Function1<AdBean?, Unit> {

    override fun invoke(bean: AdBean?) {
        // Late ad callbacks that arrive after the reader has been destroyed are ignored, so no
        // activity is started from a dead host.
        if (readAt.isDestroyed) {
            return
        }
        if (bean != null) {
            val intent = Intent(readAt, Video2Activity::class.java)
            intent.putExtra("httpUrl", bean.getVideo_url())
            intent.putExtra("videourl", bean.getJump_url())
            intent.putExtra("jump_id", bean.getJump_id())
            intent.putExtra("adpos", "101")
            readAt.startActivity(intent)
            MLog.e("==========>>> " + bean.getImg_url())
            AdManager.apiBack(bean)
        }
    }
}
