/*
 * Wraps GifLoadingDg for one activity; instance creates a new dialog on every call rather than
 * reusing one.
 */
package com.zalratec.vmnovel.ui.commonViews.loading;

import android.app.Activity;

import com.zalratec.vmnovel.mvvmhabit.widget.GifLoadingDg;

/** The loading dialog of a screen. */
public class LoadingDialog extends GifLoadingDg {
    public LoadingDialog(Activity activity) {
        super(activity);
    }

    public static LoadingDialog instance(Activity activity) {
        return new LoadingDialog(activity);
    }
}
