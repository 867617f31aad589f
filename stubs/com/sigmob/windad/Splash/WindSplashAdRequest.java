/* Stand-in for the Sigmob (WindAd) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.sigmob.windad.Splash;

import java.util.Map;

/** A splash request: the placement and how long the load may take, in ms. */
public class WindSplashAdRequest {

    final String placementId;
    int fetchDelay;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public void setDisableAutoHideAd(boolean disable) {
    }

    public void setFetchDelay(int fetchDelay) {
        this.fetchDelay = fetchDelay;
    }
}
