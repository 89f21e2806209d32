/*
 * A static flag that stays true until init passes false.
 */
package com.zalratec.vmnovel.mvvmhabit.utils;

/** The framework's log switch. */
public class KLog {
    private static boolean showLog = true;

    public static void init(boolean isShowLog) {
        showLog = isShowLog;
    }
}
