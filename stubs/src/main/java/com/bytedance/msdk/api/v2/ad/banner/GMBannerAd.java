// Stand-in for the closed GroMore ad SDK (com.bytedance.msdk, not on Maven Central):
// a banner ad whose view is the placeholder; loadAd answers on the main thread, Close closes it.
package com.bytedance.msdk.api.v2.ad.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import standin.AdStandIn;

public class GMBannerAd {
    private final Context context;
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Context context, String adUnitId) {
        this.context = context;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loading never calls onAdFailedToLoad and drops the ad unit id; the real SDK requests an ad
     * for that unit over the network and can fail.
     */
    public void loadAd(GMAdSlotBanner adSlot, GMBannerAdLoadCallback callback) {
        AdStandIn.post(() -> {
            View[] view = new View[1];
            view[0] = AdStandIn.placeholder(context, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }, () -> {
                AdStandIn.detach(view[0]);
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
            float density = context.getResources().getDisplayMetrics().density;
            view[0].setLayoutParams(new ViewGroup.LayoutParams(adSlot.getWidth() > 0 ? (int) (adSlot.getWidth() * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                    adSlot.getHeight() > 0 ? (int) (adSlot.getHeight() * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
            AdStandIn.onFirstAttach(view[0], () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
            bannerView = view[0];
            callback.onAdLoaded();
        });
    }

    public boolean isReady() {
        return bannerView != null;
    }

    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
        if (bannerView != null) {
            AdStandIn.detach(bannerView);
        }
        bannerView = null;
    }
}
