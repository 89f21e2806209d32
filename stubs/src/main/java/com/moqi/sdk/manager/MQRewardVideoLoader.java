// Stand-in for the closed moqi ad SDK (com.moqi.sdk, no public artifact):
// a reward video: loadAD() caches it, showAD() covers the activity with the placeholder, and its
// Close completes the video, grants the reward and closes the ad.
package com.moqi.sdk.manager;

import android.app.Activity;
import android.content.Context;

import com.moqi.sdk.callback.RewardVideoADCallBack;

import standin.AdStandIn;

public class MQRewardVideoLoader {
    private final RewardVideoADCallBack callBack;

    public MQRewardVideoLoader(Context context, String posId, RewardVideoADCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            callBack.onADLoad();
            callBack.onVideoCached("");
        });
    }

    public void showAD(Activity activity) {
        AdStandIn.showFullScreen(activity, callBack::onAdShow, callBack::onAdClick, () -> {
            callBack.onVideoComplete();
            callBack.onReward();
            callBack.onAdClose();
        });
    }
}
