/* Stand-in for the AnyThink (TopOn) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.PlaceholderAd;

/** A rewarded video ad: loads one placeholder video; played to the end it earns the reward. */
public class ATRewardVideoAd {

    private final String unitId;
    private ATRewardVideoListener listener;
    private ATAdInfo ad;

    public ATRewardVideoAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final ATRewardVideoListener l = listener;
        PlaceholderAd.load(unitId, 0, () -> {
            ad = new ATAdInfo();
            l.onRewardedVideoAdLoaded();
        }, (code, msg) -> l.onRewardedVideoAdFailed(new AdError(String.valueOf(code), msg)));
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
        final ATRewardVideoListener l = listener;
        PlaceholderAd.playVideo(activity, "AnyThink reward " + unitId, new PlaceholderAd.VideoEvents() {
            public void shown() { l.onRewardedVideoAdPlayStart(shown); }
            public void clicked() { l.onRewardedVideoAdPlayClicked(shown); }
            public void skipped() { }
            public void completed() {
                l.onRewardedVideoAdPlayEnd(shown);
                l.onReward(shown);
            }
            public void closed() { l.onRewardedVideoAdClosed(shown); }
        });
    }
}
