/*
 * Prefills the edit box from the nick extra. The title bar's left button leaves with no result
 * set, while the right button checks the text, hides the keyboard and returns it.
 */
package com.zalratec.vmnovel.ui.activity.userinfo

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.ToastUtils
import kotlinx.android.synthetic.main.at_change_nickname.*

/**
 * Edits the nickname; saving hands it back under "content" with the request code as result code.
 */
class ChangeNickNameAt : BaseActivity() {

    companion object {
        /**
         * The request code travels twice, as the code extra and as startActivityForResult's code,
         * so onActivityResult gets it as both requestCode and resultCode.
         */
        fun start(activity: Activity, requestCode: Int, nick: String?) {
            activity.startActivityForResult(
                Intent(activity, ChangeNickNameAt::class.java)
                    .putExtra("nick", nick)
                    .putExtra("code", requestCode), requestCode
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.at_change_nickname

    override fun getPageName(): String = "修改昵称页"

    override fun initView() {
        etNickName.setText(intent.getStringExtra("nick"))
        titleView.setOnClickLeftListener { finish() }
        titleView.setOnClickRightListener {
            // Trimmed first, so input of only spaces counts as empty and the returned nickname has
            // no outer spaces.
            val nick = etNickName.text.toString().trim()
            if (TextUtils.isEmpty(nick)) {
                ToastUtils.showSingleToast("昵称不能为空")
                return@setOnClickRightListener
            }
            KeyboardUtils.hideSoftInput(this)
            // 11 is used only when the code extra is missing.
            setResult(intent.getIntExtra("code", 11), Intent().putExtra("content", nick))
            finish()
        }
    }
}
