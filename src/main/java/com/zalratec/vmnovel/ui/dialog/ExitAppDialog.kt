/*
 * Asks the user to confirm leaving the app in a full-width, bottom-aligned, dimmed panel. The exit
 * button dismisses the dialog and finishes the Activity given to the constructor; the close button
 * only dismisses.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.FunUtils
import kotlinx.android.synthetic.main.dg_exit_app.*

class ExitAppDialog: Dialog {
    var activity: Activity

    constructor(context: Activity) : super(context) {
        this.activity = context
    }

    override fun onCreate(dg_bookChapter: Bundle?) {
        // The feature and window settings come before super.onCreate and setContentView, because a
        // title feature cannot be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        setCanceledOnTouchOutside(true)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.bottom_menu_animation)

        super.onCreate(dg_bookChapter)
        setContentView(R.layout.dg_exit_app)

        val lp: WindowManager.LayoutParams?
        lp = window?.getAttributes()
        lp?.dimAmount = 0.4f //dark 0-1 light 1-0
        window?.setAttributes(lp)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) //dark

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        tv_exit.setOnClickListener {
            dismiss()
            activity.finish()
        }
        tv_close.setOnClickListener {
            dismiss()
        }

        // swallow clicks on the ad area
        rl_ad.setOnClickListener {

        }

        // The prompt wraps the APP_NAME string resource in fixed text, so it follows that
        // resource's value.
        tv_tip.setText("确定要退出"+FunUtils.getResourceString(R.string.APP_NAME)+"吗？")
    }

}
