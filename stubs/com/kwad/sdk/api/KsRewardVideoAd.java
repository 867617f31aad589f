/* Stand-in for the Kuaishou (kwad) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.HashMap;

import standin.PlaceholderAd;

/**
 * A rewarded video ad: plays a placeholder video; played to the end it verifies the reward and
 * offers a retry ("second reward") task, given to the retry callback as JSON text.
 */
public class KsRewardVideoAd {

    public static final int PLAY_ERROR_NO_ACTIVITY = 1001;
    private static long nextTask;

    private final String posId;
    private RewardAdInteractionListener listener;
    private RetryTaskCallback retryCallback;

    public KsRewardVideoAd(String posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !posId.isEmpty();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardAdRetryTaskCallback(RetryTaskCallback callback) {
        this.retryCallback = callback;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        if (!PlaceholderAd.alive(activity)) {
            l.onVideoPlayError(PLAY_ERROR_NO_ACTIVITY, 0);
            return;
        }
        PlaceholderAd.playVideo(activity, "KS reward " + posId, new PlaceholderAd.VideoEvents() {
            public void shown() { l.onVideoPlayStart(); }
            public void clicked() { l.onAdClicked(); }
            public void skipped() { l.onVideoSkipToEnd(0); }
            public void completed() {
                l.onVideoPlayEnd();
                l.onRewardVerify();
                l.onRewardVerify(new HashMap<>());
                if (retryCallback != null) {
                    retryCallback.onRetryTask("{\"llsid\":" + (++nextTask) + ",\"productName\":\"KS " + posId
                            + "\",\"platform\":\"kuaishou\"}");
                }
            }
            public void closed() { l.onPageDismiss(); }
        });
    }

    /** Takes a retry task offered after the reward, as a JSON object. */
    public interface RetryTaskCallback {
        void onRetryTask(String taskJson);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onRewardVerify(java.util.Map<String, Object> extra);
    }
}
