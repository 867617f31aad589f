/* Stand-in for the Kuaishou (kwad) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.PlaceholderAd;

/** A draw (full-screen vertical video) ad: its view plays when shown and ends after VIDEO_MS; a tap is a click. */
public class KsDrawAd {

    private final String posId;
    private AdInteractionListener listener;

    public KsDrawAd(String posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        if (context == null) {
            return null;
        }
        return PlaceholderAd.view(context, "KS draw " + posId, () -> {
            final AdInteractionListener l = listener;
            if (l != null) {
                l.onAdShow();
                l.onVideoPlayStart();
                PlaceholderAd.later(PlaceholderAd.VIDEO_MS, l::onVideoPlayEnd);
            }
        }, () -> { if (listener != null) listener.onAdClicked(); });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
