/*
 * Shows one account and password screen that switches between login and registration, sends the
 * entered values to LoginViewModel, and shows a consent line whose two bracketed titles open
 * WebsiteAt. initView sets up the click listeners and builds the consent text, and onClick then
 * acts on whichever view was tapped. The mode is held twice: in isLoginStatus and in the text of
 * mLoginBtn. Only the tvRegister branch changes both together, and the submit branch reads the
 * button text, so the two must stay in step. resetInputs runs on every mode switch and whenever
 * the view model's clearInput emits.
 */
package com.zalratec.vmnovel.ui.activity.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.AtLogin2Binding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.UserManager
import kotlinx.android.synthetic.main.at_login_2.*

class Login2At : BaseAt<AtLogin2Binding, LoginViewModel>(), View.OnClickListener {

    companion object {
        /**
         * A null context is ignored silently, so callers holding a nullable context need no check
         * of their own.
         */
        fun start(context: Context?) {
            if (context != null) {
                context.startActivity(Intent(context, Login2At::class.java))
            }
        }
    }

    // True while the screen is in login mode. Only taps on tvRegister flip it, and that branch
    // also relabels the button that onClick actually tests.
    var isLoginStatus: Boolean = true

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.at_login_2
    }

    override fun getPageTitle(): String {
        return "登录页面"
    }

    override fun getStatusBarMode(): Int {
        return 2
    }

    override fun initView() {
        super.initView()
        // Dark theme swaps the back icon and the page background; the light-theme look comes from
        // the layout.
        if (FunUtils.isDarkTheme()) {
            mLoginBack.setImageResource(R.drawable.ic_login_back)
            llContainer.setBackgroundResource(R.color._21272E)
        }

        // Moves the back button down by the status bar height plus 5dp; the cast assumes its
        // parent is a LinearLayout.
        val params: LinearLayout.LayoutParams = mLoginBack.layoutParams as LinearLayout.LayoutParams
        params.topMargin = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(5f)
        mLoginBtn.setOnClickListener(this)
        mLoginBack.setOnClickListener(this)
        tvRegister.setOnClickListener(this)

        // For a user who is already logged in, syncShuJia is called with null when this screen
        // opens.
        if (UserManager.isLogin()) {
            FunUtils.syncShuJia(null)
        }

        setupProtocolText()
    }

    /**
     * 设置可点击的协议文本.
     */
    private fun setupProtocolText() {
        // The span offsets below are found by searching this literal, so the bracketed titles must
        // stay exactly as written here.
        val protocol = "我同意小说的《用户协议》及《隐私政策》"
        val spannableString = SpannableString(protocol)

        // 用户协议
        val userProtocolClick = ProtocolClickableSpan(
            FunUtils.getResourceString(R.string.protocol_user),
            "用户协议"
        )
        // 隐私政策
        val privateProtocolClick = ProtocolClickableSpan(
            FunUtils.getResourceString(R.string.protocol_private),
            "隐私权协议"
        )

        val foregroundColorSpan1 = ForegroundColorSpan(getResColor(R.color.colorPrimary))
        val foregroundColorSpan2 = ForegroundColorSpan(getResColor(R.color.colorPrimary))

        // Each title, brackets included, is 6 characters long, hence the +6 ends: index1 is 6,
        // giving 6..12, and index2 is 13, giving 13..19, the string's full length.
        val index1 = protocol.indexOf("《用户协议》")
        val index2 = protocol.indexOf("《隐私政策》")
        spannableString.setSpan(
            foregroundColorSpan1,
            index1,
            index1 + 6,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            foregroundColorSpan2,
            index2,
            index2 + 6,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The click spans cover the same ranges as the colour spans, so exactly the coloured text
        // can be tapped.
        spannableString.setSpan(
            userProtocolClick,
            index1,
            index1 + 6,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            privateProtocolClick,
            index2,
            index2 + 6,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // 设置可点击的文本
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        // 点击时的高亮色
        binding.tvProtocol.highlightColor = getResColor(R.color.colorPrimary)
        // 协议文本
        binding.tvProtocol.text = spannableString
    }

    /**
     * 协议点击事件.
     */
    inner class ProtocolClickableSpan(private val url: String, private val title: String) : ClickableSpan() {
        /**
         * Opens WebsiteAt with the URL read from the string resource and the title passed in at
         * construction, using the tapped widget's context.
         */
        override fun onClick(widget: View) {
            WebsiteAt.start(widget.context, url, title)
        }

        /**
         * Not calling super skips ClickableSpan's default link colour and underline. The text
         * keeps the colour from the ForegroundColorSpan and shows no underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    // Dark theme gets light status-bar icons on a dark bar. Light theme gets dark icons on white
    // with fitsSystemWindows, and the navigation bar is left out of ImmersionBar's handling.
    override fun initImmersionBar() {
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .statusBarColor(R.color._2A313A)
                .init()
        } else {
            ImmersionBar.with(this)
                .reset()
                .navigationBarEnable(false)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Through its clearInput LiveData, which is bound to this activity's lifecycle, the view
        // model can empty both fields and reset their hints.
        viewModel.clearInput.observe(this) { resetInputs() }
    }

    // Empties the account and password fields; the confirm-password field etSurePsd is not cleared
    // here.
    fun resetInputs() {
        mTelEt.setText(Editable.Factory.getInstance().newEditable(""))
        mCodeEt.setText(Editable.Factory.getInstance().newEditable(""))
        if (mLoginBtn.text == "注册") {
            mTelEt.hint = "请输入账号或手机号码"
            mCodeEt.hint = "请输入密码"
        } else {
            mTelEt.hint = "请输入账号或手机号码"
            mCodeEt.hint = "请输入密码"
        }
    }

    override fun onClick(v: View?) {

        if (v == mLoginBtn) {
            // checkInput validates the two fields first; when it returns false, nothing is sent
            // and no consent check happens.
            if (viewModel.checkInput(mTelEt, mCodeEt)) {
                val params: HashMap<String, String> = HashMap()
                params["account"] = mTelEt.text.toString()
                params["password"] = mCodeEt.text.toString()
                // The mode is read from the button label, not from isLoginStatus.
                if (mLoginBtn.text.toString() == "登录") {
                    if (checkbox.isChecked) {
                        viewModel.login2(params)
                    } else {
                        ToastUtils.showShort("请勾选同意用户协议与隐私协议")
                    }
                } else {
                    // Registration only: the password and its confirmation must match before
                    // consent is checked, and a mismatch shows a toast and returns early.
                    if (mCodeEt.text.toString() != etSurePsd.text.toString()) {
                        ToastUtils.showShort("两次输入的密码不一致")
                        return
                    }
                    if (checkbox.isChecked) {
                        viewModel.register2(params)
                    } else {
                        ToastUtils.showShort("请勾选同意用户协议与隐私协议")
                    }
                }
            }
        } else if (v == mLoginBack) {
            KeyboardUtils.hideSoftInput(this)
            finish()
        } else if (v == tvRegister) {
            // A mode switch relabels the title, button and link, shows or hides the confirmation
            // row, and then clears the inputs so values typed in one mode don't carry over.
            if (isLoginStatus) {
                isLoginStatus = false
                tvTitle.text = "注册"
                mLoginBtn.text = "注册"
                tvRegister.text = "登录账号"
                llSureAgain.visibility = View.VISIBLE
            } else {
                isLoginStatus = true
                tvTitle.text = "登录"
                mLoginBtn.text = "登录"
                tvRegister.text = "注册账号"
                llSureAgain.visibility = View.GONE
            }
            resetInputs()
        }
    }
}
