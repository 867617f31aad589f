/* Stand-in for the Noah ad SDK (com.noah.api): placeholder ads that drive the callbacks. */
package com.noah.api;

import android.app.Activity;

import standin.PlaceholderAd;

/** A rewarded video ad: shows a placeholder video once over the activity it was made with. */
public class RewardedVideoAd {

    private final Activity activity;
    private final String slotKey;
    private boolean shown;

    public RewardedVideoAd(Activity activity, String slotKey) {
        this.activity = activity;
        this.slotKey = slotKey;
    }

    public boolean isValid() {
        return !shown && !slotKey.isEmpty();
    }

    public void show() {
        if (!isValid() || !PlaceholderAd.alive(activity)) {
            return;
        }
        shown = true;
        PlaceholderAd.playVideo(activity, "Noah reward " + slotKey, new PlaceholderAd.VideoEvents() {
            public void shown() { }
            public void clicked() { }
            public void skipped() { }
            public void completed() { }
            public void closed() { }
        });
    }
}
