/*
 * Conversions and sizes from the system display metrics, which follow the device screen and not
 * any app-level configuration.
 */
package com.zalratec.vmnovel.utils

import android.content.res.Resources

object ScreenUtils {

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    /**
     * Rounds to the nearest pixel for non-negative input: 1.5 dp at density 3 is 4.5 px, which
     * gives 5.
     */
    @JvmStatic
    fun dpToPxInt(dp: Float): Int = (dpToPx(dp) + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}
