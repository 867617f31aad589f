/* Stand-in for the OPPO (Heytap) mobad SDK: a placeholder rewarded video. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import standin.PlaceholderAd;

/** A rewarded video ad: ready once loaded, shows a placeholder video once. */
public class RewardVideoAd {

    private final Activity activity;
    private final String posId;
    private boolean ready;

    public RewardVideoAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void loadAd() {
        PlaceholderAd.load(posId, 0, () -> ready = true, (code, msg) -> ready = false);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready || !PlaceholderAd.alive(activity)) {
            return;
        }
        ready = false;
        PlaceholderAd.playVideo(activity, "OPPO reward " + posId, new PlaceholderAd.VideoEvents() {
            public void shown() { }
            public void clicked() { }
            public void skipped() { }
            public void completed() { }
            public void closed() { }
        });
    }
}
