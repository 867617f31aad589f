package adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.ArrayList;
import java.util.Collections;

import ad.config.AdInfo;
import ad.config.AdRequestConfig;
import ad.config.DrawVideoAdWrapper;
import ad.config.RewardVideoHolder;
import ad.config.SplashAdWrapper;
import ad.config.UnionAdWrapper;
import ad.report.AdEventReporter;
import chain.AdChain;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The GDT adapter: loads splash, draw, full-screen and reward ads for a slot's unit id on the GDT
 * SDK and hands them on wrapped (a failed load goes on down the chain when there is one); shows a
 * rewarded video; remembers clicked app ads for install attribution.
 */
public final class GdtAdHelper {

    public static void loadSplash(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdChain chain,
                                  String slotInfo, long timeout, boolean preload) {
        loadNative(slot, chain, listener::onError, ad -> {
            SplashAdWrapper wrapper = new SplashAdWrapper("gdt");
            wrapper.setAdInfo(AdInfo.ofSlot(slot, "gdt"));
            wrapper.gdtNativeData = ad;
            listener.onLoad(wrapper);
        });
    }

    public static void loadDrawFeedAd(final UnionAdSlot slot, final AdChain chain, final UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                                      String slotInfo, boolean preload) {
        loadNative(slot, chain, listener::onError, ad -> listener.onLoad(new ArrayList<>(Collections.singletonList(
                new DrawVideoAdWrapper(ad, AdInfo.ofSlot(slot, "gdt"), slot.getScene(), slot)))));
    }

    public static void loadFullScreenVideo(final UnionAdSlot slot, final AdRequestConfig config) {
        GDTAdSdk.loadNativeAd(slot.getUnitId(), forConfig(slot, config, ad -> {
            UnionAdWrapper wrapper = new UnionAdWrapper(AdInfo.ofSlot(slot, "gdt"), "gdt");
            wrapper.gdtNativeData = ad;
            return wrapper;
        }));
    }

    /** The holder's interaction listener hears the video's show, click, completion, reward and close. */
    public static void loadRewardVideoAd(final UnionAdSlot slot, final AdRequestConfig config) {
        final RewardVideoHolder holder = new RewardVideoHolder("gdt");
        holder.adInfo = AdInfo.ofSlot(slot, "gdt");
        GDTAdSdk.loadRewardVideoAd(slot.getUnitId(), new RewardVideoAD.RewardVideoADListener() {
            @Override
            public void onADShow() {
                holder.videoShown();
            }

            @Override
            public void onADClick() {
                holder.videoClicked();
            }

            @Override
            public void onVideoComplete() {
                holder.videoCompleted();
            }

            @Override
            public void onReward() {
                holder.videoRewarded();
            }

            @Override
            public void onADClose() {
                holder.videoClosed();
            }
        }, forConfig(slot, config, ad -> {
            holder.gdtRewardVideoAd = ad;
            return holder;
        }));
    }

    /** A GDT native ad for the slot: to onLoad, else on down the chain, else to onError. */
    private static void loadNative(final UnionAdSlot slot, final AdChain chain,
                                   final java.util.function.BiConsumer<Integer, String> onError,
                                   final java.util.function.Consumer<NativeUnifiedADData> onLoad) {
        AdEventReporter.reportStart(slot, "gdt");
        GDTAdSdk.loadNativeAd(slot.getUnitId(), new GDTAdSdk.LoadListener<NativeUnifiedADData>() {
            @Override
            public void onError(int code, String msg) {
                AdEventReporter.reportLoadError(slot, "gdt", code, msg);
                if (!AdChain.goOn(chain, "gdt")) {
                    onError.accept(code, msg);
                }
            }

            @Override
            public void onLoad(NativeUnifiedADData ad) {
                onLoad.accept(ad);
            }
        });
    }

    /** Remembers the clicked app-download ad under its package, until the app is installed. */
    public static void reportClick(String pkg, AdInfo info) {
        AdClickTracker.putClick(pkg, info);
    }

    /** Shows over the current page; a missing or spent ad is a show failure. */
    public static void showRewardVideoAd(RewardVideoAD ad, AdInfo info) {
        if (ad == null || !ad.isValid()) {
            AdEventReporter.reportShowFail(info, "gdt");
            return;
        }
        ad.showAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity());
    }

    /** A load for a request: the wrapped ad is delivered, a failure goes to the request. */
    private static <T> GDTAdSdk.LoadListener<T> forConfig(final UnionAdSlot slot, final AdRequestConfig config,
                                                          final java.util.function.Function<T, Object> wrap) {
        AdEventReporter.reportStart(slot, "gdt");
        return new GDTAdSdk.LoadListener<T>() {
            @Override
            public void onError(int code, String msg) {
                AdEventReporter.reportLoadError(slot, "gdt", code, msg);
                config.fail("gdt", code, msg);
            }

            @Override
            public void onLoad(T ad) {
                config.deliver(wrap.apply(ad));
            }
        };
    }
}
