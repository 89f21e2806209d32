/*
 * Downloads one or more APK files in a background service and opens the system installer for each.
 * onStartCommand takes a URL, or several joined by |, and starts one parallel download per URL
 * through downloadAndInstall. Each download runs downloadApkFile on an IO thread, which posts
 * percentage progress events, and hands the saved path back on the main thread to launch the
 * install screen. runningCount and isRunning track the active downloads so that new requests are
 * turned away until all of them end.
 */
package com.zalratec.vmnovel.ui.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder

import androidx.core.content.FileProvider

import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.UpgradeDownloadEvent
import com.zalratec.vmnovel.data.entity.UpgradeFailEvent
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FileUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.EventManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UpgradeService : Service() {
    companion object {
        private val urlKey = "URL"

        /**
         * The url may be null; onStartCommand then only clears currentUrl and starts nothing.
         */
        fun start(context: Context, url: String?):Unit{
            val intent = Intent(context, UpgradeService::class.java)
            intent.putExtra(urlKey, url)
            context.startService(intent)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private var isRunning = false

    /**
     * Number of downloads started and not yet completed or failed; isRunning is true exactly while
     * this is above zero.
     */
    private var runningCount = 0

    /**
     * Holds the URL of the latest start request and is replaced on every call, even when that
     * request is rejected.
     */
    private var currentUrl: String? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val result = super.onStartCommand(intent, flags, startId)

        currentUrl = intent?.getStringExtra(urlKey)

        currentUrl?.apply {

            MLog.e("============>>> onStartCommand = " + currentUrl)

            // Rejects the whole request while any earlier download, single or split, is still
            // active.
            if (isRunning) {
                ToastUtils.showToast("正在下载中...")
                return@apply
            }

            // split takes | as a literal separator here, so a|b yields two URLs whose downloads
            // all start at once and run in parallel, each raising runningCount.
            if (currentUrl!!.contains("|")) {
                val urls = currentUrl!!.split("|")

                for (url in urls) {
                    downloadAndInstall(url)
                }

            } else {
                downloadAndInstall(currentUrl!!)
            }

        }

        return result
    }

    /**
     * Counts the download before the chain starts, so isRunning is set at once on the main thread;
     * each terminal callback lowers the count, and an error also posts UpgradeFailEvent.
     */
    private fun downloadAndInstall(url: String):Unit{
        ToastUtils.showToast("开始下载...")
        runningCount++
        isRunning = true
        Observable.just(null)
            .observeOn(Schedulers.io())
            .map { downloadApkFile(url) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<String>() {
                override fun onCompleted() {
                    runningCount--
                    isRunning = runningCount > 0
                }

                override fun onError(e: Throwable) {
                    EventManager.postUpgradeFailEvent(UpgradeFailEvent())
                    runningCount--
                    isRunning = runningCount > 0
                }

                // Receives the path from downloadApkFile and opens the package installer on it;
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service,
                // not from an activity.
                override fun onNext(t: String?) {
                    val uri: Uri
                    val intent = Intent(Intent.ACTION_VIEW)
                    // From API 24, file URIs handed to other apps raise FileUriExposedException,
                    // so the file is shared through FileProvider as a content URI; setFlags must
                    // come before addFlags because it replaces all flags set earlier.
                    if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                        uri = FileProvider.getUriForFile(XsApp.getInstance(), "com.wenquge.media.red.vmFileProvider", File(t)); //生成文件Uri
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent.setDataAndType(Uri.fromFile(File(t)), "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent);
                }
            })
    }

    /**
     * Writes the body to a file that FileUtils creates from the url and returns its path. An
     * exception is rethrown to the subscriber's onError, but an IOException while closing either
     * stream makes the finally block return null, which replaces both the path and any exception
     * in flight.
     */
    private fun downloadApkFile(url: String): String? {
        val tempFile = FileUtils.createAPKFile(url)

        val responseBody = BookApi.getInstance().downloadFile(url)
        val fileSize = responseBody.contentLength()

        var bufferedInputStream: InputStream? = null
        var outputStream: OutputStream? = null

        try {
            bufferedInputStream = responseBody.byteStream()
            outputStream = FileOutputStream(tempFile)

            var len = 0L
            var current = 0L

            val data = ByteArray(4096)

            while (true) {
                len = bufferedInputStream.read(data).toLong()
                if (len == -1L) {
                    break
                }
                current += len
                outputStream.write(data, 0, len.toInt())

                // Each event carries only the percentage, not the URL, so parallel downloads post
                // into the same event type; a size of zero or less posts none. Example: 3000 of
                // 12000 bytes gives 300000 / 12000 = 25.
                if (fileSize > 0) {
                    val p = (current * 100 / fileSize).toInt()

                    EventManager.postUpgradeDownloadEvent(UpgradeDownloadEvent(p))
                }
            }

            outputStream.flush()

            return tempFile.absolutePath

        } catch (e: Exception) {
            throw e
        } finally {
            try {
                bufferedInputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }

            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
        }
    }

}
