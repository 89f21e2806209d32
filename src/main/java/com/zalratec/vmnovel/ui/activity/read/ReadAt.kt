package com.zalratec.vmnovel.ui.activity.read

import android.animation.Animator
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.AppPrefKeys
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.OpenStatus
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.SimpleAnimatorListener
import com.zalratec.vmnovel.utils.manager.AdManager
import java.util.TimerTask

/**
 * 阅读页面里一些匿名内部类操作，就写在此类中
 * */
class ReadAt {

    /**
     * Each run is counted as one minute of reading, since readSeconds grows by 60 per run.
     */
    inner class ReadTimerTask : TimerTask() {
        override fun run() {

            if(XsApp.instance.isAdFetchEnabled){
                if (FunUtils.isAdPosExist("18")) {
                    //阅读休息提示
                    val todayKey = "readDailyRestDialog"+AppPrefKeys.getTodayDate()
                    if(!SPUtils.getInstance().getBoolean(todayKey, false)) {
                        // TimerTask runs off the main thread, so the dialog and its counter
                        // updates are posted to the UI thread.
                        runOnUiThread {
                            if (FunUtils.getAdBean("18") != null) {
                                val numKey = todayKey+"-num"
                                val num = SPUtils.getInstance().getInt(numKey, 1)
                                // Elvis binds looser than multiplication, so the default is 7200
                                // seconds. For example, 7200 / 60 = 120, so the dialog shows on
                                // the 121st counted tick of the day.
                                val times = XsApp.instance.sysInitBean?.sys_conf?.ads_read_time_video ?: 120 * 60
                                if(num > times / 60){//阅读达到自定义的长时间后提示今天阅读时长达到多少
                                    DialogUtils.showReadVideoDialog(this@ReadAt, this@ReadAt.book.book_id)
                                    // Resets to 1, so the next dialog waits another full interval.
                                    SPUtils.getInstance().put(numKey, 1)
                                } else {
                                    SPUtils.getInstance().put(numKey, num+1)
                                }
                            }
                        }
                    }
                }
                // Compared before incrementing, so the limit fires one run after readSeconds
                // reaches it, and counting then restarts from 0.
                if ((readSeconds >= readTimeLimit)) {
                    runOnUiThread {
                        onReadTimeLimitReached()
                    }
                    readSeconds = 0
                } else {
                    readSeconds += 60
                }
            }

            //激励视频的预加载
            if (FunUtils.isAdPosExist("103")) {
               // Stored time minus now. A missing key defaults to now and gives about 0, so
               // preloading also happens when nothing was stored.
               val spReadStartAdTime = SPUtils.getInstance().getLong("readStartAd", System.currentTimeMillis()) - System.currentTimeMillis()
                if (spReadStartAdTime < 1000 * 60) {
                    runOnUiThread {
                        AdManager.preloadRewardVidoe("103", this@ReadAt)
                    }
                }
            }

            //阅读起始广告真实阅读剩余时长
            if (FunUtils.isAdPosExist("103") && FunUtils.checkOpenStatus(OpenStatus.REAL_READTIME)) {
                val spReadStartAdRealReadTime = SPUtils.getInstance().getInt("readStartAdRealReadTime")
                // SPUtils returns -1 for a missing key, so the countdown only runs once a value
                // has been saved.
                if (spReadStartAdRealReadTime >= 0) { //这里判断Sp值为-1，代表不成立
                    // Each run takes 60000 ms off the total. A remainder below a minute goes
                    // negative and stops further countdown.
                    val timeTimer = spReadStartAdRealReadTime - 1000 * 60 //60 秒
                    SPUtils.getInstance().put("readStartAdRealReadTime", timeTimer)
                    MLog.e("============>>> 开始阅读免广告,真实剩余时长：${timeTimer / 1000}")
                }
            }

        }
    }

    /**
     * Only the end of the animation refreshes the download status. The other callbacks do nothing.
     */
    inner class DownloadAnimListener : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            updateDownloadStatus(null)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

}
