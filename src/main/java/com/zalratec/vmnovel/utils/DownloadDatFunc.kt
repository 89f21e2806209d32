/*
 * Fetches an archive of offline speech data files from BookApi, writes the response body to a
 * temporary file, unpacks it into AppConfig.TTS_PATH and deletes the archive. As an RxJava Func1
 * it ignores its input and returns a Boolean. The result is the outcome of the final delete on
 * success, or false after any exception.
 */
package com.zalratec.vmnovel.utils

import com.zalratec.vmnovel.AppConfig
import com.zalratec.vmnovel.data.network.BookApi
import java.io.FileOutputStream
import java.io.InputStream
import rx.functions.Func1

object DownloadDatFunc : Func1<Void, Any> {
    override fun call(t: Void?): Any? {
        val url = BookApi.BASE_URL_STATIC + "/baidu/OfflineTTSDatFiles.tgz"
        MLog.e("语音文件开始下载 $url")
        // The request runs before the try block, so an exception thrown here reaches the caller
        // instead of returning false.
        val response = BookApi.getInstance().downloadFile(url)
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        val tmpFile = FileUtils.createTempFile()
        try {
            inputStream = response.byteStream()
            outputStream = FileOutputStream(tmpFile)
            val bs = ByteArray(1024 * 4)
            var len: Int
            // The apply block stores each read count in len before it is compared with -1, so only
            // the bytes actually read get written. For example, 10000 bytes are copied as 4096,
            // 4096 and 1808.
            while (inputStream!!.read(bs).apply { len = this } != -1) {
                outputStream.write(bs, 0, len)
            }
            outputStream.flush()
            MLog.e("语音文件下载完成，开始解压")
            FileUtils.unTarGzFile(tmpFile.absolutePath, AppConfig.TTS_PATH)
            MLog.e("语音文件解压完成，删除压缩文件")
            // Success returns the result of deleting the archive, so this can be false even after
            // a complete unpack.
            return tmpFile.delete()
        } catch (e: Exception) {
            MLog.e("语音文件下载失败 ${e.message}")
            // This removes a partial archive, and control then reaches the final return false.
            tmpFile.delete()
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output close.
            try {
                inputStream?.close()
            } catch (ignored: Exception) {
            }

            try {
                outputStream?.close()
            } catch (ignored: Exception) {
            }
        }
        return false
    }

}
