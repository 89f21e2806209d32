// Stand-in for the closed GroMore ad SDK (com.bytedance.msdk, not on Maven Central):
// constants; the age group of the user.
package com.bytedance.msdk.api.v2;

public class GMAdConstant {
    public enum ADULT_STATE {
        AGE_ADULT
    }
}
