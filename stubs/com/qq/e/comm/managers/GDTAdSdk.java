/* Stand-in for the Tencent GDT (Youlianghui, com.qq.e) ad SDK: its start and its ad loads. */
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import standin.PlaceholderAd;

/**
 * Started with an app id; then loads a placeholder ad for any non-empty position id (answered on
 * the main thread) and fails for an empty one; before its start every load fails.
 */
public final class GDTAdSdk {

    public static final int ERROR_NOT_STARTED = 2001;

    private static volatile boolean started;

    public static boolean init(Context context, String appId) {
        started = context != null && !TextUtils.isEmpty(appId);
        return started;
    }

    public static boolean isStarted() {
        return started;
    }

    /** A native (unified) ad: used as feed, draw, splash or full-screen ad. */
    public static void loadNativeAd(String posId, LoadListener<NativeUnifiedADData> listener) {
        load(posId, listener, () -> new NativeUnifiedADData(posId, null));
    }

    public static void loadRewardVideoAd(String posId, RewardVideoAD.RewardVideoADListener adListener,
                                         LoadListener<RewardVideoAD> listener) {
        load(posId, listener, () -> new RewardVideoAD(posId, adListener));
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
