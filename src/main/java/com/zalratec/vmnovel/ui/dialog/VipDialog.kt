/*
 * Shows a dimmed prompt that leads to the VIP screen. Tapping rlVip starts VipAt from the tapped
 * view's context with the vipSource given at construction, then dismisses. ll_close and outside
 * taps only dismiss.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.vip.VipAt

class VipDialog(mContext: Activity, vipSource: Int) : Dialog(mContext) {
    val activity: Activity
    val vipSource: Int

    init {
        activity = mContext
        this.vipSource = vipSource
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onVipClick(view: View) {
        // vipSource goes through unchanged, and the clicked view's context is used, not the stored
        // activity.
        VipAt.start(view.context, vipSource)
        dismiss()
    }

    override fun onCreate(bundle: Bundle?) {
        // requestWindowFeature comes before setContentView, as the framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(bundle)
        setContentView(R.layout.dg_vip)
        val window = getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val attributes = window.getAttributes()
            attributes.dimAmount = 0.6f
            window.attributes = attributes
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        setCanceledOnTouchOutside(true)
        findViewById<LinearLayout>(R.id.ll_close).setOnClickListener(View.OnClickListener { onCloseClick(it) })
        findViewById<RelativeLayout>(R.id.rlVip).setOnClickListener(View.OnClickListener { onVipClick(it) })
    }

    override fun show() {
        super.show()
    }
}
