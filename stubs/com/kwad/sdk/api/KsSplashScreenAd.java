/* Stand-in for the Kuaishou (kwad) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import standin.PlaceholderAd;

/**
 * A splash ad: its view shows a placeholder with "skip", and ends by itself after 5 s. A view
 * asked for a finishing activity fails to show.
 */
public class KsSplashScreenAd {

    public static final long SHOW_MS = 5000L;
    public static final int SHOW_ERROR_NO_ACTIVITY = 1001;

    private final String posId;
    private boolean ended;

    public KsSplashScreenAd(String posId) {
        this.posId = posId;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        if (context instanceof Activity && !PlaceholderAd.alive((Activity) context)) {
            listener.onAdShowError(SHOW_ERROR_NO_ACTIVITY, "activity finishing");
            return null;
        }
        FrameLayout view = PlaceholderAd.view(context, "KS " + posId, () -> {
            listener.onAdShowStart();
            PlaceholderAd.later(SHOW_MS, () -> {
                if (!ended) {
                    ended = true;
                    listener.onAdShowEnd();
                }
            });
        }, listener::onAdClicked);
        PlaceholderAd.button(view, "skip", Gravity.TOP | Gravity.END, () -> {
            if (!ended) {
                ended = true;
                listener.onSkippedAd();
            }
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdShowStart();

        void onAdShowEnd();

        void onAdShowError(int code, String extra);

        void onSkippedAd();

        void onAdClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();
    }
}
