/*
 * Shows a two-tab screen where tvLogin selects login and tvRegister selects a bind mode; both
 * submit account and password to LoginViewModel. The selected tab is stored only as the text of
 * mLoginBtn, which onClick reads to choose between login2 and register2. initView opens on the
 * bind tab through performClick and switches to login when the saved login info has login_type 1.
 * There is no consent checkbox and no password confirmation here.
 */
package com.zalratec.vmnovel.ui.activity.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.AtLogin4Binding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.UserManager
import kotlinx.android.synthetic.main.at_login_4.*

class Login4At : BaseAt<AtLogin4Binding, LoginViewModel>(), View.OnClickListener {

    companion object {
        fun start(context: Context?) {
            if (context != null) {
                context.startActivity(Intent(context, Login4At::class.java))
            }
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.at_login_4
    }

    override fun getPageTitle(): String {
        return "登录页面"
    }

    override fun getStatusBarMode(): Int {
        return 2
    }

    override fun initView() {
        super.initView()
        mLoginBtn.setOnClickListener(this)
        mLoginBack.setOnClickListener(this)
        tvLogin.setOnClickListener(this)
        tvRegister.setOnClickListener(this)
        // performClick goes through onClick, so the screen starts in bind mode with its tab
        // styling and hints already set.
        tvRegister.performClick()

        if (UserManager.isLogin()) {
            FunUtils.syncShuJia(null)
        }

        // This runs after the bind default, so a saved login_type of 1 overrides it; calling
        // onClick directly gives the same result as a tap.
        if (PrefsManager.getLoginInfo().login_type==1){
            this.onClick(tvLogin)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .reset()
            .statusBarDarkFont(false)
            .init()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.clearInput.observe(this) { resetInputs() }
    }

    fun resetInputs() {
        mTelEt.setText(Editable.Factory.getInstance().newEditable(""))
        mCodeEt.setText(Editable.Factory.getInstance().newEditable(""))
        // The hints follow the current button label, so this must run after the label changes, as
        // both tab branches do.
        if (mLoginBtn.text == "绑定") {
            mTelEt.hint = "请输入绑定的手机号"
            mCodeEt.hint = "请输入绑定的密码"
        } else {
            mTelEt.hint = "请输入登录的手机号"
            mCodeEt.hint = "请输入登录的密码"
        }
    }

    override fun onClick(v: View?) {

        if (v == mLoginBtn) {
            if (viewModel.checkInput(mTelEt, mCodeEt)) {
                val params: HashMap<String, String> = HashMap()
                params["account"] = mTelEt.text.toString()
                params["password"] = mCodeEt.text.toString()
                // Any label other than "登录", including "绑定", calls register2.
                if (mLoginBtn.text.toString() == "登录") {
                    viewModel.login2(params)
                } else {
                    viewModel.register2(params)
                }
            }
        } else if (v == mLoginBack) {
            KeyboardUtils.hideSoftInput(this)
            finish()
        } else if (v == tvLogin) {
            // The selected tab is shown at 22sp in the primary colour and the other at 20sp in
            // common_h4.
            tvLogin.textSize = 22f
            tvLogin.setTextColor(getResColor(R.color.colorPrimary))
            tvRegister.textSize = 20f
            tvRegister.setTextColor(getResColor(R.color.common_h4))
            mLoginBtn.text = "登录"
            resetInputs()
        } else if (v == tvRegister) {
            tvRegister.textSize = 22f
            tvRegister.setTextColor(getResColor(R.color.colorPrimary))
            tvLogin.textSize = 20f
            tvLogin.setTextColor(getResColor(R.color.common_h4))
            mLoginBtn.text = "绑定"
            resetInputs()
        }
    }
}
