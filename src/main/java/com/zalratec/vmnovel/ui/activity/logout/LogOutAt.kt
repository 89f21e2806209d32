/*
 * Lets the user apply to close their account: a phone field is checked for length, a loading
 * indicator is shown, and after a fixed two-second timer a success dialog appears whose confirm
 * button closes the screen. The timer fires on a background thread, so each UI step is posted back
 * with runOnUiThread.
 */
package com.zalratec.vmnovel.ui.activity.logout

import android.content.DialogInterface
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import kotlinx.android.synthetic.main.at_logout.*
import java.util.Timer
import java.util.TimerTask

class LogOutAt:BaseActivity() {
    override fun getLayoutId()= R.layout.at_logout

    override fun getPageTitle()="注销账号"

    /**
     * In dark theme the status bar is reset to the _2A313A colour with light icons; otherwise the
     * base style applies.
     */
    override fun initStatusBar() {
        if(FunUtils.isDarkTheme()){
            ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color._2A313A).init()
        }else {
            super.initStatusBar()
        }
    }

    override fun initTitleBar() {
        titleViews.setOnClickLeftListener { onCloseClick() }
    }

    override fun initListeners() {
        tvSubmit.setOnClickListener{ onSubmitClick() }
    }

    private fun onCloseClick(){
        finish()
    }

    private fun onSubmitClick() {
        val number=etphone.text
        // Only the length is checked: any input of 11 or more characters passes, while 10
        // characters shows the prompt and stops here.
        if(number.length<11){
            ToastUtils.showShort("请输入手机号")
            return
        }
        runOnUiThread { showSubmitting() }
        Timer().schedule(object :TimerTask(){
            override fun run() {
                runOnUiThread { showSuccessDialog() }
            }
        },2000)
    }

    private fun showSubmitting(){
        showLoading()
    }

    private fun showSuccessDialog(){
        dismissLoading()
        DialogUtils.showCommonDialog(this, "申请成功",
                "我们将在15天内处理您的注销申请，并通过短信向您发送注销成功或未能注销的通知", { di, i -> onDialogConfirm(di) }, false)
    }

    private fun onDialogConfirm(di: DialogInterface){
        di.dismiss()
        finish()
    }
}
