// Stand-in for the closed GroMore ad SDK (com.bytedance.msdk, not on Maven Central):
// screen size helper.
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public class UIUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
