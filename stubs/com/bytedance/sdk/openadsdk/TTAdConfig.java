/* Stand-in for the Pangle (CSJ, ByteDance) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.bytedance.sdk.openadsdk;

/** The SDK's start settings: the app id. */
public class TTAdConfig {

    private final String appId;

    public TTAdConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
