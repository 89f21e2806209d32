// Stand-in for the closed Umeng analytics SDK (com.umeng.analytics, not on Maven Central): page
// tracking calls are accepted; nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
