/* Stand-in for the Sigmob (WindAd) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;

import java.util.Collections;
import java.util.List;

import standin.PlaceholderAd;
import standin.SigmobAd;

/** Loads one placeholder native ad for its placement. */
public class WindNativeUnifiedAd extends SigmobAd {

    private final WindNativeAdRequest request;
    private WindNativeAdLoadListener listener;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.request = request;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String id = request.placementId;
        final WindNativeAdLoadListener l = listener;
        PlaceholderAd.load(id, 0,
                () -> l.onAdLoad(Collections.singletonList(new WindNativeAdData(id, PlaceholderAd.appPackage)), id),
                (code, msg) -> l.onAdError(new WindAdError(code, msg), id));
    }

    public void destroy() {
        listener = null;
    }

    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> ads, String placementId);

        void onAdError(WindAdError error, String placementId);
    }
}
