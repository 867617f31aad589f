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

    /** Loads a placeholder ad for a non-empty slot key (answered on the main thread); fails for an empty one. */
    public static void load(String slotKey, LoadListener listener) {
        PlaceholderAd.load(slotKey, 0, () -> listener.onAdLoaded(new NativeAd(slotKey)), listener::onAdError);
    }

    public View getView(Activity activity) {
        return activity == null ? null : PlaceholderAd.view(activity, "Noah " + slotKey, null, null);
    }

    public boolean isValid() {
        return !slotKey.isEmpty();
    }

    public interface LoadListener {
        void onAdLoaded(NativeAd ad);

        void onAdError(int code, String msg);
    }
}
