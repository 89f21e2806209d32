// Stand-in for the closed Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not on Maven Central):
// the ad manager that makes loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    String getSdkVersion();

    TTAdNative createAdNative(Context context);
}
