/*
 * The events a log entry can name: GET, CLICK and EXPOSURE.
 */
package com.zalratec.vmnovel.utils

enum class LogType { GET, CLICK, EXPOSURE }
