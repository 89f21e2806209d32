package com.zalratec.vmnovel.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /**
     * [onCheck] is the init config's "oncheck_version": the builds under store review, as
     * "channel:versionName" entries joined by ",". Returns false when this build (its [channel] and
     * version) is one of them, so callers fall back to the review-safe content.
     */
    @JvmStatic
    fun isChannel(onCheck: String?, channel: String?, context: Context): Boolean {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        return onCheck.orEmpty().split(",").none { it.trim() == "$channel:$version" }
    }

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo?.isConnected == true
    }
}
