/* Stand-in for the Sigmob (WindAd) ad SDK: its start with an app id. */
package com.sigmob.windad;

import android.content.Context;
import android.text.TextUtils;

/** The SDK's entry: initialised with an app id and the app's privacy controller, then started. */
public final class WindAds {

    private static final WindAds ADS = new WindAds();

    private boolean initialised;

    public static WindAds sharedAds() {
        return ADS;
    }

    public void init(Context context, String appId, WindCustomController controller, OnInitializationListener listener) {
        if (context == null || TextUtils.isEmpty(appId)) {
            listener.onInitializationFail("no app id");
            return;
        }
        initialised = true;
        listener.onInitializationSuccess();
    }

    public void start(OnStartListener listener) {
        if (initialised) {
            listener.onStartSuccess();
        } else {
            listener.onStartFail("not initialised");
        }
    }
}
