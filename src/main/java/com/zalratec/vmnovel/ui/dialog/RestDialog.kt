/*
 * Shows a dialog over hostActivity that offers a reward video at adPosition, which defaults to
 * "18". Tapping rl_rest starts RewardVideoActivity with that position and rewardType, while
 * tapping ll_close only closes the dialog. Only when adPosition is "19" does the dialog swap its
 * image and call ReadAt.reward first, with 10 on close and 3 on the video button. Outside touches
 * are ignored, but Back keeps the default Dialog behavior.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.ui.activity.videoad.RewardVideoActivity

class RestDialog(
    val hostActivity: Activity,
    val rewardType: Int,
    val adPosition: String = "18"
) : Dialog(hostActivity) {

    private fun onCloseClicked(view: View) {
        if (adPosition == "19") {
            ReadAt.reward(10)
        }
        dismiss()
    }

    /**
     * ReadAt.reward runs before the video activity is started, and the dialog is dismissed last.
     */
    private fun onRewardClicked(view: View) {
        if (adPosition == "19") {
            ReadAt.reward(3)
        }
        RewardVideoActivity.start(hostActivity, adPosition, rewardType)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_rest)

        window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window.attributes
            params.dimAmount = 0.6f
            window.attributes = params
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // Other positions keep the image set in the layout.
        if (adPosition == "19") {
            findViewById<ImageView>(R.id.ivImg).setImageResource(R.mipmap.bg_read_video_cycle)
        }

        setCanceledOnTouchOutside(false)
        findViewById<LinearLayout>(R.id.ll_close).setOnClickListener {
            onCloseClicked(it)
        }
        findViewById<RelativeLayout>(R.id.rl_rest).setOnClickListener {
            onRewardClicked(it)
        }
    }

    override fun show() {
        super.show()
    }

}
