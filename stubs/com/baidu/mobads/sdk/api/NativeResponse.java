/* Stand-in for the Baidu Mobads ad SDK: a placeholder ad whose taps drive the callbacks. */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.List;

import standin.BaiduAd;
import standin.PlaceholderAd;

/**
 * A native ad drawn by the app: once registered, the container's showing is the exposure and taps
 * are clicks; an app drawing it itself records the impression and hands over the clicks. It
 * carries no images. Action type 2 is an app download, 1 a page.
 */
public class NativeResponse extends BaiduAd {

    private final String adPlaceId;
    private final String appPackage;
    private AdInteractionListener listener;
    /** How often the app recorded an impression and handed a click over. */
    public int impressions;
    public int clicks;

    public NativeResponse() {
        this("", null);
    }

    public NativeResponse(String adPlaceId, String appPackage) {
        this.adPlaceId = adPlaceId;
        this.appPackage = appPackage;
    }

    public String getTitle() {
        return "Baidu " + adPlaceId;
    }

    public String getDesc() {
        return "placeholder ad";
    }

    public int getAdActionType() {
        return appPackage == null ? 1 : 2;
    }

    public String getImageUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getBaiduLogoUrl() {
        return null;
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        this.listener = listener;
        PlaceholderAd.onShown(container, listener::onADExposed);
        PlaceholderAd.onClicks(clickViews, v -> listener.onAdClick());
        PlaceholderAd.onClicks(creativeViews, v -> listener.onAdClick());
    }

    public void recordImpression(View view) {
        impressions++;
        if (listener != null) {
            listener.onADExposed();
        }
    }

    public void handleClick(View view) {
        clicks++;
        if (listener != null) {
            listener.onAdClick();
        }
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
