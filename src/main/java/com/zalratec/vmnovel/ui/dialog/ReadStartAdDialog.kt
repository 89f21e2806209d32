/*
 * Shows a dialog whose background tap sends the user to a reward video. A tap does something only
 * when the dialog was built with an Activity context and the network is connected. It then looks
 * up the ad configuration for position "103" and either requests an API ad and opens
 * Video2Activity with the result, or starts RewardVideoActivity with the stored rewardType. Back
 * finishes the host Activity as well as closing the dialog. Each run of onCreate writes
 * readStartAdDgExit=true to SPUtils.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.ui.activity.videoad.RewardVideoActivity
import com.zalratec.vmnovel.ui.activity.videoad.Video2Activity
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.AdManager

class ReadStartAdDialog(mContext: Context, var rewardType: Int) : Dialog(mContext),
    View.OnClickListener {

    var ownerContext: Context = mContext

    var adBean: AdBean? = null

    /**
     * The host is finished first, so leaving this dialog with Back also leaves the screen behind
     * it; super then performs the normal Dialog cancel.
     */
    override fun onBackPressed() {
        if (ownerContext is Activity) {
            (ownerContext as Activity).finish()
        }
        super.onBackPressed()
    }

    override fun onClick(view: View?) {
        // The clicked view is compared with the looked-up rl_bg, the only view given this
        // listener. Taps do nothing when ownerContext is not an Activity.
        when (view) {
            findViewById<RelativeLayout>(R.id.rl_bg) -> {
                if (ownerContext is Activity) {
                    if (!NetworkUtils.isConnected()) {
                        // With no network the dialog stays open, so the user can tap again.
                        ToastUtils.showShort("没有网络，请检查网络连接状态")
                        return
                    }

                    adBean = FunUtils.getAdBean("103")

                    // When no ad is configured for "103", the dialog just closes and no video is
                    // shown.
                    if (adBean == null) {
                        dismiss()
                        return
                    }

                    val adMerchant = FunUtils.getAdMerchant(adBean!!.sdk_id)
                    // merchant "6" delivers its video through the API ad request
                    if (adMerchant == "6") {
                        if (adBean != null) {
                            // Only a non-null result launches Video2Activity, with the result's
                            // fields passed as extras. The same result is then handed to
                            // AdManager.apiBack.
                            AdManager.getApiAd("103".toInt(), adBean!!.sdk_id, adBean!!.tag_id) {
                                if (it != null) {
                                    val intent = Intent(ownerContext, Video2Activity::class.java)
                                    intent.putExtra("httpUrl", it.video_url)
                                    intent.putExtra("videourl", it.jump_url)
                                    intent.putExtra("jump_id", it.jump_id)
                                    intent.putExtra("adpos", "103")
                                    ownerContext.startActivity(intent)

                                    MLog.e("==========>>> "+ it.img_url)
                                    AdManager.apiBack(it)
                                }
                            }
                        }
                    } else {
                        // ownerContext is a var, so it needs an explicit cast even after the
                        // is-check above.
                        RewardVideoActivity.start(ownerContext as Activity, "103", rewardType)
                    }
                    dismiss()
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_readstart_ad)

        window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window.attributes
            params.dimAmount = 0.6f
            window.attributes = params
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        setCanceledOnTouchOutside(false)

        val tip = XsApp.getInstance().getSysInitBean()?.sys_conf?.read_start_ad_tip ?: ""
        if (!TextUtils.isEmpty(tip)) {
            findViewById<TextView>(R.id.tvTip).setText(tip)
        }

        findViewById<RelativeLayout>(R.id.rl_bg).setOnClickListener(this)
        SPUtils.getInstance().put("readStartAdDgExit", true)
    }

    override fun show() {
        super.show()
    }

}
