/*
 * Error and debug logging through android.util.Log, where a null message is logged as the text
 * "null".
 */
package com.zalratec.vmnovel.utils

import android.util.Log

object MLog {
    private const val TAG = "MLog"

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag ?: TAG, msg ?: "null")
    }

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg ?: "null")
    }
}
