/* Stand-in for the Pangle (CSJ, ByteDance) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.bytedance.sdk.openadsdk;

/** A draw (full-screen vertical video) feed ad: a feed ad of video mode. */
public class TTDrawFeedAd extends TTFeedAd {

    public TTDrawFeedAd(String codeId, String appPackage) {
        super(codeId, appPackage);
    }

    @Override
    public int getImageMode() {
        return IMAGE_MODE_VIDEO;
    }
}
