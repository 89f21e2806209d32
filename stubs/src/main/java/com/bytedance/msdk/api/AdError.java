// Stand-in for the closed GroMore ad SDK (com.bytedance.msdk, not on Maven Central):
// why an ad failed.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
