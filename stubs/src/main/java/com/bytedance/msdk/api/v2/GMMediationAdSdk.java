// Stand-in for the closed GroMore ad SDK (com.bytedance.msdk, not on Maven Central):
// start-up; it keeps the configuration and fetches nothing.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public class GMMediationAdSdk {
    private static GMAdConfig config;

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean configLoadSuccess() {
        return config != null;
    }
}
