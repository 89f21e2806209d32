/*
 * Wires the reader's bottom banner to an ad response from an `AdBean` callback. A non-null bean
 * triggers two things: a banner load for the constructor's `ad.sdk_id` and an image load into
 * `ivBottomBanner`. `BannerImageListener` then decides between the image and the SDK container. A
 * null bean, or a failed image load, hides the banner. A tap reports the bean to `AdManager` with
 * 1 and runs `FunUtils.bannerIntent`.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.AdManager

class BannerAdLoader(
    private val readAt: ReadAt,
    private val ad: AdBean
) : (AdBean?) -> Unit {
    override fun invoke(bean: AdBean?) {
        // Bails out on a destroyed activity so no views are looked up or loaded after teardown.
        if (readAt.isDestroyed) return
        if (bean != null) {
            // Uses the `sdk_id` of the constructor's `ad`, not of the callback's `bean`.
            readAt.loadBannerAd(ad.sdk_id)
            // Cancels any earlier Glide request on the banner view so an older image cannot land
            // over the new one.
            Glide.with(readAt).clear(readAt.findViewById<ImageView>(R.id.ivBottomBanner))
            ImgLoader.loadListener(
                bean.img_url,
                readAt.findViewById<ImageView>(R.id.ivBottomBanner),
                BannerImageListener(readAt)
            )
            MLog.e("==========>>> " + bean.img_url)
            AdManager.apiBack(bean)

            // Replaces any earlier click listener, so a tap always acts on the latest bean.
            readAt.findViewById<ImageView>(R.id.ivBottomBanner).setOnClickListener {
                openBannerClick(bean, readAt, it)
            }
        } else {
            readAt.setBannerVisible(false)
        }
    }

    companion object {
        private fun openBannerClick(bean: AdBean, readAt: ReadAt, it: View) {
            AdManager.apiBack(bean, 1)
            readAt.runOnUiThread { openBannerIntent(readAt, bean) }
        }

        private fun openBannerIntent(readAt: ReadAt, bean: AdBean) {
            FunUtils.bannerIntent(readAt, bean.jump_id, bean.book_id, bean.jump_url)
        }
    }

    /**
     * Receives whether the banner image loaded and chooses which banner stays visible.
     */
    class BannerImageListener(
        private val readAt: ReadAt
    ) : (Boolean) -> Unit {
        override fun invoke(isLoaded: Boolean) {
            if (isLoaded) {
                // A loaded image wins: the SDK views in `flAdSdk` are removed.
                readAt.findViewById<FrameLayout>(R.id.flAdSdk).removeAllViews()
            } else {
                // Hiding is posted to the UI thread because this result may arrive off it.
                readAt.runOnUiThread { hideBannerAd(readAt) }
            }
        }

        companion object {
            private fun hideBannerAd(readAt: ReadAt) {
                readAt.setBannerVisible(false)
            }
        }
    }
}
