/* Stand-in for the OPPO (Heytap) mobad SDK: a placeholder rewarded video. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import standin.PlaceholderAd;

/**
 * A rewarded video ad: ready once loaded, shows a placeholder video once; played to the end it
 * earns the reward. Its video listener, set before the show, hears the video's events.
 */
public class RewardVideoAd {

    private final Activity activity;
    private final String posId;
    private boolean ready;
    private LoadListener loadListener;
    private VideoListener videoListener;

    public RewardVideoAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public void loadAd() {
        PlaceholderAd.load(posId, 0, () -> {
            ready = true;
            if (loadListener != null) {
                loadListener.onAdSuccess();
            }
        }, (code, msg) -> {
            ready = false;
            if (loadListener != null) {
                loadListener.onAdFailed(code, msg);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready || !PlaceholderAd.alive(activity)) {
            return;
        }
        ready = false;
        final VideoListener l = videoListener;
        PlaceholderAd.playVideo(activity, "OPPO reward " + posId, new PlaceholderAd.VideoEvents() {
            public void shown() { l.onAdShow(); }
            public void clicked() { l.onAdClick(); }
            public void skipped() { }
            public void completed() {
                l.onVideoPlayComplete();
                l.onReward();
            }
            public void closed() { l.onAdClose(); }
        });
    }

    /** Hears how a load ended. */
    public interface LoadListener {
        void onAdSuccess();

        void onAdFailed(int code, String msg);
    }

    /** Hears the shown video's show, click, completion, reward and close. */
    public interface VideoListener {
        void onAdShow();

        void onAdClick();

        void onVideoPlayComplete();

        void onReward();

        void onAdClose();
    }
}
