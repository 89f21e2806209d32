// Stand-in for the closed moqi ad SDK (com.moqi.sdk, no public artifact):
// the loader of feed ads; loadAD(count) hands each placeholder ad to onAdCached on the main thread.
package com.moqi.sdk.manager;

import android.content.Context;

import com.moqi.sdk.callback.FeedNativeAdCallBack;

import standin.AdStandIn;

public class MQNativeAdLoader {
    private final Context context;
    private final FeedNativeAdCallBack callBack;

    public MQNativeAdLoader(Context context, String posId, FeedNativeAdCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void loadAD(int count) {
        AdStandIn.post(() -> {
            for (int i = 0; i < Math.max(1, count); i++) {
                callBack.onAdCached(new MQNativeAd(context, callBack));
            }
        });
    }
}
