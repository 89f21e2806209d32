/*
 * Offers two routes, opening VipAt with the given source or opening InviteCodeAt, in a transparent
 * dialog dimmed at 0.4 that ignores outside touches. One onClick handles all three registered
 * views and dismisses the dialog after any of them.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.invitecode.InviteCodeAt
import com.zalratec.vmnovel.ui.activity.vip.VipAt

class VipInviteDialog(mContext: Context, var source:Int) : Dialog(mContext), View.OnClickListener {

    var ownerContext: Context = mContext

    /**
     * when compares the clicked view with each looked-up view. The close icon matches neither
     * branch, so it falls through to dismiss alone. When a branch matches, the target activity
     * starts before the dialog closes.
     */
    override fun onClick(view: View?) {
        when (view) {
            findViewById<View>(R.id.vVip) -> {
                VipAt.start(ownerContext, source)
            }
            findViewById<View>(R.id.vInvite) -> InviteCodeAt.start(ownerContext)
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_freead_vip_invite)

        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val params = window?.attributes
        params?.dimAmount = 0.4f
        window?.attributes = params
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        setCanceledOnTouchOutside(false)

        findViewById<View>(R.id.vVip).setOnClickListener(this)
        findViewById<View>(R.id.vInvite).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_closeBtn).setOnClickListener(this)
    }

    override fun show() {
        super.show()
    }

}
