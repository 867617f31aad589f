/* Stand-in for the Sigmob (WindAd) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;

public interface NativeADEventListener {
    void onAdError(WindAdError error);

    void onAdClicked();

    void onAdExposed();

    void onAdDetailShow();

    void onAdDetailDismiss();
}
