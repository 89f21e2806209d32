// Stand-in for the closed GroMore ad SDK (com.bytedance.msdk, not on Maven Central):
// a template ad whose view is the placeholder.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.view.View;

import standin.AdStandIn;

public class GMNativeAd {
    private final View expressView;

    public GMNativeAd(Context context) {
        View[] view = new View[1];
        view[0] = AdStandIn.placeholder(context, () -> { }, () -> AdStandIn.detach(view[0]));
        expressView = view[0];
    }

    public boolean isExpressAd() {
        return true;
    }

    public View getExpressView() {
        return expressView;
    }
}
