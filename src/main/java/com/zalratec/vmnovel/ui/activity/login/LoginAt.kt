/*
 * Account login and registration share one form. The two tabs only recolor themselves and relabel
 * the main button, and that label then decides whether the entered account and password go to
 * login2 or to register2 on LoginViewModel. The view model can also ask the screen to clear the
 * password field.
 */
package com.zalratec.vmnovel.ui.activity.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.AtLogin4Binding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import kotlinx.android.synthetic.main.at_login.*

/**
 * The account login of template "1": 登录 / 注册 tabs over one account and password form.
 */
class LoginAt : BaseAt<AtLogin4Binding, LoginViewModel>(), View.OnClickListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginAt::class.java))
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.at_login

    override fun getPageTitle(): String = "登录页面"

    override fun getStatusBarMode(): Int = 2

    override fun initView() {
        mLoginBtn.setOnClickListener(this)
        mLoginBack.setOnClickListener(this)
        tvLogin.setOnClickListener(this)
        tvRegister.setOnClickListener(this)
        // Starts in login mode by running the tab click as if 登录 had been tapped.
        onClick(tvLogin)
    }

    override fun observeViewModel() {
        // Only the password field is cleared; the account stays.
        viewModel.clearInput.observe(this) { mCodeEt.setText("") }
    }

    override fun onClick(v: View?) {
        when (v) {
            // Nothing is sent unless checkInput accepts both fields.
            mLoginBtn -> if (viewModel.checkInput(mTelEt, mCodeEt)) {
                val params = hashMapOf("account" to mTelEt.text.toString(), "password" to mCodeEt.text.toString())
                // The mode is read back from the button text that the tabs set, so the label in
                // the tab branch must match this check.
                if (mLoginBtn.text.toString() == "登录") viewModel.login2(params) else viewModel.register2(params)
            }
            mLoginBack -> {
                KeyboardUtils.hideSoftInput(this)
                finish()
            }
            tvLogin, tvRegister -> {
                // The tapped tab gets the primary color and the other tab gets the secondary text
                // color.
                tvLogin.setTextColor(getResColor(if (v == tvLogin) R.color.colorPrimary else R.color.common_h4))
                tvRegister.setTextColor(getResColor(if (v == tvRegister) R.color.colorPrimary else R.color.common_h4))
                mLoginBtn.text = if (v == tvLogin) "登录" else "注册"
            }
        }
    }
}
