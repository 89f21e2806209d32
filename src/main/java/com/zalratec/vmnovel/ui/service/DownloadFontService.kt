/*
 * Downloads font files one at a time in a background service. Each start request carries a
 * FontData that is added to an in-memory queue. downloadNext takes the head of the queue and
 * streams it on an IO thread through downloadFontFile, which posts percentage progress and moves
 * the finished temp file onto the font's own file. Back on the main thread, it removes the head
 * and starts the next item. The queue and the isRunning flag are only touched on the main thread,
 * so they need no locking.
 */
package com.zalratec.vmnovel.ui.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import com.zalratec.vmnovel.data.entity.FontData
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FileUtils
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.EventManager

import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DownloadFontService : Service() {
    companion object {
        private val fontDataKey = "FONT_DATA"

        /**
         * Passes the FontData as a Serializable extra, which onStartCommand reads back under the
         * same key; calling this again while a download runs just enqueues another item.
         */
        fun start(context: Context, fontData: FontData):Unit{
            val intent = Intent(context, DownloadFontService::class.java)
            intent.putExtra(fontDataKey, fontData)
            context.startService(intent)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Pending fonts in arrival order; the item being downloaded stays at index 0 until its
     * download ends, so a repeated request for it is still reported as already queued.
     */
    private val downloadQueue = mutableListOf<FontData>()
    private var isRunning = false

    /**
     * Starts at most one download: the isRunning guard turns extra calls into no-ops, and each
     * completion or error clears the flag and calls this again, so the queue drains one item at a
     * time.
     */
    private fun downloadNext():Unit{
        if (isRunning) {
            return
        }

        if (downloadQueue.size == 0) {
            return
        }

        val fontData = downloadQueue[0]

        isRunning = true

        // just(null) only gives the chain one item to run the download on the IO scheduler;
        // switching back to the main thread keeps every change to the queue and flag on one
        // thread.
        Observable.just(null)
            .observeOn(Schedulers.io())
            .map { t -> downloadFontFile(fontData) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<String>() {
                override fun onCompleted() {
                    downloadQueue.remove(fontData)
                    isRunning = false
                    downloadNext()
                }

                override fun onError(e: Throwable) {
                    ToastUtils.showToast("下载失败")
                    // Drop the failed item so the queue does not stay blocked
                    downloadQueue.remove(fontData)
                    isRunning = false
                    downloadNext()
                }

                override fun onNext(t: String?) {
                }
            })
    }

    /**
     * Streams the body to a temp file, deletes any existing font file for the type and renames the
     * temp file onto it, returning that path. A thrown error reaches the subscriber's onError. If
     * closing either stream throws IOException, the return in finally makes the method return null
     * instead of the path or the error.
     */
    private fun downloadFontFile(fontData: FontData): String? {

        val tempFile = FileUtils.createFontTempFile()

        val responseBody = BookApi.getInstance().downloadFile(fontData.url)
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

                // A size of zero or less posts no progress. Multiplying before dividing keeps
                // whole percents, e.g. 2048 of 8192 bytes gives 204800 / 8192 = 25.
                if (fileSize > 0) {
                    val p = (current * 100 / fileSize).toInt()

                    EventManager.postFontDownloadProgress(fontData.type, p)
                }
            }

            outputStream.flush()

            val destinationFile = FileUtils.getFontFile(fontData.type)

            destinationFile?.delete()

            destinationFile?.apply { tempFile.renameTo(this) }

            // If getFontFile returned null, !! throws here and the error reaches onError.
            return destinationFile!!.absolutePath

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

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.apply {
            val fontData: Serializable? = getSerializableExtra(fontDataKey)
            fontData?.apply {
                // Only a FontData payload is queued; contains relies on FontData's equality, and
                // downloadNext still runs for a duplicate because its guard makes that call
                // harmless.
                if (this is FontData) {
                    if (downloadQueue.contains(this)) {
                        ToastUtils.showToast("已经在下载队列")
                    } else {
                        downloadQueue.add(this)
                    }
                }
                downloadNext()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
