/* Stand-in for the Baidu Mobads ad SDK: a placeholder ad whose taps drive the callbacks. */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

import standin.PlaceholderAd;

/** A native ad drawn by the app: once registered, the container's showing is the exposure and taps are clicks. */
public class NativeResponse {

    public NativeResponse() {
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        PlaceholderAd.onShown(container, listener::onADExposed);
        PlaceholderAd.onClicks(clickViews, v -> listener.onAdClick());
        PlaceholderAd.onClicks(creativeViews, v -> listener.onAdClick());
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onAdUnionClick();

        void onAdClick();

        void adActReward(int rewardSource);

        void adActRewardSuccess();

        void onADStatusChanged();

        void onADExposureFailed(int reason);
    }
}
