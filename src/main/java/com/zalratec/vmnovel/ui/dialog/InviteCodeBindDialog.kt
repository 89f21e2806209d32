/*
 * Shows the given invite code in tvCode inside a transparent dialog dimmed behind at 0.6. The
 * confirm text, the close icon and a touch outside the dialog all just dismiss it, and the code is
 * never changed or sent anywhere.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.vmnovel.R

class InviteCodeBindDialog(mContext: Context, val code: String) : Dialog(mContext) {

    val ownerContext: Context = mContext

    private fun dismissOnSure(view: View) {
        dismiss()
    }

    private fun dismissOnClose(view: View) {
        dismiss()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature has to be requested before setContentView, and Android throws if it
        // comes later, so this call must stay ahead of the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_invite_code_bind_2)

        window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window.attributes
            params.dimAmount = 0.6f
            window.attributes = params
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        findViewById<TextView>(R.id.tvCode).setText(code)

        setCanceledOnTouchOutside(true)
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismissOnSure(it)
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismissOnClose(it)
        }
    }

    override fun show() {
        super.show()
    }

}
