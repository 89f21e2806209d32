/*
 * Extracts a zip archive into a folder with zip4j and reports the outcome as an integer code
 * instead of an exception.
 */
package com.zalratec.vmnovel.utils

import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException

class CompressOperate_zip4j {

    /** Extracts the (possibly password-protected) zip into [destDir]: 0 on success, -1 on failure. */
    fun uncompressZip4j(zipPath: String, destDir: String, password: String?): Int {
        return try {
            val zip = ZipFile(zipPath)
            // A password is applied only to an encrypted archive; a null password leaves it unset.
            if (zip.isEncrypted && password != null) zip.setPassword(password.toCharArray())
            zip.extractAll(destDir)
            0
        } catch (e: ZipException) {
            MLog.e("==========>>> 解压失败 ${e.message}")
            -1
        }
    }
}
