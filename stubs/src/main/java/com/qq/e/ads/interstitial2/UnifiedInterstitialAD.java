// Stand-in for the closed GDT ad SDK (com.qq.e; com.qq.e.union:union is not on Maven Central):
// a full-screen ad; Close on the shown placeholder closes it.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import standin.AdStandIn;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        AdStandIn.post(() -> {
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        });
    }

    public void showFullScreenAD(Activity activity) {
        AdStandIn.showFullScreen(activity, () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onADClicked, listener::onADClosed);
    }
}
