// Stand-in for the closed GDT ad SDK (com.qq.e; com.qq.e.union:union is not on Maven Central):
// the banner's callbacks.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
