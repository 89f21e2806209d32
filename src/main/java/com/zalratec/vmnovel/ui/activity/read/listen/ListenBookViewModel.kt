/*
 * View model for the listen-book screen: layouts bind its observable text fields and click
 * commands. Each command acts only when the clicked view's context is an Activity. Some commands
 * post a SpeakEvent code on the default EventBus before opening a dialog or returning to the
 * reading screen. One loading dialog, created on first use, is shared by the show and dismiss
 * methods.
 */
package com.zalratec.vmnovel.ui.activity.read.listen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View

import androidx.databinding.ObservableField

import org.greenrobot.eventbus.EventBus

import command.BindingCommand

import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.SpeakEvent
import com.zalratec.vmnovel.mvvmhabit.base.BaseModel
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.ui.commonViews.loading.LoadingDialog

class ListenBookViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

    var timerView = ObservableField<String>("view")
    var readSettingView = ObservableField<String>("view")
    var exitReadingView = ObservableField<String>("view")
    var tvClock = ObservableField<String>("")


    override fun onCreate() {
        super.onCreate()

        // Records an analytics event each time the view model is created.
        XsApp.getInstance().trackEvent("听书页")

    }

    var onTimerClickCommand: BindingCommand<View> = BindingCommand { view ->
        val activity = view.context
        if (activity is Activity){
            // Code 0 is posted before the timer dialog opens; the exit command posts code 1
            // instead.
            EventBus.getDefault().post(SpeakEvent(0))
            TimerCloseDialog(activity).show()
        }
    }

    var onReadSettingClickCommand: BindingCommand<View> = BindingCommand { view ->
        val activity = view.context
        if (activity is Activity){

            SpeakSettingsDialog(activity).show()
        }
    }

    var onExitReadingCommand: BindingCommand<View> = BindingCommand { view ->
        val activity = view.context
        if (activity is Activity) {
            EventBus.getDefault().post(SpeakEvent(1))
            ReadAt.start(activity)
            activity.finish()
        }
    }



    /**
     * Built from the activity passed to the first show call. Later calls reuse it, even when they
     * pass a different activity.
     */
    lateinit var dialog: LoadingDialog

    fun showLoading(activity: ListenBookAt) {
        try {
            if (!::dialog.isInitialized) {
                dialog = LoadingDialog.instance(activity)
                // Set only when the dialog is created, so a flag left by showLoadingCancelable
                // stays in effect here.
                dialog.setCanceledOnTouchOutside(true)
            }
            if (!dialog.isShowing){
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    fun showLoadingCancelable(activity: ListenBookAt, closeStatus: Boolean) {
        try {
            if (!::dialog.isInitialized) {
                dialog = LoadingDialog.instance(activity)
            }
            // Unlike showLoading, this applies the outside-touch flag on every call, including
            // when the dialog already exists.
            dialog.setCanceledOnTouchOutside(closeStatus)
            if (!dialog.isShowing){
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    override fun dismissLoading() {
        try {
            // The isInitialized check prevents an access error when no show call has run yet. Any
            // exception is swallowed.
            if (::dialog.isInitialized && dialog.isShowing){
                dialog.dismiss()
            }
        } catch (e: Exception) {
        }
    }
}
