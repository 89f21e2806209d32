package com.zalratec.vmnovel.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.blankj.utilcode.util.Utils

/**
 * The app's toasts, always shown on the main thread. The "single" forms replace the toast still on
 * screen instead of queueing behind it.
 */
object ToastUtils {
    private val handler = Handler(Looper.getMainLooper())
    private var single: Toast? = null

    @JvmStatic
    fun showToast(msg: String?) = show(msg, Toast.LENGTH_SHORT, false)

    @JvmStatic
    fun showLongToast(msg: String?) = show(msg, Toast.LENGTH_LONG, false)

    @JvmStatic
    fun showSingleToast(msg: String?) = show(msg, Toast.LENGTH_SHORT, true)

    @JvmStatic
    fun showSingleLongToast(msg: String?) = show(msg, Toast.LENGTH_LONG, true)

    private fun show(msg: String?, duration: Int, replace: Boolean) {
        handler.post {
            val toast = Toast.makeText(Utils.getApp(), msg ?: "", duration)
            if (replace) {
                single?.cancel()
                single = toast
            }
            toast.show()
        }
    }
}
