package com.zalratec.vmnovel.utils

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The app's encoding of response payloads and chapter files: the UTF-8 text encrypted with
 * AES/ECB/PKCS5Padding under a 128-bit key that is the MD5 digest of the key string, then written
 * in standard Base64. The server (stubs/server) encodes with the same scheme.
 */
object ChapterContentUtil {

    /**
     * Null for empty data; throws when data is not an encoding under this key.
     */
    @JvmStatic
    fun decode(data: String?, key: String): String? {
        if (data.isNullOrEmpty()) return null
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.toByteArray()), "AES"))
        return String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), Charsets.UTF_8)
    }
}
