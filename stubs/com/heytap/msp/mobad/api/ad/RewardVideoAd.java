/* Stand-in for the OPPO (Heytap) mobad SDK: a placeholder rewarded video. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import standin.PlaceholderAd;

/** A rewarded video ad: ready once loaded, shows a placeholder video once. */
public class RewardVideoAd {

    private final Activity activity;
    private final String posId;
    private boolean ready;
    private LoadListener loadListener;

    public RewardVideoAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setLoadListener(LoadListener listener) {
        this.loadListener = listener;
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
        PlaceholderAd.playVideo(activity, "OPPO reward " + posId, new PlaceholderAd.VideoEvents() {
            public void shown() { }
            public void clicked() { }
            public void skipped() { }
            public void completed() { }
            public void closed() { }
        });
    }

    /** Hears how a load ended. */
    public interface LoadListener {
        void onAdSuccess();

        void onAdFailed(int code, String msg);
    }
}
