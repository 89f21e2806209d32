/*
 * Backs the settings screen through data binding: each field is a BindingCommand that the layout
 * binds to a row and that receives that row's view when fired. The commands open other screens or
 * the system notification settings, clear the image cache, check for an update, toggle the
 * volume-paging checkbox, or log out. Those that need a context take it from the view they
 * receive.
 */
package com.zalratec.vmnovel.ui.activity.settings

import android.app.Application
import android.view.View
import android.widget.CheckBox
import androidx.databinding.ObservableField
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.mvvmhabit.base.BaseModel
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.ui.activity.logout.LogOutAt
import com.zalratec.vmnovel.ui.activity.upgrade.UpgradeDialog
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsAt
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.GlideCatchUtil
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.EventManager
import com.zalratec.vmnovel.utils.manager.UserManager
import command.BindingCommand
import command.BindingConsumer

/**
 * The settings rows, top to bottom: reading preference, user agreement, privacy policy, cache,
 * version, account deletion; then notification and volume-key paging, and the logout text.
 */
class SettingViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    /** Hands each row's view to its command. */
    val clickTag = ObservableField("view")
    val bottomTextFlag = false

    val firstItemCommand = BindingCommand<View>(BindingConsumer { startActivity(UserPrefsAt::class.java) })
    val secondItemCommand = BindingCommand<View>(BindingConsumer {
        WebsiteAt.start(it.context, FunUtils.getResourceString(R.string.protocol_user), "用户协议")
    })
    val thirdItemCommand = BindingCommand<View>(BindingConsumer {
        WebsiteAt.start(it.context, FunUtils.getResourceString(R.string.protocol_private), "隐私政策")
    })
    val fourthItemCommand = BindingCommand<View>(BindingConsumer {
        GlideCatchUtil.getInstance().cleanCacheApkDisk()
        (it as SettingsItemView).setDesc(GlideCatchUtil.getInstance().cacheSize)
        ToastUtils.showToast("缓存已清除")
    })
    /**
     * true is passed to UpgradeDialog.showIfUpdate along with the tapped view's context.
     */
    val fifthItemCommand = BindingCommand<View>(BindingConsumer { UpgradeDialog.showIfUpdate(it.context, true) })
    val sixthItemCommand = BindingCommand<View>(BindingConsumer { startActivity(LogOutAt::class.java) })
    val notifyItemCommand = BindingCommand<View>(BindingConsumer { FunUtils.gotoSet(it.context) })
    /**
     * A tap anywhere on the row toggles the checkbox inside it, so the bound view must contain
     * cbVolumePage.
     */
    val volumeItemCommand = BindingCommand<View>(BindingConsumer { it.findViewById<CheckBox>(R.id.cbVolumePage).toggle() })
    val footerTextCommand: BindingCommand<View>? = null
    val bottomTextCommand = BindingCommand<View>(BindingConsumer {
        // The user is logged out before the event is posted, so listeners of the false login event
        // already see the logged-out state; the screen then closes.
        UserManager.logout()
        EventManager.postLoginEvent(false)
        ToastUtils.showToast("已退出登录")
        finish()
    })
    val firstItemLongCommand: BindingCommand<View>? = null
    val secondItemLongCommand: BindingCommand<View>? = null
    val thirdItemLongCommand: BindingCommand<View>? = null
}
