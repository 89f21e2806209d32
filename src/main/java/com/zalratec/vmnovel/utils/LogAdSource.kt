/*
 * The ad sources a log entry can name; CSJ is the only one.
 */
package com.zalratec.vmnovel.utils

enum class LogAdSource { CSJ }
