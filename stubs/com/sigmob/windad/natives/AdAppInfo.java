/* Stand-in for the Sigmob (WindAd) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.sigmob.windad.natives;

/** The advertised app of a native ad. */
public class AdAppInfo {

    private final String appPackage;

    public AdAppInfo(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppName() {
        return appPackage;
    }

    public String getVersionName() {
        return "1.0";
    }

    public String getAuthorName() {
        return appPackage;
    }
}
