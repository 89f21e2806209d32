package com.zalratec.vmnovel;

/**
 * Window animations passed to overridePendingTransition when a screen opens over the reader.
 */
public final class Anim {
    public static final int ENTER = android.R.anim.slide_in_left;
    public static final int EXIT = android.R.anim.slide_out_right;

    private Anim() {
    }
}
