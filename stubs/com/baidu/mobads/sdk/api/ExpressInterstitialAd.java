/* Stand-in for the Baidu Mobads ad SDK: a placeholder ad whose taps drive the callbacks. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.BaiduAd;
import standin.PlaceholderAd;

/** An express interstitial ad: loads a placeholder video once, shown full screen until closed. */
public class ExpressInterstitialAd extends BaiduAd {

    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        final ExpressInterstitialListener l = listener;
        PlaceholderAd.load(adPlaceId, 0, () -> {
            ready = true;
            l.onADLoaded();
            l.onAdCacheSuccess();
        }, l::onAdFailed);
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows once, and nothing over an activity that is finishing or gone. */
    public void show(Activity activity) {
        if (!ready || !PlaceholderAd.alive(activity)) {
            return;
        }
        ready = false;
        final ExpressInterstitialListener l = listener;
        PlaceholderAd.playVideo(activity, "Baidu " + adPlaceId, new PlaceholderAd.VideoEvents() {
            public void shown() { l.onADExposed(); }
            public void clicked() { l.onAdClick(); }
            public void skipped() { }
            public void completed() { }
            public void closed() { l.onAdClose(); }
        });
    }
}
