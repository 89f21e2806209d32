/*
 * Logs the outcome of TTAdSdk initialisation: the failure code and message, or the SDK's own
 * init-success flag.
 */
package com.zalratec.vmnovel.utils.manager

import android.util.Log

import com.bytedance.sdk.openadsdk.TTAdSdk

class AdManagerCSJInitCallback : TTAdSdk.InitCallback {
    override fun fail(code: Int, msg: String) {
        Log.i("init", "fail:  code = $code msg = $msg")
    }

    override fun success() {
        Log.i("'init", "success: " + TTAdSdk.isInitSuccess())
    }
}
