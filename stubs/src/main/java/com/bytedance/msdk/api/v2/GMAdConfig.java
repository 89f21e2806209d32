// Stand-in for the closed GroMore ad SDK (com.bytedance.msdk, not on Maven Central):
// the app id and what the app lets the SDK read.
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    private String appId;
    private GMPrivacyConfig privacyConfig;

    public String getAppId() {
        return appId;
    }

    public GMPrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    public static class Builder {
        private final GMAdConfig config = new GMAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            config.privacyConfig = privacyConfig;
            return this;
        }

        public GMAdConfig build() {
            return config;
        }
    }
}
