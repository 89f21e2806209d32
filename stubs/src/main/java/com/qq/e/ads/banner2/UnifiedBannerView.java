// Stand-in for the closed GDT ad SDK (com.qq.e; com.qq.e.union:union is not on Maven Central):
// a banner view; loadAD() fills it with a placeholder whose Close removes it.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.AdStandIn;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            removeAllViews();
            View[] ad = new View[1];
            ad[0] = AdStandIn.placeholder(getContext(), listener::onADClicked, () -> {
                AdStandIn.detach(ad[0]);
                listener.onADClosed();
            });
            addView(ad[0], new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADReceive();
            if (isAttachedToWindow()) {
                listener.onADExposure();
            } else {
                AdStandIn.onFirstAttach(this, listener::onADExposure);
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
