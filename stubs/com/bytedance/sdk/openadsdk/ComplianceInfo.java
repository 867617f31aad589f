/* Stand-in for the Pangle (CSJ, ByteDance) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.bytedance.sdk.openadsdk;

/** What an app ad must show of its app: name, version, developer and its pages. */
public class ComplianceInfo {

    private final String appPackage;

    public ComplianceInfo(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppName() {
        return appPackage;
    }

    public String getAppVersion() {
        return "1.0";
    }

    public String getDeveloperName() {
        return appPackage;
    }

    /** The app's pages; a placeholder app has none. */
    public String getPrivacyUrl() {
        return "";
    }

    public String getPermissionUrl() {
        return "";
    }

    public String getFunctionDescUrl() {
        return "";
    }
}
