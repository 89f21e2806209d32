// Stand-in for the closed GroMore ad SDK (com.bytedance.msdk, not on Maven Central):
// a template ad whose view is the placeholder; render() reports its size, Close is the dislike.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

import standin.AdStandIn;

public class GMNativeAd {
    private final View expressView;
    private GMNativeExpressAdListener listener;
    private GMDislikeCallback dislike;

    public GMNativeAd(Context context) {
        View[] view = new View[1];
        view[0] = AdStandIn.placeholder(context, () -> {
            if (listener != null) {
                listener.onAdClick();
            }
        }, () -> {
            if (dislike != null) {
                dislike.onSelected(0, "close");
            }
            AdStandIn.detach(view[0]);
        });
        AdStandIn.onFirstAttach(view[0], () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        expressView = view[0];
    }

    public boolean isExpressAd() {
        return true;
    }

    public View getExpressView() {
        return expressView;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        this.dislike = callback;
    }

    /** Renders at the full screen width, 16:9, in px. */
    public void render() {
        float width = expressView.getResources().getDisplayMetrics().widthPixels;
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(width, width * 9 / 16);
            }
        });
    }
}
