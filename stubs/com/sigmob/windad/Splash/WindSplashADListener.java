/* Stand-in for the Sigmob (WindAd) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

/** Hears a splash ad's load and show. */
public interface WindSplashADListener {
    void onSplashAdLoadSuccess(String placementId);

    void onSplashAdLoadFail(WindAdError error, String placementId);

    void onSplashAdShow(String placementId);

    void onSplashAdClick(String placementId);

    void onSplashAdSkip(String placementId);

    void onSplashAdClose(String placementId);

    void onSplashAdShowError(WindAdError error, String placementId);
}
