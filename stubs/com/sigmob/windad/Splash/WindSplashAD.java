/* Stand-in for the Sigmob (WindAd) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.sigmob.windad.Splash;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sigmob.windad.WindAdError;

import standin.PlaceholderAd;
import standin.SigmobAd;

/** A splash ad: loads within the request's fetch delay; shown, it ends with a skip or closes after 5 s. */
public class WindSplashAD extends SigmobAd {

    public static final long SHOW_MS = 5000L;

    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;
    private boolean closed;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        final String id = request.placementId;
        PlaceholderAd.load(id, request.fetchDelay, () -> {
            ready = true;
            listener.onSplashAdLoadSuccess(id);
        }, (code, msg) -> listener.onSplashAdLoadFail(new WindAdError(code, msg), id));
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows once; a second show is a show error. */
    public void show(ViewGroup container) {
        final String id = request.placementId;
        if (!ready) {
            listener.onSplashAdShowError(new WindAdError(PlaceholderAd.NO_UNIT, "not ready"), id);
            return;
        }
        ready = false;
        FrameLayout view = PlaceholderAd.view(container.getContext(), "Sigmob " + id, () -> {
            listener.onSplashAdShow(id);
            PlaceholderAd.later(SHOW_MS, this::close);
        }, () -> listener.onSplashAdClick(id));
        PlaceholderAd.button(view, "skip", Gravity.TOP | Gravity.END, () -> {
            if (!closed) {
                closed = true;
                listener.onSplashAdSkip(id);
            }
        });
        container.addView(view);
    }

    private void close() {
        if (!closed) {
            closed = true;
            listener.onSplashAdClose(request.placementId);
        }
    }
}
