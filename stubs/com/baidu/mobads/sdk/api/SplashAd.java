/* Stand-in for the Baidu Mobads ad SDK: a placeholder ad whose taps drive the callbacks. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.BaiduAd;
import standin.PlaceholderAd;

/** A splash ad: loads within the request's time limit; shows a placeholder with a "skip" button (a skip ends it), dismissed by itself after 5 s. */
public class SplashAd extends BaiduAd {

    public static final long SHOW_MS = 5000L;

    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private final long timeout;
    private boolean dismissed;

    public SplashAd(Context context, String adPlaceId, RequestParameters params, SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
        this.timeout = params == null ? 0 : params.getTimeout();
    }

    public void load() {
        PlaceholderAd.load(adPlaceId, timeout, () -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        }, (code, msg) -> listener.onAdFailed(msg));
    }

    public void show(ViewGroup container) {
        FrameLayout view = PlaceholderAd.view(container.getContext(), "Baidu " + adPlaceId, () -> {
            listener.onAdPresent();
            listener.onAdExposed();
            PlaceholderAd.later(SHOW_MS, this::dismiss);
        }, listener::onAdClick);
        PlaceholderAd.button(view, "skip", Gravity.TOP | Gravity.END, () -> {
            if (!dismissed) {
                dismissed = true;
                listener.onAdSkip();
            }
        });
        container.addView(view);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onAdDismissed();
        }
    }
}
