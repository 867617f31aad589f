/* Stand-in for the Baidu Mobads ad SDK: a placeholder ad whose taps drive the callbacks. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import standin.BaiduAd;
import standin.PlaceholderAd;

/**
 * A rewarded video ad: loads a placeholder video once; played to the end it verifies the reward.
 * It shows over the activity it was made with.
 */
public class RewardVideoAd extends BaiduAd {

    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setUserId(String userId) { }
    public void setExtraInfo(String extra) { }
    public void setRequestParameters(RequestParameters params) { }
    public void setShowDialogOnSkip(boolean show) { }

    public void load() {
        PlaceholderAd.load(adPlaceId, 0, () -> {
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        }, (code, msg) -> listener.onAdFailed(msg));
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows once; progress is the part of the video played when skipped or closed. */
    public void show() {
        if (!ready || !(context instanceof Activity) || !PlaceholderAd.alive((Activity) context)) {
            return;
        }
        ready = false;
        final long start = System.currentTimeMillis();
        PlaceholderAd.playVideo((Activity) context, "Baidu reward " + adPlaceId, new PlaceholderAd.VideoEvents() {
            float progress() { return Math.min(1f, (System.currentTimeMillis() - start) / (float) PlaceholderAd.VIDEO_MS); }
            public void shown() { listener.onAdShow(); }
            public void clicked() { listener.onAdClick(); }
            public void skipped() { listener.onAdSkip(progress()); }
            public void completed() {
                listener.playCompletion();
                listener.onRewardVerify(true, new HashMap<>());
            }
            public void closed() { listener.onAdClose(progress()); }
        });
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onRewardVerify(boolean verified, java.util.Map<String, Object> extra);

        void onAdSkip(float playScale);
    }
}
