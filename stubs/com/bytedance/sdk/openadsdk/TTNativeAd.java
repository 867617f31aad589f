/* Stand-in for the Pangle (CSJ, ByteDance) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import standin.PlaceholderAd;
import standin.TtAd;

/**
 * A native ad drawn by the app: once its views are registered, the container's first showing is
 * the show, and taps on the click and creative views are the clicks. A creative tap on an app ad
 * downloads the (placeholder) app; its install is heard from the device.
 */
public class TTNativeAd extends TtAd {

    /** appPackage is the advertised app's package, or null for an ad that opens a page. */
    public TTNativeAd(String codeId, String appPackage) {
        super(codeId, appPackage);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        PlaceholderAd.onShown(container, () -> listener.onAdShow(this));
        PlaceholderAd.onClicks(clickViews, v -> listener.onAdClicked(v, this));
        PlaceholderAd.onClicks(creativeViews, v -> {
            listener.onAdCreativeClick(v, this);
            download(v.getContext());
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
