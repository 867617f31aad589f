/* Stand-in for the Tencent GDT (Youlianghui, com.qq.e) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import standin.PlaceholderAd;

/**
 * A rewarded video ad: shows a placeholder video over an activity once; played to the end it
 * earns the reward. Valid until shown.
 */
public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public boolean isValid() {
        return !shown;
    }

    public void showAD(Activity activity) {
        if (shown || !PlaceholderAd.alive(activity)) {
            return;
        }
        shown = true;
        final RewardVideoADListener l = listener;
        PlaceholderAd.playVideo(activity, "GDT reward " + posId, new PlaceholderAd.VideoEvents() {
            public void shown() { l.onADShow(); }
            public void clicked() { l.onADClick(); }
            public void skipped() { }
            public void completed() {
                l.onVideoComplete();
                l.onReward();
            }
            public void closed() { l.onADClose(); }
        });
    }

    public interface RewardVideoADListener {
        void onADShow();

        void onADClick();

        void onVideoComplete();

        void onReward();

        void onADClose();
    }
}
