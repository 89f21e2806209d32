package com.zalratec.vmnovel.ui.activity.userPrefs

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import com.zalratec.vmnovel.data.entity.RankChangeEvent
import com.zalratec.vmnovel.mvvmhabit.base.BaseModel
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import command.BindingAction
import command.BindingCommand
import command.BindingConsumer

/**
 * The reading preference: true while boy's books are chosen (PrefsManager's cate sex 1, girl's 2).
 */
class UserPrefsVM(application: Application) : BaseViewModel<BaseModel>(application) {
    val sexFlag = ObservableBoolean(PrefsManager.getCateSex() != 2)

    val ivBoyClick = BindingCommand<Any>(BindingAction { sexFlag.set(true) })
    val ivGirlClick = BindingCommand<Any>(BindingAction { sexFlag.set(false) })

    /** The save button shows whether a preference was kept before. */
    val tvSexTextCommand = BindingCommand<View>(BindingConsumer {
        (it as TextView).text = if (PrefsManager.hasSetCateSex()) "保存" else "开始阅读"
    })

    val tvSexClick = BindingCommand<Any>(BindingAction {
        PrefsManager.setCateSex(if (sexFlag.get()) 1 else 2)
        // The categories and rankings already open reload with it
        RxBus.getDefault().post(RankChangeEvent())
        ToastUtils.showToast("已保存")
        finish()
    })

    val tvSexTvInFocusBack = BindingCommand<View>(BindingConsumer {
        (it as TitleView).setOnClickLeftListener { finish() }
    })
}
