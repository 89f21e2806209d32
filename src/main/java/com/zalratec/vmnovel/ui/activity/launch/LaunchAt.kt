package com.zalratec.vmnovel.ui.activity.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.AppPrefKeys
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.PrivateEvent
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.activity.push.AppInitHelper
import com.zalratec.vmnovel.ui.activity.push.PushJumper
import com.zalratec.vmnovel.ui.service.InitializeService
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.AdManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.at_launch.*

/**
 * The launcher: the privacy consent on the first start, the start-up config, the splash ad of
 * position "1" when the ad config has one, then home. Started by home on its return from the
 * background, it shows only the splash ad and goes back to home.
 */
class LaunchAt : AppCompatActivity() {
    private var consent: Disposable? = null
    private val handler = Handler(Looper.getMainLooper())
    private var countdown = SPLASH_SECONDS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_launch)
        // A tapped push opens the launcher with its jump in the extras.
        if (intent.hasExtra("book_id") || intent.hasExtra("jump_url")) {
            PushJumper.handleJump(this, intent.getStringExtra(EXTRA_JUMP_ID) ?: "", intent.getStringExtra("book_id") ?: "",
                intent.getStringExtra("jump_url") ?: "", intent.getStringExtra("chapter_name") ?: "")
            finish()
            return
        }
        if (intent.getStringExtra(EXTRA_FROM) == FROM_BACKGROUND) {
            showSplash()
            return
        }
        if (SPUtils.getInstance().getBoolean(AppPrefKeys.AGREE_PRIVATE, false)) {
            loadConfig()
            return
        }
        // Subscribed first: outside the dialog's channels the consent is posted at once.
        consent = RxBus.getDefault().toObservable(PrivateEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                XsApp.getInstance().initConsentedSdks()
                loadConfig()
            }
        DialogUtils.showPrivacyDialog(this)
    }

    private fun loadConfig() {
        tvRetry.visibility = View.GONE
        AppInitHelper.init {
            // The fresh config, or on failure the one kept from an earlier start.
            val conf = XsApp.getInstance().sysInitBean?.sys_conf
            if (conf == null) {
                tvRetry.visibility = View.VISIBLE
                tvRetry.setOnClickListener { loadConfig() }
            } else {
                FunUtils.tmp_home_tab = conf.tmp_home_tab
                FunUtils.tmp_book_rack = conf.tmp_book_rack
                FunUtils.tmp_book_city = conf.tmp_book_city
                FunUtils.tmp_classify = conf.tmp_classify
                FunUtils.tmp_rank = conf.tmp_rank
                FunUtils.tmp_detail = conf.tmp_detail
                FunUtils.tmp_vip = conf.tmp_vip
                FunUtils.tmp_mine = conf.tmp_mine
                FunUtils.tmp_login = conf.tmp_login
                // The splash and the ad SDKs wait for the ad config (consent is given by now).
                InitializeService.fetch {
                    AdManager.init(XsApp.getInstance())
                    if (FunUtils.isAdPosExist("1")) showSplash() else goHome()
                }
            }
        }
    }

    /** The in-house ad ("1", from the init config) or the server's API ad ("6") of position "1". */
    private fun showSplash() {
        val adBean = FunUtils.getAdBean("1")
        when (adBean?.let { FunUtils.getAdMerchant(it.sdk_id) }) {
            "1" -> XsApp.getInstance().sysInitBean?.pos_info?.get("1")?.let { showImage(it) } ?: next()
            "6" -> AdManager.getApiAd(1, adBean.sdk_id, adBean.tag_id) { ad -> if (ad != null) showImage(ad) else next() }
            else -> next()
        }
    }

    private fun showImage(ad: AdBean) {
        ivSplash.visibility = View.VISIBLE
        tvSkip.visibility = View.VISIBLE
        ImgLoader.loadImg(ivSplash, ad.img_url)
        AdManager.apiBack(ad)
        ivSplash.setOnClickListener {
            AdManager.apiBack(ad, 1)
            next()
            FunUtils.bannerIntent(this, ad.jump_id, ad.book_id, ad.jump_url)
        }
        tvSkip.setOnClickListener { next() }
        tick()
    }

    private fun tick() {
        tvSkip.text = getString(R.string.launch_skip, countdown)
        if (countdown-- == 0) next() else handler.postDelayed(::tick, 1000)
    }

    /** After the splash: home, or back to it when it started this screen. */
    private fun next() {
        handler.removeCallbacksAndMessages(null)
        if (isFinishing) return
        if (intent.getStringExtra(EXTRA_FROM) == FROM_BACKGROUND) finish() else goHome()
    }

    private fun goHome() {
        startActivity(Intent(this, HomeAt::class.java))
        intent.getStringExtra(EXTRA_JUMP_ID)?.let {
            PushJumper.dispatchJump(this, it, PushJumper.pendingBookId, PushJumper.pendingJumpUrl, PushJumper.pendingChapterName)
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        consent?.dispose()
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private const val EXTRA_FROM = "from"
        private const val EXTRA_JUMP_ID = "jump_id"
        private const val FROM_BACKGROUND = "backToForeground"
        private const val SPLASH_SECONDS = 3

        /** Shows only the splash ad, over the screen that asks for it. */
        fun go(activity: Activity, from: String) {
            activity.startActivity(Intent(activity, LaunchAt::class.java).putExtra(EXTRA_FROM, from))
        }

        /** A start from a push: home, then the push's jump. */
        fun start(context: Context, jumpId: String) {
            context.startActivity(
                Intent(context, LaunchAt::class.java).putExtra(EXTRA_JUMP_ID, jumpId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
