/* Stand-in for the Pangle (CSJ, ByteDance) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import standin.PlaceholderAd;

/**
 * Loads placeholder ads: the slot's count of them for its code id after a short load, or an
 * error for an empty code id (and for a splash whose time limit is shorter than the load).
 */
public class TTAdNative {

    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    private static <T> List<T> make(AdSlot slot, Function<String, T> ad) {
        List<T> ads = new ArrayList<>();
        // This stub always delivers exactly getAdCount ads, while in the Pangle SDK the slot's ad
        // count is only an upper bound and a load may return fewer.
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(ad.apply(slot.getCodeId()));
        }
        return ads;
    }

    private List<TTNativeExpressAd> express(AdSlot slot) {
        return make(slot, id -> new TTNativeExpressAd(context, id,
                slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight()));
    }

    private <T extends TTFeedAd> List<T> feeds(AdSlot slot, Function<String, T> ad) {
        List<T> ads = make(slot, ad);
        for (T feed : ads) {
            feed.context = context;
        }
        return ads;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        PlaceholderAd.load(slot.getCodeId(), 0, () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(slot.getCodeId());
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        }, listener::onError);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        PlaceholderAd.load(slot.getCodeId(), 0, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.getCodeId());
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        }, listener::onError);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        PlaceholderAd.load(slot.getCodeId(), 0, () -> listener.onNativeExpressAdLoad(express(slot)), listener::onError);
    }

    /**
     * Draw express and banner express loads here give the same placeholder express ads as a plain
     * express load, unlike the Pangle SDK, which requests each of these ad kinds separately.
     */
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        PlaceholderAd.load(slot.getCodeId(), 0, () -> listener.onFeedAdLoad(
                feeds(slot, id -> new TTFeedAd(id, PlaceholderAd.appPackage))), listener::onError);
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        PlaceholderAd.load(slot.getCodeId(), 0, () -> listener.onDrawFeedAdLoad(
                feeds(slot, id -> new TTDrawFeedAd(id, PlaceholderAd.appPackage))), listener::onError);
    }

    /** Fails with a time-out when timeoutMs is shorter than the load. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        PlaceholderAd.load(slot.getCodeId(), timeoutMs, () -> {
            CSJSplashAd ad = new CSJSplashAd(slot.getCodeId());
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        }, (code, msg) -> listener.onSplashLoadFail(new CSJAdError(code, msg)));
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
