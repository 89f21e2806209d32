// Stand-in for the closed moqi ad SDK (com.moqi.sdk, no public artifact):
// a feed ad whose view is the placeholder; its Close closes the ad.
package com.moqi.sdk.manager;

import android.content.Context;
import android.view.View;

import com.moqi.sdk.callback.FeedNativeAdCallBack;

import standin.AdStandIn;

public class MQNativeAd {
    private final View adView;

    public MQNativeAd(Context context, FeedNativeAdCallBack callBack) {
        View[] view = new View[1];
        view[0] = AdStandIn.placeholder(context, callBack::onAdClick, () -> {
            AdStandIn.detach(view[0]);
            callBack.onAdClose();
        });
        AdStandIn.onFirstAttach(view[0], callBack::onAdShow);
        adView = view[0];
    }

    public View getAdView() {
        return adView;
    }
}
