// Stand-in for the closed GroMore ad SDK (com.bytedance.msdk, not on Maven Central):
// what the app lets the SDK read; an app overrides the answers.
package com.bytedance.msdk.api.v2;

public class GMPrivacyConfig {
    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getMacAddress() {
        return "";
    }

    public GMAdConstant.ADULT_STATE getAgeGroup() {
        return GMAdConstant.ADULT_STATE.AGE_ADULT;
    }
}
