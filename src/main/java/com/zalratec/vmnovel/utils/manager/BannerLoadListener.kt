/*
 * Loads one express banner into a container: the first returned ad gets click, show, render and
 * dislike listeners and is then rendered. A successful render puts its view in the container and
 * reports true through callback, while empty loads, load errors, render failures, dislikes and
 * cancels report false, so callback may fire more than once for one load.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.MLog

class BannerLoadListener(val callback: (isSuccess: Boolean) -> Unit, private val adPosition: String, private val refreshUnit: Int, private val container: ViewGroup, private val adPosId: String) : TTAdNative.NativeExpressAdListener {

    override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd> ?) {
        val listData = list
        // A null or empty list counts as a failed load and nothing is rendered.
        if (listData == null || listData.size == 0) {
            callback.invoke(false)
        } else{
            val ad = listData[0]
            if(adPosition == "4"){
                MLog.e("==========>>> $refreshUnit")
            }
            // Multiplies refreshUnit by 1000 before passing it on, so a refreshUnit of 30 becomes
            // 30000.
            ad.setSlideIntervalTime(refreshUnit * 1000)
            ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdClicked(view: View?, type: Int) {
                    // The tag marks the view so only its first click is reported; with a null view
                    // no tag is set and every click is reported.
                    if(view?.getTag(R.id.tag_click) == null) {
                        view?.setTag(R.id.tag_click, 1)
                        AdManager.apiAdBack(adPosition, 1, 1, "2")
                    }
                }

                override fun onAdShow(view: View?, type: Int) {
                    if(view?.getTag(R.id.tag_show) == null){
                        view?.setTag(R.id.tag_show, 1)
                        AdManager.apiAdBack(adPosition, 0, 1, "2")
                    }
                }

                override fun onRenderFail(view: View?, mgs: String?, code: Int) {
                    MLog.e("============>>>渲染失败")
                    callback.invoke(false)
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    if (view != null) {
                        MLog.e("============>>>渲染成功 宽：$width 高：$height")
                        // Existing children are cleared first so the container holds only this ad
                        // view.
                        container.removeAllViews()
                        container.addView(view)
                        callback.invoke(true)
                    }
                }
            })
            // Needs the container's context to be an Activity, or this cast throws.
            ad.setDislikeCallback(container.context as Activity, object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {}
                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    container.removeAllViews()
                    callback.invoke(false)
                }
                override fun onCancel() {
                    callback.invoke(false)
                }
            })
            ad.render()
        }
    }
    override fun onError(code: Int, message: String?) {
        MLog.e("============>>>pos"+adPosition +" posId "+ adPosId+"  " + code + "  " + message)
        callback.invoke(false)
    }
}
