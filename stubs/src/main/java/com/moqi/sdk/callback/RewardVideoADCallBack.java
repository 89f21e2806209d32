// Stand-in for the closed moqi ad SDK (com.moqi.sdk, no public artifact):
// a reward video's callbacks.
package com.moqi.sdk.callback;

public interface RewardVideoADCallBack {
    void onReward();

    void onAdShow();

    void onADLoad();

    void onVideoCached(String url);

    void onVideoComplete();

    void onAdClick();

    void onAdClose();

    void onAdFail(int code, String message);
}
