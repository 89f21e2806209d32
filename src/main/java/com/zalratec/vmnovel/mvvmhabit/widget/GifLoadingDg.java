/*
 * A loading dialog whose only content is an indeterminate ProgressBar on an untitled, transparent
 * window that a touch outside does not close.
 */
package com.zalratec.vmnovel.mvvmhabit.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/** The loading dialog: a spinner on a clear window, over the screen that waits. */
public class GifLoadingDg extends Dialog {
    public GifLoadingDg(Context context) {
        super(context);
        // Must come before setContentView; Android throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Each call makes a new dialog; none is kept or reused.
     */
    public static GifLoadingDg instance(Context context) {
        return new GifLoadingDg(context);
    }
}
