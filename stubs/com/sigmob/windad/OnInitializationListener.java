/* Stand-in for the Sigmob (WindAd) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.sigmob.windad;

/** Hears the SDK's init. */
public interface OnInitializationListener {
    void onInitializationSuccess();

    void onInitializationFail(String errorMsg);
}
