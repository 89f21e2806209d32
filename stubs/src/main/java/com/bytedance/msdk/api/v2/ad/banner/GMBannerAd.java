// Stand-in for the closed GroMore ad SDK (com.bytedance.msdk, not on Maven Central):
// a banner ad whose view is the placeholder.
package com.bytedance.msdk.api.v2.ad.banner;

import android.content.Context;
import android.view.View;

import standin.AdStandIn;

public class GMBannerAd {
    private final View bannerView;

    public GMBannerAd(Context context) {
        View[] view = new View[1];
        view[0] = AdStandIn.placeholder(context, () -> { }, () -> AdStandIn.detach(view[0]));
        bannerView = view[0];
    }

    public boolean isReady() {
        return true;
    }

    public View getBannerView() {
        return bannerView;
    }
}
