// Stand-in for the closed moqi ad SDK (com.moqi.sdk, no public artifact):
// a feed ad's callbacks.
package com.moqi.sdk.callback;

import com.moqi.sdk.manager.MQNativeAd;

public interface FeedNativeAdCallBack {
    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdFail(int code, String message);

    void onAdCached(MQNativeAd ad);

    void onVideoStartPlay();

    void onVideoPlayComplete();
}
