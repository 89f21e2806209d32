/*
 * Item view model that hands a prebuilt ad view to whichever container the binding command
 * receives, moving it from any previous parent first.
 */
package com.zalratec.vmnovel.ui.commonvm

import android.view.View
import android.view.ViewGroup

import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.base.ItemViewModel

import command.BindingCommand

class AdContainerViewModel(
    viewModel: BaseViewModel<*>, nativeExpressADView: View) : ItemViewModel<BaseViewModel<*>>(viewModel) {

    var containerCommand = BindingCommand<View>({view -> attachAdView(nativeExpressADView, view)})

    private fun attachAdView(nativeExpressADView: View, view: View) {
        // 容器为空时才添加广告视图，避免重复添加
        if (view is ViewGroup && view.childCount == 0) {
            (nativeExpressADView.parent as? ViewGroup)?.removeView(nativeExpressADView)
            view.addView(nativeExpressADView)
        }
    }

}
