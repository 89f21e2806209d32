// Stand-in for the closed GDT ad SDK (com.qq.e; com.qq.e.union:union is not on Maven Central):
// one template ad; render() shows the placeholder, and its Close closes the ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.AdStandIn;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        int width = size.getWidth() > 0 ? (int) (size.getWidth() * density) : ViewGroup.LayoutParams.MATCH_PARENT;
        // A height of zero or less, such as AUTO_HEIGHT, becomes 9/16 of the screen width (1080 px
        // gives 607 px), whereas the real SDK sizes an auto height from the rendered ad.
        int height = size.getHeight() > 0 ? (int) (size.getHeight() * density) : (int) (context.getResources().getDisplayMetrics().widthPixels * 9 / 16f);
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        AdStandIn.onFirstAttach(this, () -> listener.onADExposure(this));
    }

    public void render() {
        removeAllViews();
        View ad = AdStandIn.placeholder(getContext(), () -> listener.onADClicked(this), () -> {
            AdStandIn.detach(this);
            listener.onADClosed(this);
        });
        addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdStandIn.post(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {
        removeAllViews();
    }
}
