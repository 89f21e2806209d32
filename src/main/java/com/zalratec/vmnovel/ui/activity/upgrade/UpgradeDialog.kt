/*
 * Offers an app upgrade when the upgrade info held by the application has a higher version code
 * than the installed app. showIfUpdate reads that info and either shows the dialog or, if asked,
 * toasts that the app is already current. The dialog offers an in-app download through
 * DownloadProgressDialog, opening the url in a browser chooser, or closing it. When is_force is 1,
 * the close option is hidden, back and outside touches do nothing, and the dialog stays open after
 * either update action. It registers on the EventBus in onCreate, unregisters in dismiss and
 * closes itself on an upgrade failure event.
 */
package com.zalratec.vmnovel.ui.activity.upgrade

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.UpgradeBean
import com.zalratec.vmnovel.data.entity.UpgradeFailEvent
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UpgradeDialog(context: Context, var upgradeBean: UpgradeBean) : Dialog(context), View.OnClickListener {

    companion object {
        /**
         * Nothing happens when there is no upgrade info, and any exception thrown while reading
         * the info or showing the dialog is caught and ignored.
         */
        fun showIfUpdate(context: Context, showTip: Boolean) {
            try {
                val info = XsApp.getInstance().sysInitBean?.upgrade_info
                info?.apply {
                    // For example, version_code 12 against an installed 11 shows the dialog, while
                    // 11 against 11 only toasts when showTip is true.
                    if (info.version_code > AppUtils.getAppVersionCode()) {
                        UpgradeDialog(context, this).show()
                        MLog.e("========>>> 包升级更新：${info.url}")
                    } else {
                        if (showTip)
                            ToastUtils.showToast("已经是最新版本")
                    }
                }
            } catch (e: java.lang.Exception) {
            }
        }


    }

    /**
     * A failure closes this dialog too, which in forced mode is otherwise left open behind the
     * progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onReceiveProgress(event: UpgradeFailEvent) {
        dismiss()
    }

    /**
     * If no installed activity can handle the uri, nothing is started.
     */
    public fun openBrowser(context: Context, url: String?) {

        val uri = Uri.parse(url)
        // 根据action和 URI创建 intent
        // Intent.ACTION_VIEW 是 打开系统默认的浏览器处理该uri
        val it = Intent(Intent.ACTION_VIEW, uri)
        // 判断是否有匹配的intent
        if (it.resolveActivity(context.packageManager) != null) {
            // 开启intent容器
            val newIntent = Intent.createChooser(it, "请选择浏览器")
            // 开启Activity
            context.startActivity(newIntent)
        }

    }

    override fun dismiss() {
        EventBus.getDefault().unregister(this)
        super.dismiss()
    }

    override fun onBackPressed() {
        // A forced upgrade swallows the back press so the dialog cannot be left.
        if (upgradeBean.is_force==1) return
        else super.onBackPressed()
    }

    override fun onClick(v: View?) {
        if (v == findViewById<TextView>(R.id.tv_think)) {
            dismiss()
        } else if (v == findViewById<TextView>(R.id.tv_update)) {
            // The force flag is passed on, so the progress dialog is non-cancelable too in forced
            // mode.
            DownloadProgressDialog(context, upgradeBean.url, upgradeBean.is_force).show()
            if (upgradeBean.is_force==0)
            dismiss()
        } else if (v == findViewById<TextView>(R.id.tv_updates)) {
            // In forced mode this dialog stays open after the browser is launched, so the user can
            // retry.
            openBrowser(context, upgradeBean.url)
            if (upgradeBean.is_force==0)
                dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_promptview)

        val win = this.window
        if (win != null) {
            win.setBackgroundDrawableResource(android.R.color.transparent)

            val params = win.attributes
            // Together with FLAG_DIM_BEHIND, this darkens the content behind the dialog by 40
            // percent.
            params.dimAmount = 0.4f
            win.attributes = params
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        findViewById<TextView>(R.id.tv_update).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_updates).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_think).setOnClickListener {
            dismiss()
        }

        // Forced mode hides the close button and blocks cancelling, while the normal mode shows
        // and allows both.
        if (upgradeBean.is_force == 1) {
            setCancelable(false)
            findViewById<TextView>(R.id.tv_think).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_think).visibility = View.VISIBLE
            setCancelable(true)
        }

        //如果有升级信息，则显示
        if (!TextUtils.isEmpty(upgradeBean.intro))
            // Only a non-empty intro replaces the description text from the layout.
            findViewById<TextView>(R.id.tv_des).setText(upgradeBean.intro)


    }

}
