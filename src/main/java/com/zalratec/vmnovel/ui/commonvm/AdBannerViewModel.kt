/*
 * Item view model for a banner ad. Construction reports the ad through AdManager and publishes it
 * to the binding only for certain sdk_id values. A bound click command then opens the ad's target
 * and reports the ad again, with 1 where construction passed 0.
 */
package com.zalratec.vmnovel.ui.commonvm

import android.view.View

import androidx.databinding.ObservableField

import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.base.ItemViewModel
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.AdManager

import command.BindingCommand

class AdBannerViewModel(viewModel: BaseViewModel<*>, adBean: AdBean) :
    ItemViewModel<BaseViewModel<*>>(viewModel) {
    var adBean = ObservableField<AdBean>()
    var viewTag: ObservableField<String>
    var clickCommand: BindingCommand<View>

    init {
        AdManager.apiBack(adBean, 0)
        // sdk_id is compared as a string, so "1" publishes the bean at once. Any value other than
        // "1" or "6" leaves adBean null.
        if (adBean.sdk_id.toString() == "1") {
            this.adBean.set(adBean)
        } else if (adBean.sdk_id.toString() == "6") {
            // For "6", the bean is published only if the asynchronous lookup returns a non-null
            // result; until then the observable stays null.
            AdManager.getApiAd(adBean.sdk_id, adBean.sdk_id, adBean.tag_id) {
                if (it != null) {
                    this.adBean.set(adBean)
                }
            }
        }

        viewTag = ObservableField("view")

        clickCommand = BindingCommand<View>({ view -> onBannerClick(view) })
    }

    private fun onBannerClick(view: View) {
        var adBean = this.adBean.get()

        // This reads the observable rather than the constructor argument, so a banner that was
        // never published ignores clicks.
        if (adBean != null) {
            FunUtils.bannerIntent(view.context, adBean!!.jump_id, adBean!!.book_id, adBean!!.jump_url)
            AdManager.apiBack(adBean, 1)
        }
    }

}
