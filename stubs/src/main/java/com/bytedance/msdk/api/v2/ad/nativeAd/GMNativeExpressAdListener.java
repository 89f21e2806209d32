// Stand-in for the closed GroMore ad SDK (com.bytedance.msdk, not on Maven Central):
// a template ad's callbacks.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
