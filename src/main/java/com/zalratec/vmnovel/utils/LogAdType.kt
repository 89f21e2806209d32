/*
 * The ad types a log entry can name; INFO is the only one.
 */
package com.zalratec.vmnovel.utils

enum class LogAdType { INFO }
