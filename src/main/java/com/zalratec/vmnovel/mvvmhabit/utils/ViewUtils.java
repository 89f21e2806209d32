package com.zalratec.vmnovel.mvvmhabit.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /** Removes view from its parent, if it has one, so it can be added elsewhere. */
    public static void detachFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
