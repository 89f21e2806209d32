package com.zalratec.vmnovel.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /** Formats a server time, given in seconds since the epoch. */
    @JvmStatic
    fun format(seconds: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(seconds * 1000))

    /** The current time, as shown beside a bookmark. */
    @JvmStatic
    fun getTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())
}
