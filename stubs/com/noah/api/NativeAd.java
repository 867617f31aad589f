/* Stand-in for the Noah ad SDK (com.noah.api): placeholder ads that drive the callbacks. */
package com.noah.api;

import android.app.Activity;
import android.view.View;

import standin.PlaceholderAd;

/** A native ad: its own placeholder view. */
public class NativeAd {

    private final String slotKey;

    public NativeAd(String slotKey) {
        this.slotKey = slotKey;
    }

    public View getView(Activity activity) {
        return activity == null ? null : PlaceholderAd.view(activity, "Noah " + slotKey, null, null);
    }

    public boolean isValid() {
        return !slotKey.isEmpty();
    }
}
