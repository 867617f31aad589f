/* Stand-in for the Kuaishou (kwad) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.PlaceholderAd;

/** A full-screen video ad: plays a placeholder video; over a finishing activity it fails to play. */
public class KsFullScreenVideoAd {

    public static final int PLAY_ERROR_NO_ACTIVITY = 1001;

    private final String posId;
    private FullScreenVideoAdInteractionListener listener;

    public KsFullScreenVideoAd(String posId) {
        this.posId = posId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        if (!PlaceholderAd.alive(activity)) {
            l.onVideoPlayError(PLAY_ERROR_NO_ACTIVITY, 0);
            return;
        }
        PlaceholderAd.playVideo(activity, "KS " + posId, new PlaceholderAd.VideoEvents() {
            public void shown() { l.onVideoPlayStart(); }
            public void clicked() { l.onAdClicked(); }
            public void skipped() { l.onSkippedVideo(); }
            public void completed() { l.onVideoPlayEnd(); }
            public void closed() { l.onPageDismiss(); }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
