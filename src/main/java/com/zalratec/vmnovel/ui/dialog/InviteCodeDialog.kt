/*
 * Collects an invite code in a dimmed dialog and sends it to the server through BookApi.postCode.
 * The confirm button checks the input first: it rejects empty input and input shorter than six
 * characters with a toast, and only then calls submitCode. The close icon and the cancel text just
 * dismiss. In the subscriber, onFinish dismisses the dialog. onSuccess stores an accepted code and
 * opens the success dialog through DialogUtils with the stored mContext.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils

/**
 * 邀请码输入弹窗
 */
class InviteCodeDialog(mContext: Context) : Dialog(mContext) {

    /**
     * Kept so that the success dialog is shown against the context this dialog was built with.
     */
    val mContext: Context

    init {
        this.mContext = mContext
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSureClick(view: View) {
        // The text is taken as typed, with no trimming, so spaces count toward the length check.
        val code = findViewById<EditText>(R.id.etCode).text.toString()
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入邀请码")
            return
        }
        // Six characters is the minimum; "abc12" with five is stopped here, while "abc123" goes
        // on.
        if (code.length < 6) {
            ToastUtils.showShort("请输入完整的邀请码")
            return
        }
        submitCode(code)
    }

    override fun onCreate(bundle: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(bundle)
        setContentView(R.layout.dg_invite_code_input_2)
        window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val attributes = it.attributes
            attributes.dimAmount = 0.6f
            it.attributes = attributes
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Outside taps also close the dialog, with nothing sent.
        setCanceledOnTouchOutside(true)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClick(it) }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { onCancelClick(it) }
        findViewById<TextView>(R.id.tvSure).setOnClickListener { onSureClick(it) }
    }

    /**
     * Sends the code as onSureClick already checked it and runs no checks of its own.
     */
    private fun submitCode(code: String) {
        BookApi.getInstance()
                .postCode(code)
                .subscribe(object : SimpleSubscriber<BaseBean>() {
                    override fun onFinish(z: Boolean, bean: BaseBean?, e: Throwable?) {
                        super.onFinish(z, bean, e)
                        // Dismisses without looking at z, bean or e.
                        dismiss()
                    }

                    override fun onSuccess(t: BaseBean) {
                        super.onSuccess(t)
                        // Only a code accepted by FunUtils.isSuccess goes to SPUtils under
                        // "inviteCode" and triggers the success dialog. Otherwise the server's
                        // message is toasted.
                        if (FunUtils.isSuccess(t.code)) {
                            dismiss()
                            SPUtils.getInstance().put("inviteCode",code)
                            DialogUtils.showInviteSuccess(mContext,code)
                        } else {
                            ToastUtils.showShort(t.message)
                        }
                    }

                    override fun getClassType(): Class<BaseBean> {
                        return BaseBean::class.java
                    }
                })
    }

    override fun show() {
        super.show()
    }
}
