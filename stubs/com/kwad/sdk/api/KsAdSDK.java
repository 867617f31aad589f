/* Stand-in for the Kuaishou (kwad) ad SDK: its start and its ad loads. */
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import standin.PlaceholderAd;

/**
 * Started with an app id; then loads a placeholder ad for any non-empty position id (answered on
 * the main thread) and fails for an empty one; before its start every load fails.
 */
public final class KsAdSDK {

    public static final int ERROR_NOT_STARTED = 40001;

    private static volatile boolean started;

    public static boolean init(Context context, String appId) {
        started = context != null && !TextUtils.isEmpty(appId);
        return started;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void loadFullScreenVideoAd(String posId, LoadListener<KsFullScreenVideoAd> listener) {
        load(posId, listener, () -> new KsFullScreenVideoAd(posId));
    }

    public static void loadSplashScreenAd(String posId, LoadListener<KsSplashScreenAd> listener) {
        load(posId, listener, () -> new KsSplashScreenAd(posId));
    }

    public static void loadRewardVideoAd(String posId, LoadListener<KsRewardVideoAd> listener) {
        load(posId, listener, () -> new KsRewardVideoAd(posId));
    }

    public static void loadDrawAd(String posId, LoadListener<KsDrawAd> listener) {
        load(posId, listener, () -> new KsDrawAd(posId));
    }

    private static <T> void load(String posId, LoadListener<T> listener, java.util.function.Supplier<T> ad) {
        if (!started) {
            PlaceholderAd.later(0, () -> listener.onError(ERROR_NOT_STARTED, "sdk not started"));
            return;
        }
        PlaceholderAd.load(posId, 0, () -> listener.onLoad(ad.get()), listener::onError);
    }

    public interface LoadListener<T> {
        void onError(int code, String msg);

        void onLoad(T ad);
    }
}
