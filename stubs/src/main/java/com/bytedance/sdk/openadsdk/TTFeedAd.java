// Stand-in for the closed Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not on Maven Central):
// a self-rendered ad for a list.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
