/*
 * Shows a dialog with the invite code passed in at construction, over a transparent window that
 * dims what lies behind it. The layout, backdrop and click handlers are all set up in onCreate.
 * Tapping outside the dialog, the confirm text or the close icon dismisses it.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.vmnovel.R

class InviteCodeBindDialog2(val mContext: Context, val code: String) : Dialog(mContext) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature has to be requested before super.onCreate and setContentView,
        // because a window rejects feature requests once its content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_invite_code_bind)

        window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val attributes = window.attributes
            attributes.dimAmount = 0.6f
            window.setAttributes(attributes)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        findViewById<TextView>(R.id.tvCode).text = code
        setCanceledOnTouchOutside(true)

        with(findViewById<TextView>(R.id.tvSure)) {
            setOnClickListener {
                dismiss()
            }
        }
        with(findViewById<ImageView>(R.id.ivClose)) {
            setOnClickListener {
                dismiss()
            }
        }
    }

    override fun show() {
        super.show()
    }

}
