/*
 * Shows a promotional image in a dimmed dialog that ignores taps outside it. The picture at picUrl
 * is loaded into iv_img. Tapping the picture passes the activity, bannerType, jumpUrl and content
 * to FunUtils.bannerIntent, with a fixed 0 as the third argument, and then closes the dialog.
 * iv_closeBtn only closes it.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

class BannerDialog(mContext: Activity, pic_url: String, jump_url: String, bannerType: Int, content: String) : Dialog(mContext) {
    var activity: Activity
    val picUrl: String
    val jumpUrl: String
    val bannerType: Int
    val content: String

    init {
        activity = mContext
        this.picUrl = pic_url
        this.jumpUrl = jump_url
        this.bannerType = bannerType
        this.content = content
    }

    private fun onBannerClick(view: View) {
        FunUtils.bannerIntent(this.activity, bannerType, 0, jumpUrl, content)
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onCreate(bundle: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(bundle)
        setContentView(R.layout.dg_shujia_active)
        val window = getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val attributes = window.getAttributes()
            attributes.dimAmount = 0.6f
            window.attributes = attributes
            // FLAG_DIM_BEHIND turns on dimming behind the dialog, which the dimAmount above needs.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Outside taps are ignored, so the dialog closes through the image, the close button or
        // the back key.
        setCanceledOnTouchOutside(false)
        // iv_img both shows the picture and receives the click that hands off to
        // FunUtils.bannerIntent.
        ImgLoader.loadActiveImg(findViewById<View>(R.id.iv_img) as ImageView, picUrl)
        (findViewById<View>(R.id.iv_img) as ImageView).setOnClickListener(View.OnClickListener { onBannerClick(it) })
        (findViewById<View>(R.id.iv_closeBtn) as ImageView).setOnClickListener(View.OnClickListener { onCloseClick(it) })
    }

    override fun show() {
        super.show()
    }
}
