/*
 * Item view model wrapping one TTFeedAd. The constructor stores the ad and its logo in
 * observables. When the binding command delivers the item's ViewGroup, that view is registered
 * with the ad so the SDK reports clicks and impressions. The listener posts at most one click log
 * and one exposure log per registration, but calls AdManager.apiAdBack on every event.
 */
package com.zalratec.vmnovel.ui.commonvm

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ObservableField

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.base.ItemViewModel
import com.zalratec.vmnovel.utils.LogAdSource
import com.zalratec.vmnovel.utils.LogAdType
import com.zalratec.vmnovel.utils.LogType
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.AdManager

import command.BindingCommand

class FeedAdViewModel( viewModel: BaseViewModel<*>, ttFeedAd: TTFeedAd, adPosition: String) : ItemViewModel<BaseViewModel<*>>(viewModel) {

    var feedAd: ObservableField<TTFeedAd>
    var adLogo: ObservableField<Bitmap>
    var viewCommand: BindingCommand<View>
    var adPosition = ""

    init {
        this.adPosition = adPosition
        feedAd = ObservableField()
        adLogo = ObservableField()
        feedAd.set(ttFeedAd)
        adLogo.set(ttFeedAd.adLogo)
        viewCommand = BindingCommand<View>({ view -> onAdViewClick(view) })

    }

    /**
     * 广告视图绑定回调
     */
    private fun onAdViewClick(view: View) {
        // Registration needs a container, so a view that is not a ViewGroup is ignored.
        if (view is ViewGroup) {
            registerAdView(view)
        }
    }

    /**
     * 注册广告视图
     */
    fun registerAdView(viewGroup: ViewGroup) {
        // 可以被点击的view, 也可以把convertView放进来意味item可被点击
        val clickViewList = ArrayList<View>()
        // The whole item is the only click target. The creative list stays empty, so no view is
        // registered for creative clicks.
        clickViewList.add(viewGroup)

        // 触发创意广告的view（点击下载或拨打电话）
        val creativeViewList = ArrayList<View>()

        // feedAd is set in init and never cleared here, so the !! holds. Each call builds a new
        // listener, so clicked and exposed start false again and a rebind can log again.
        feedAd.get()!!.registerViewForInteraction(viewGroup, clickViewList, creativeViewList, object : TTNativeAd.AdInteractionListener {
            var clicked = false
            var exposed = false

            override fun onAdClicked(view: View, ad: TTNativeAd?) {
                //被点击
                if (ad != null&&!clicked) {
                    clicked=true
                    MLog.e("广告 onAdClicked" + ad.title + "被点击")
                    LogUpUtils.Factory.postAdInfoLog(LogType.CLICK, adPosition, LogAdSource.CSJ, LogAdType.INFO)
                }
                AdManager.apiAdBack("12", 1, merchant = "2")

            }

            override fun onAdCreativeClick(view: View, ad: TTNativeAd?) {
                //被创意点击
                if (ad != null) {
                    MLog.e("广告 onAdCreativeClick" + ad.title + "被点击")
                }
            }

            override fun onAdShow(ad: TTNativeAd?) {
                //被展示
                if (ad != null&&!exposed) {
                    exposed=true
                    LogUpUtils.Factory.postAdInfoLog(LogType.EXPOSURE, adPosition, LogAdSource.CSJ, LogAdType.INFO)
                }
                // As with clicks, this runs on every show, whereas the exposure log above is
                // posted once.
                AdManager.apiAdBack("12", merchant = "2")

            }
        })
    }
}
