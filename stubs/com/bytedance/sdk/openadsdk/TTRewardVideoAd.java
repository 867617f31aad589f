/* Stand-in for the Pangle (CSJ, ByteDance) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import standin.PlaceholderAd;
import standin.TtAd;

/**
 * A rewarded video ad: shows a placeholder video; playing it to the end verifies the reward
 * (reward type 0) before it can be closed.
 */
public class TTRewardVideoAd extends TtAd {

    private RewardAdInteractionListener listener;

    public TTRewardVideoAd(String codeId) {
        super(codeId, PlaceholderAd.appPackage);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows nothing over an activity that is finishing or gone. */
    public void showRewardVideoAd(Activity activity) {
        if (!PlaceholderAd.alive(activity) || listener == null) {
            return;
        }
        final RewardAdInteractionListener l = listener;
        PlaceholderAd.playVideo(activity, "TT reward " + codeId, new PlaceholderAd.VideoEvents() {
            public void shown() { l.onAdShow(); }
            public void clicked() {
                l.onAdVideoBarClick();
                download(activity);
            }
            public void skipped() { l.onSkippedVideo(); }
            public void completed() {
                l.onVideoComplete();
                l.onRewardVerify(true, 1, "reward", 0, "");
                l.onRewardArrived(true, 0, new Bundle());
            }
            public void closed() { l.onAdClose(); }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
