/*
 * Runs a title-less full-screen activity that shows a toast chosen by the "from" extra, looks up
 * the ad config for that position and, when its sdk_id is 2, loads and plays a full-screen video
 * ad. loadAd reports the request through AdManager. It then gives the loaded ad an
 * AdInteractionListener, which reads adBean back and finishes the activity when the ad closes or
 * completes. A load error also finishes it. onDestroy then tracks an event and, for the "sign" or
 * "listenBook" positions, posts an EventBus event.
 */
package com.zalratec.vmnovel.ui.activity.videoad

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.ListenBookEvent
import com.zalratec.vmnovel.data.entity.RetroactiveEvent
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.AdManager

import org.greenrobot.eventbus.EventBus

class FullScreenVideoActivity : Activity() {

    private lateinit var adPosition: String
    private var bookId: Int = 0
    private var flAdContainer: FrameLayout? = null
    /**
     * Public so AdInteractionListener can report events with it; it is set in onCreate and stays
     * null only when the activity finishes at once.
     */
    var adBean: AdBean? = null

    private fun loadAd(codeId: String, orientation: Int) {
        // Only called from onCreate after adBean was checked to be non-null, so the !! holds.
        AdManager.apiBack(adBean!!,2)

        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .setOrientation(orientation)
            .build()

        TTAdSdk.getAdManager().createAdNative(this)
            .loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String) {
                    MLog.e("========>>> $code-->$message---> ${FunUtils.getAdMerchantCodeId(adPosition, "2")}")
                    this@FullScreenVideoActivity.finish()
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                    MLog.e("FullVideoAd loaded")
                    // The listener is attached before the ad is shown, so the show and click
                    // callbacks reach AdManager.
                    ad.setFullScreenVideoAdInteractionListener(AdInteractionListener(this@FullScreenVideoActivity))
                    ad.showFullScreenVideoAd(this@FullScreenVideoActivity)
                }

                override fun onFullScreenVideoCached() {
                    MLog.e("=========>>> FullVideoAd video cached")
                }

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                    TODO("Not yet implemented")
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.layout_ad_container)
        flAdContainer = findViewById(com.wenquge.media.red.R.id.flAdContainer)
        // Assigned before any early finish, so onDestroy can read the lateinit adPosition without
        // it being uninitialized.
        adPosition = intent.getStringExtra("from") ?: ""
        bookId = intent.getIntExtra("bookId", 0)
        when (adPosition) {
            "20" -> {
                val sysInitBean = XsApp.getInstance().getSysInitBean()
                val tiptext = sysInitBean?.sys_conf?.chapter_show_tiptext ?: ""
                if (!TextUtils.isEmpty(tiptext)) {
                    // Example: a tiptext of "a,b\\nc" splits into two tips, and in the one picked,
                    // the literal backslash-n becomes a real line break.
                    val temp = tiptext.split(",")
                    val index = FunUtils.randomIndex(temp.size)
                    ToastUtils.showLong(tiptext.split(",")[index].replace("\\n", "\n"))
                }
            }
            "21" -> {
                ToastUtils.showLong("即将开启听书模式")
            }
            "101" -> {
                ToastUtils.showLong("即将开启听书模式")
            }
            "10" -> {
                ToastUtils.showLong("即将进入免广告模式")
            }
        }

        adBean = FunUtils.getAdBean(adPosition)
        if (adBean == null) {
            finish()
            return
        }
        // Only sdk_id 2 starts a load here; for any other value the activity stays open without an
        // ad.
        if (adBean!!.sdk_id.toString() == "2") {
            MLog.e("=============>>>> 加载穿山甲广告")
            loadAd(FunUtils.getAdMerchantCodeId(adPosition), 1)
        }
    }


    override fun onDestroy() {
        XsApp.getInstance().trackEventWithLabel(AppConstants.FULL_VIDEO_EVENT, AppConstants.FULL_VIDEO_LABEL)
        // Both the early finish on a missing adBean and the finish from the ad callbacks lead
        // here, so these events are posted on either path.
        if (adPosition == "sign") {
            EventBus.getDefault().post(RetroactiveEvent())
        } else if (adPosition == "listenBook") {
            EventBus.getDefault().post(ListenBookEvent())
        }
        super.onDestroy()
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Memoizes findViewById results by id; a missing view is not stored, so later lookups search
     * again.
     */
    fun findViewCached(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id) ?: return null
            viewCache[id] = view
            return view
        }
        return view
    }

    companion object {
        /**
         * Launches the ad screen; from selects the ad position and the toast, and bookId is stored
         * in the activity.
         */
        fun start(context: Activity, from: String, bookId: Int) {
            val intent = Intent(context, FullScreenVideoActivity::class.java)
            intent.putExtra("from", from)
            intent.putExtra("bookId", bookId)
            context.startActivity(intent)
        }
    }
}
