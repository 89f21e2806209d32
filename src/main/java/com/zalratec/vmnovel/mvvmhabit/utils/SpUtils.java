package com.zalratec.vmnovel.mvvmhabit.utils;

import com.blankj.utilcode.util.SPUtils;

/** The app's preferences: the same file as utilcode's SPUtils.getInstance(), read with either. */
public class SpUtils {
    public static SPUtils getInstance() {
        return SPUtils.getInstance();
    }
}
