// Stand-in for the closed moqi ad SDK (com.moqi.sdk, no public artifact):
// start-up; it keeps the app id and fetches nothing.
package com.moqi.sdk;

import android.content.Context;

public class MQSDK {
    private static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }
}
