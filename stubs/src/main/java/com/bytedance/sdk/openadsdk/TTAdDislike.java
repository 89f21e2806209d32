// Stand-in for the closed Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not on Maven Central):
// the "not interested" choice on an ad, which closes it.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
