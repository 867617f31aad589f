/* Stand-in for the Sigmob (WindAd) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.sigmob.windad.newInterstitial;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.Map;

import standin.PlaceholderAd;
import standin.SigmobAd;

/** An interstitial ad: loads a placeholder video once, shown full screen over an activity until closed. */
public class WindNewInterstitialAd extends SigmobAd {

    private final WindNewInterstitialAdRequest request;
    private WindNewInterstitialAdListener listener;
    private boolean ready;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String id = request.placementId;
        PlaceholderAd.load(id, 0, () -> {
            ready = true;
            listener.onInterstitialAdPreLoadSuccess(id);
            listener.onInterstitialAdLoadSuccess(id);
        }, (code, msg) -> listener.onInterstitialAdLoadError(new WindAdError(code, msg), id));
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, Map<String, Object> options) {
        final String id = request.placementId;
        if (!ready || !PlaceholderAd.alive(activity)) {
            listener.onInterstitialAdShowError(new WindAdError(PlaceholderAd.NO_UNIT, "not ready"), id);
            return;
        }
        ready = false;
        PlaceholderAd.playVideo(activity, "Sigmob " + id, new PlaceholderAd.VideoEvents() {
            public void shown() { listener.onInterstitialAdShow(id); }
            public void clicked() { listener.onInterstitialAdClicked(id); }
            public void skipped() { }
            public void completed() { }
            public void closed() { listener.onInterstitialAdClosed(id); }
        });
    }
}
