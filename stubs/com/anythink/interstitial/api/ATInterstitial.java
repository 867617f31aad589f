/* Stand-in for the AnyThink (TopOn) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.PlaceholderAd;

/** An interstitial ad: loads one placeholder video, shown full screen until closed. */
public class ATInterstitial {

    private final String unitId;
    private ATInterstitialListener listener;
    private ATAdInfo ad;

    public ATInterstitial(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        final ATInterstitialListener l = listener;
        PlaceholderAd.load(unitId, 0, () -> {
            ad = new ATAdInfo();
            l.onInterstitialAdLoaded();
        }, (code, msg) -> l.onInterstitialAdLoadFail(new AdError(String.valueOf(code), msg)));
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ad);
    }

    public boolean isAdReady() {
        return ad != null;
    }

    /** Shows the loaded ad once. */
    public void show(Activity activity) {
        final ATAdInfo shown = ad;
        if (shown == null || !PlaceholderAd.alive(activity)) {
            return;
        }
        ad = null;
        final ATInterstitialListener l = listener;
        PlaceholderAd.playVideo(activity, "AnyThink " + unitId, new PlaceholderAd.VideoEvents() {
            public void shown() {
                l.onInterstitialAdShow(shown);
                l.onInterstitialAdVideoStart(shown);
            }
            public void clicked() { l.onInterstitialAdClicked(shown); }
            public void skipped() { }
            public void completed() { l.onInterstitialAdVideoEnd(shown); }
            public void closed() { l.onInterstitialAdClose(shown); }
        });
    }
}
