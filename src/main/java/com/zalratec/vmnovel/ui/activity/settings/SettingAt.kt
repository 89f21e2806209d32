/*
 * Settings screen that styles the status bar for the light or dark theme. It wires up two
 * switches: notifications, whose state mirrors the system permission and is re-read on every
 * resume, and volume-key paging, stored in SPUtils under volumePage. initData first styles the
 * views and chooses whether the logout row shows, then fills the cache-size and version rows.
 */
package com.zalratec.vmnovel.ui.activity.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.databinding.SettingBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.ui.commonViews.loading.LoadingDialog
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.GlideCatchUtil
import com.zalratec.vmnovel.utils.manager.UserManager

class SettingAt : BaseAt<SettingBinding, SettingViewModel>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingAt::class.java))
        }
    }

    lateinit var dialog: LoadingDialog

    override fun getLayoutId(savedInstanceState: Bundle?) = R.layout.at_setting

    // 数据绑定变量 id
    override fun getVariableId() = 2

    override fun getTitleName() = "设置页面"

    override fun initImmersionBar() {
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color._2A313A).init()
        } else {
            ImmersionBar.with(this).reset().navigationBarEnable(false).statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true).init()
        }
    }

    override fun onResume() {
        super.onResume()
        val setNotify = findViewById(R.id.cb_setting_notify) as CheckBox
        setNotify.setOnCheckedChangeListener(null)//避免点击弹出后状态改变回调监听
        setNotify.isChecked = FunUtils.isNotificationEnabled(this)
        // Each resume pushes the current permission state into BookApi.is_push as 1 or 0.
        BookApi.is_push = if (setNotify.isChecked) 1 else 0
        setNotify.text = if (setNotify.isChecked) "已打开" else "已关闭"
        // The listener is attached again only after the checkbox has been set from code, so it
        // fires only on user taps.
        setNotify.setOnCheckedChangeListener { buttonView, isChecked -> onNotificationChecked(this, buttonView, isChecked) }
    }

    override fun initData() {
        super.initData()

        setupViews()
        refreshVersionInfo()
    }

    fun setupViews() {
        // In dark theme only, the container and title bar get dark colours and a back icon, and
        // the title bar gets a top margin equal to the status bar height so it sits below the bar.
        if (FunUtils.isDarkTheme()) {
            findViewById<LinearLayout>(R.id.llContainer).setBackgroundResource(R.color._21272E)
            val title_bar = findViewById(R.id.title_bar) as TitleView
            title_bar.setLeftSrc(R.drawable.ic_login_back)
            title_bar.setBackgroundColor(getResColor(R.color._2A313A))
            (title_bar.layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        }

        findViewById<TitleView>(R.id.title_bar).setOnClickLeftListener { finishSelf(this) }
        (findViewById(R.id.vw_CodeSv) as SettingsItemView).setRightVisiablity(View.INVISIBLE)
        if (UserManager.isPsdLogin()) {
            // This falls back to 1 when the app instance, its init bean or sys_conf is null, so
            // for a password login the logout row shows unless app_pay_type is exactly 4.
            val type = XsApp.getInstance()?.getSysInitBean()?.sys_conf?.app_pay_type ?: 1
            if (type != 4) {
                findViewById<TextView>(R.id.tv_setting_login_out).visibility = View.VISIBLE
                FunUtils.syncShuJia(null)
            } else {
                findViewById<TextView>(R.id.tv_setting_login_out).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tv_setting_login_out).visibility = View.GONE
        }

        // A missing key counts as enabled, so on first use the box is checked and labelled as
        // open.
        if (SPUtils.getInstance().getBoolean("volumePage", true) == true) {
            (findViewById(R.id.cbVolumePage) as CheckBox).isChecked = true
            (findViewById(R.id.cbVolumePage) as CheckBox).text = "已打开"
        } else {
            (findViewById(R.id.cbVolumePage) as CheckBox).isChecked = false
            (findViewById(R.id.cbVolumePage) as CheckBox).text = "已关闭"
        }
        (findViewById(R.id.cbVolumePage) as CheckBox).setOnCheckedChangeListener { buttonView, isChecked -> onVolumePageChecked(this, buttonView, isChecked) }
    }


    private fun finishSelf(settingAt: SettingAt) {
        settingAt.finish()
    }

    private fun showCacheSize() {
        (findViewById(R.id.vw_cleanSv) as SettingsItemView).setDesc(GlideCatchUtil.getInstance().cacheSize)
    }

    /**
     * isChecked is ignored and nothing is saved here; FunUtils.gotoSet is called, and onResume
     * later resets the box from the real notification state.
     */
    private fun onNotificationChecked(settingAt: SettingAt, buttonView: CompoundButton, isChecked: Boolean) {
        FunUtils.gotoSet(settingAt)
    }

    /**
     * The choice is saved under the same volumePage key that setupViews reads, and the label is
     * updated to match.
     */
    private fun onVolumePageChecked(settingAt: SettingAt, buttonView: CompoundButton, isChecked: Boolean) {
        SPUtils.getInstance().put("volumePage", isChecked)
        settingAt.findViewById<CheckBox>(R.id.cbVolumePage).text = if (isChecked) "已打开" else "已关闭"
    }


    /**
     * The cache row is filled from GlideCatchUtil, and the version row gets v plus the version
     * name, so 2.1.0 shows as v2.1.0.
     */
    fun refreshVersionInfo() {
        showCacheSize()
        findViewById<SettingsItemView>(R.id.vw_CodeSv).setDesc("v" + AppUtils.getAppVersionName())
    }
}
