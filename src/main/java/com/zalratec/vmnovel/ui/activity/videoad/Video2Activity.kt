/*
 * Plays one video ad full screen from the httpUrl extra, with a close button and, when a landing
 * URL is given, a detail button that hands jump_id and videourl to FunUtils.bannerIntent. Playback
 * pauses and resumes with the activity, and onDestroy releases the player and posts
 * RewardVideoCacheEvent with adPosition.
 */
package com.zalratec.vmnovel.ui.activity.videoad

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.RewardVideoCacheEvent
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import xyz.doikki.videoplayer.player.VideoView

/**
 * API 视频广告（广告商 "6"）：httpUrl 视频地址，videourl 落地页，jump_id 跳转类型，adpos 广告位；
 * 关闭后按广告位发放奖励（RewardVideoCacheEvent，由 HomeAt 处理）
 */
class Video2Activity : Activity() {

    private var adPosition = ""
    private var jumpUrl = ""
    private var jumpId = 0
    private lateinit var videoView: VideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.at_video2)
        adPosition = intent.getStringExtra("adpos") ?: ""
        jumpUrl = intent.getStringExtra("videourl") ?: ""
        jumpId = intent.getIntExtra("jump_id", 0)
        val httpUrl = intent.getStringExtra("httpUrl") ?: ""
        MLog.e("==========>>> API视频 $adPosition $httpUrl")

        videoView = findViewById<VideoView>(R.id.videoView)!!
        // An empty URL leaves the player unstarted, yet the page still shows and still posts the
        // event when it closes.
        if (!TextUtils.isEmpty(httpUrl)) {
            videoView.setUrl(httpUrl)
            videoView.start()
        }
        findViewById<View>(R.id.tvClose)!!.setOnClickListener { finish() }
        val tvDetail = findViewById<View>(R.id.tvDetail)!!
        if (TextUtils.isEmpty(jumpUrl)) {
            // GONE rather than INVISIBLE, so the hidden button takes no space.
            tvDetail.visibility = View.GONE
        } else {
            tvDetail.setOnClickListener { FunUtils.bannerIntent(this, jumpId, 0, jumpUrl) }
        }
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView.resume()
    }

    override fun onDestroy() {
        videoView.release()
        // Posted from onDestroy rather than from the close click, so it follows every exit,
        // including the back key.
        RxBus.getDefault().post(RewardVideoCacheEvent(adPosition))
        super.onDestroy()
    }
}
