/*
 * Handles render events for one template feed ad. Once rendering succeeds, it moves the ad's
 * express view into the holder's container with a computed size. Click, show and render-failure
 * events are only logged, so after a failure the container keeps whatever it already held. The
 * holder, ad and context are fixed at construction, so each ad needs its own listener.
 */
package com.zalratec.vmnovel.utils.manager

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.msdk.adapter.util.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.zalratec.vmnovel.mvvmhabit.utils.ViewUtils
import com.zalratec.vmnovel.utils.ScreenUtils

/**
 * 个人处理模板渲染广告回调
 */
class NativeExpressAdListener(
    private val adViewHolder: AdManagerGM.ExpressAdViewHolder,
    private val ad: GMNativeAd, private val context: Context
) : GMNativeExpressAdListener {
    override fun onAdClick() {
        Log.d("onAdClick", "onAdClick")
    }

    override fun onAdShow() {
        Log.d("onAdShow", "onAdShow")
    }

    /**
     * @param code 渲染失败错误码
     * @param msg  渲染失败错误信息
     */
    override fun onRenderFail(view: View, msg: String, code: Int) {
        Log.d("onRenderFail", "onRenderFail" + "   code=" + code + ",msg=" + msg)
    }

    override fun onRenderSuccess(width: Float, height: Float) {
        Log.d("onRenderSuccess", "onRenderSuccess")
        if (adViewHolder.mAdContainerView != null) {
            val expressView = ad.expressView
            val params: ViewGroup.LayoutParams
            val width_px: Int
            val height_px: Int
            //以下深度优化代码，如果想适应ListView，GridView等视频宽高需要自己处理。
            if (width == ViewGroup.LayoutParams.MATCH_PARENT.toFloat() && height == ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()) {
                width_px =
                    ViewGroup.LayoutParams.MATCH_PARENT //渲染成功后，view的宽高 -1，-2为模板默认的宽高     ViewGroup.LayoutParams.MATCH_PARENT
                height_px = ScreenUtils.getScreenHeight() / 2
            } else {
                // Otherwise the reported aspect ratio is scaled to the screen width, for example a
                // 1080 px screen with a 600 by 300 render gives a height of 540.
                width_px = UIUtils.getScreenWidth(context) //渲染成功后，view的宽高
                height_px = (width_px * height / width).toInt()
            }
            if (expressView != null) {
                // The view is detached from any earlier parent first, because a view can have only
                // one parent.
                ViewUtils.detachFromParent(expressView)
                //重新设置下宽高，避免原始模板感知缩放，导致视频黑边 关键代码
                params = FrameLayout.LayoutParams(width_px, height_px)
                // Clearing the container first leaves the ad as its only child.
                adViewHolder.mAdContainerView!!.removeAllViews()
                adViewHolder.mAdContainerView!!.addView(expressView, params)
            }
        }
    }
}
