/* Stand-in for the Pangle (CSJ, ByteDance) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.bytedance.sdk.openadsdk;

/** A feed ad: a native ad of the feed kind. */
public class TTFeedAd extends TTNativeAd {

    public TTFeedAd(String codeId, String appPackage) {
        super(codeId, appPackage);
    }
}
