/*
 * Dimmed confirmation popup with no title bar. The confirm button opens MineOrderAt with the host
 * context and then dismisses; the close and cancel controls and outside taps only dismiss it.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.order.MineOrderAt
import kotlinx.android.synthetic.main.dg_vip_pay_sure.*

class VipPaySureDialog : Dialog {
    // This is kept only so the confirm button can start MineOrderAt.
    val hostContext: Context

    constructor(mContext: Context) : super(mContext) {
        hostContext = mContext
    }

    override fun onCreate(dg_bookChapter: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE) // remove the title bar
        super.onCreate(dg_bookChapter)
        setContentView(R.layout.dg_vip_pay_sure)

        val lp: WindowManager.LayoutParams?
        getWindow()?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent) //it background
            lp = it.getAttributes()
            lp.dimAmount = 0.6f // dark   0-1    light
            it.setAttributes(lp)
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) //dark
        }
        // Tapping outside closes the popup just as cancel does, without opening the orders screen.
        setCanceledOnTouchOutside(true)


        ll_close.setOnClickListener {
            dismiss()
        }

        tvCancel.setOnClickListener {
            dismiss()
        }

        tvFun.setOnClickListener {
            // The screen is started before dismiss, so the popup's window closes only after the
            // start request has been made.
            MineOrderAt.start(hostContext)
            dismiss()
        }
    }

    override fun show() {
        super.show()
    }
}
