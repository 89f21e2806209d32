/*
 * Detects whether external storage was first used by a different device. It keeps the first
 * device's Android ID in a hidden file and compares each later run against it. checkCheating
 * returns 0 or 1 and passes that same value to uploadCheating on both return paths.
 */
package com.zalratec.vmnovel.utils

import android.os.Environment
import com.blankj.utilcode.util.DeviceUtils
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

object AntiCheatingUtils {

    fun checkCheating(): Int {
        var result = 0

        // This is true only when storage is not mounted and is removable; the file check is then
        // skipped and 0 is reported.
        val SDPATH = Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED && Environment.isExternalStorageRemovable()
        if (SDPATH) {
            uploadCheating(result.toString())
            return result
        }

        val root_path = Environment.getExternalStorageDirectory().absolutePath
        val dir = File(root_path + File.separator + ".sys")
        val file = File(root_path + File.separator + ".sys" + File.separator + ".system.txt")

        if (!dir.exists()) {
            dir.mkdir()
        }

        if (file.exists()) {
            try {
                val reader = BufferedReader(FileReader(file))
                val salt = reader.use { it.readLine() }

                // The result becomes 1 only when the stored line is longer than 10 characters and
                // does not contain this device's Android ID. A short line leaves 0, and so does an
                // empty file, since the null line throws inside the try.
                if (salt.length > 10 && !salt.contains(DeviceUtils.getAndroidID())) {
                    result = 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                // On the first run on this storage the file is created and this device's Android
                // ID is written to it, so later calls have something to compare against.
                file.createNewFile()
                //文件写操作
                var writer = BufferedWriter(FileWriter(file))
                writer.write(DeviceUtils.getAndroidID())
                writer.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        uploadCheating(result.toString())

        return result
    }

    private fun uploadCheating(user_type: String) {
    }

}
