/* Stand-in for the Pangle (CSJ, ByteDance) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.PlaceholderAd;
import standin.TtAd;

/** A full-screen video ad: shows a placeholder video that can be clicked, skipped and closed. */
public class TTFullScreenVideoAd extends TtAd {

    private FullScreenVideoAdInteractionListener listener;

    public TTFullScreenVideoAd(String codeId) {
        super(codeId, PlaceholderAd.appPackage);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows nothing over an activity that is finishing or gone. */
    public void showFullScreenVideoAd(Activity activity) {
        if (!PlaceholderAd.alive(activity) || listener == null) {
            return;
        }
        final FullScreenVideoAdInteractionListener l = listener;
        PlaceholderAd.playVideo(activity, "TT " + codeId, new PlaceholderAd.VideoEvents() {
            public void shown() { l.onAdShow(); }
            public void clicked() {
                l.onAdVideoBarClick();
                download(activity);
            }
            public void skipped() { l.onSkippedVideo(); }
            public void completed() { l.onVideoComplete(); }
            public void closed() { l.onAdClose(); }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
