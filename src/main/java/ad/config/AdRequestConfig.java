/*
 * Holds the state of one ad load request and routes its outcome. create builds an instance through
 * the nested builder with fresh counters at 0, and leaves retryCount at the builder's default of
 * 1. deliver and fail then decide, for each result, whether the chain or a listener hears about
 * it. The chain wins whenever it is set: always for errors, and for loaded ads only on a preload.
 */
package ad.config;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import chain.AdChain;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Per-request state: the counters, the listeners to hand a loaded ad to, and the chain that goes
 * on after a failure.
 */
public final class AdRequestConfig {

    /**
     * Both counters start at 0 when built through create; a builder used directly passes on
     * whatever it holds, which is null unless the caller set it.
     */
    public AtomicInteger loadCounter;
    public AtomicInteger showCounter;
    /**
     * create never sets this, so every instance made by create starts with the builder default of
     * 1.
     */
    public int retryCount;
    public boolean preload;
    public String adSlotInfo;
    public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
    public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
    public AdChain chain;

    public static AdRequestConfig create(boolean preload,
                                         UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,
                                         UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener,
                                         AdChain chain, String desc) {
        AdRequestConfigBuilder builder = new AdRequestConfigBuilder();
        builder.loadCounter = new AtomicInteger(0);
        builder.showCounter = new AtomicInteger(0);
        builder.rewardListener = rewardListener;
        builder.fullScreenListener = fullScreenListener;
        builder.preload = preload;
        builder.chain = chain;
        builder.adSlotInfo = desc;
        return builder.build();
    }

    /** Hands a loaded ad on: to the chain on a preload, else to the listener of its kind. */
    public void deliver(Object ad) {
        // A non-preload request that has a chain still goes to the listeners. An ad of neither
        // type, or one with no matching listener, gets no callback at all.
        if (chain != null && preload) {
            chain.onAdLoaded(ad);
        } else if (ad instanceof UnionRewardVideoAd && rewardListener != null) {
            rewardListener.onLoad((UnionRewardVideoAd) ad);
        } else if (ad instanceof UnionFullScreenVideoAd && fullScreenListener != null) {
            fullScreenListener.onLoad((UnionFullScreenVideoAd) ad);
        }
    }

    /** A failed load from source: the chain goes on to its next network, or a listener hears it. */
    public void fail(String source, int code, String msg) {
        if (chain != null) {
            // A true result from onLoadError means the chain dealt with the error itself; only on
            // false does it move on, and source is passed along to tryNextSdk.
            if (!chain.onLoadError(code, msg)) {
                chain.tryNextSdk(source);
            }
        } else if (rewardListener != null) {
            rewardListener.onError(code, msg);
        } else if (fullScreenListener != null) {
            fullScreenListener.onError(code, msg);
        }
    }

    public static final class AdRequestConfigBuilder {

        public AtomicInteger loadCounter;
        public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
        public AtomicInteger showCounter;
        public boolean preload;
        public AdChain chain;
        public String adSlotInfo;
        public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
        /**
         * Stays 1 unless the caller overwrites this public field before build.
         */
        public int retryCount = 1;

        public AdRequestConfig build() {
            AdRequestConfig config = new AdRequestConfig();
            config.loadCounter = loadCounter;
            config.showCounter = showCounter;
            config.retryCount = retryCount;
            config.rewardListener = rewardListener;
            config.chain = chain;
            config.adSlotInfo = adSlotInfo;
            config.preload = preload;
            config.fullScreenListener = fullScreenListener;
            return config;
        }
    }
}
