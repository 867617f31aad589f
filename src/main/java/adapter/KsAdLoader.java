package adapter;

import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import ad.config.AdInfo;
import ad.config.AdRequestConfig;
import ad.config.DrawVideoAdWrapper;
import ad.config.RewardVideoHolder;
import ad.config.SplashAdWrapper;
import ad.config.UnionAdWrapper;
import ad.report.AdEventReporter;
import chain.AdChain;

/**
 * The Kuaishou adapter: loads draw, full-screen, reward and splash ads for a slot's unit id on
 * the Kuaishou SDK and hands them on wrapped; a failed load goes on down the chain when there is
 * one. recordDownload records an app ad whose download started, by package, for install
 * attribution (as the other adapters keep theirs).
 */
public final class KsAdLoader {

    public static final Map<String, AdInfo> downloads = new ConcurrentHashMap<>();

    public static void recordDownload(String pkg, AdInfo info) {
        if (!TextUtils.isEmpty(pkg) && info != null) {
            downloads.put(pkg, info);
        }
    }

    public static void loadDrawVideoAd(final UnionAdSlot slot, final AdChain chain, final UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                         String slotInfo, boolean preload) {
        KsAdSDK.loadDrawAd(slot.getUnitId(), chained(slot, chain, listener::onError, ad -> listener.onLoad(
                new ArrayList<>(Collections.singletonList(new DrawVideoAdWrapper(ad, AdInfo.ofSlot(slot, "ks"), slot.getScene(), slot))))));
    }

    public static void loadFullScreenVideo(final UnionAdSlot slot, final AdRequestConfig config) {
        KsAdSDK.loadFullScreenVideoAd(slot.getUnitId(), forConfig(slot, config, ad -> {
            UnionAdWrapper wrapper = new UnionAdWrapper(AdInfo.ofSlot(slot, "ks"), "ks");
            wrapper.ksFullScreenAd = ad;
            return wrapper;
        }));
    }

    public static void loadRewardVideo(final UnionAdSlot slot, final AdRequestConfig config) {
        KsAdSDK.loadRewardVideoAd(slot.getUnitId(), forConfig(slot, config, ad -> new RewardVideoHolder(ad, AdInfo.ofSlot(slot, "ks"))));
    }

    public static void loadSplash(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdChain chain,
                         String slotInfo, boolean preload) {
        KsAdSDK.loadSplashScreenAd(slot.getUnitId(), chained(slot, chain, listener::onError, ad -> {
            SplashAdWrapper wrapper = new SplashAdWrapper("ks");
            wrapper.setAdInfo(AdInfo.ofSlot(slot, "ks"));
            wrapper.ksSplashAd = ad;
            listener.onLoad(wrapper);
        }));
    }

    /** A load with a listener: the ad goes to onLoad; a failure goes on down the chain, else to onError. */
    private static <T> KsAdSDK.LoadListener<T> chained(final UnionAdSlot slot, final AdChain chain,
                                                       final BiConsumer<Integer, String> onError, final Consumer<T> onLoad) {
        AdEventReporter.reportStart(slot, "ks");
        return new KsAdSDK.LoadListener<T>() {
            @Override
            public void onError(int code, String msg) {
                AdEventReporter.reportLoadError(slot, "ks", code, msg);
                if (!AdChain.goOn(chain, "ks")) {
                    onError.accept(code, msg);
                }
            }

            @Override
            public void onLoad(T ad) {
                onLoad.accept(ad);
            }
        };
    }

    /** A load for a request: the wrapped ad is delivered, a failure goes to the request. */
    private static <T> KsAdSDK.LoadListener<T> forConfig(final UnionAdSlot slot, final AdRequestConfig config, final Function<T, Object> wrap) {
        AdEventReporter.reportStart(slot, "ks");
        return new KsAdSDK.LoadListener<T>() {
            @Override
            public void onError(int code, String msg) {
                AdEventReporter.reportLoadError(slot, "ks", code, msg);
                config.fail("ks", code, msg);
            }

            @Override
            public void onLoad(T ad) {
                config.deliver(wrap.apply(ad));
            }
        };
    }
}
