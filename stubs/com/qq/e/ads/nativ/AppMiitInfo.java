/* Stand-in for the Tencent GDT (Youlianghui, com.qq.e) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.qq.e.ads.nativ;

/** What an app ad must show of its app: name, developer, version and its pages. */
public class AppMiitInfo {

    private final String appPackage;

    public AppMiitInfo(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppName() {
        return appPackage;
    }

    public String getAuthorName() {
        return appPackage;
    }

    public String getVersionName() {
        return "1.0";
    }

    /** A placeholder app has no pages. */
    public String getPermissionsUrl() {
        return "";
    }

    public String getPrivacyAgreement() {
        return "";
    }
}
