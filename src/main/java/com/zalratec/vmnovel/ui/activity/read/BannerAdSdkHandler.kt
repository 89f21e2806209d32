/*
 * Handles a boolean result for a banner ad. True loads the SDK banner for the bean's `sdk_id` and
 * clears `ivBottomBanner`. False hides the whole banner area.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.widget.ImageView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.AdBean

class BannerAdSdkHandler(
    private val readAt: ReadAt,
    private val bean: AdBean
) : (Boolean) -> Unit {
    override fun invoke(isToutiao: Boolean) {
        if (isToutiao) {
            readAt.loadBannerAd(bean.sdk_id)
            // The image is cleared so only the SDK banner remains visible.
            readAt.findViewById<ImageView>(R.id.ivBottomBanner).setImageBitmap(null)
        } else {
            readAt.setBannerVisible(false)
        }
    }
}
