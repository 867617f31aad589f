/* Stand-in for the Baidu Mobads ad SDK: a placeholder ad whose taps drive the callbacks. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;

import standin.PlaceholderAd;

/** Loads one placeholder express or native ad for its ad place id; an empty id fails. */
public class BaiduNativeManager {

    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /** The express ad tells the requested size when it renders. */
    public void loadExpressAd(RequestParameters params, ExpressAdListener listener) {
        PlaceholderAd.load(adPlaceId, 0, () -> listener.onNativeLoad(Collections.singletonList(
                new ExpressResponse(context, adPlaceId, params.getWidth(), params.getHeight()))),
                (code, msg) -> listener.onNativeFail(code, msg, null));
    }

    public void loadFeedAd(RequestParameters params, FeedAdListener listener) {
        PlaceholderAd.load(adPlaceId, 0, () -> listener.onNativeLoad(Collections.singletonList(
                new XAdNativeResponse(adPlaceId, PlaceholderAd.appPackage))),
                (code, msg) -> listener.onNativeFail(code, msg, null));
    }

    public interface ExpressAdListener {
        void onNativeLoad(java.util.List<ExpressResponse> ads);

        void onNativeFail(int code, String message, ExpressResponse response);

        void onNoAd(int code, String message, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface FeedAdListener {
        void onNativeLoad(java.util.List<NativeResponse> ads);

        void onNativeFail(int code, String message, NativeResponse response);

        void onNoAd(int code, String message, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
