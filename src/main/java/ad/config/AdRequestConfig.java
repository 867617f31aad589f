package ad.config;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import chain.AdChain;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Per-request state. The field names do not match their contents; see build below.
 */
public final class AdRequestConfig {

    public AtomicInteger loadCounter;
    public AtomicInteger rewardCounter;
    public int retryCount;
    public boolean adSlotId;
    public String adSlotInfo;
    public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
    public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenCounter;
    public AdChain fullScreenListener;

    public static AdRequestConfig create(boolean isReward,
                                         UnionRewardVideoAd.UnionRewardVideoAdListener mAdListener,
                                         UnionFullScreenVideoAd.UnionFullScreenVideoAdListener showCallback,
                                         AdChain adSlot, String desc) {
        AdRequestConfigBuilder builder = new AdRequestConfigBuilder();
        // Each create call starts fresh counters at 0, so requests never share counts.
        builder.loadCounter = new AtomicInteger(0);
        builder.showCounter = new AtomicInteger(0);
        builder.rewardListener = mAdListener;
        builder.fullScreenListener = showCallback;
        builder.isReward = isReward;
        builder.adSlotId = adSlot;
        builder.adSlotInfo = desc;
        return builder.build();
    }

    /** Hands a loaded ad on: to the chain on a cache fill (adSlotId), else to the listener of its kind. */
    public void deliver(Object ad) {
        if (fullScreenListener != null && adSlotId) {
            fullScreenListener.onAdLoaded(ad);
        } else if (ad instanceof UnionRewardVideoAd && rewardListener != null) {
            rewardListener.onLoad((UnionRewardVideoAd) ad);
        } else if (ad instanceof UnionFullScreenVideoAd && fullScreenCounter != null) {
            fullScreenCounter.onLoad((UnionFullScreenVideoAd) ad);
        }
    }

    /** A failed load from source: the chain goes on to its next network, or a listener hears it. */
    public void fail(String source, int code, String msg) {
        if (fullScreenListener != null) {
            if (!fullScreenListener.onLoadError(code, msg)) {
                fullScreenListener.tryNextSdk(source);
            }
        } else if (rewardListener != null) {
            rewardListener.onError(code, msg);
        } else if (fullScreenCounter != null) {
            fullScreenCounter.onError(code, msg);
        }
    }

    public static final class AdRequestConfigBuilder {

        public AtomicInteger loadCounter;
        public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
        public AtomicInteger showCounter;
        public boolean isReward;
        public AdChain adSlotId;
        public String adSlotInfo;
        public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
        /**
         * Defaults to 1 unless it is set before build.
         */
        public int retryCount = 1;

        public AdRequestConfig build() {
            AdRequestConfig config = new AdRequestConfig();
            config.loadCounter = loadCounter;
            // rewardCounter receives showCounter.
            config.rewardCounter = showCounter;
            config.retryCount = retryCount;
            config.rewardListener = rewardListener;
            // The AdChain passed as adSlot ends up in fullScreenListener.
            config.fullScreenListener = adSlotId;
            config.adSlotInfo = adSlotInfo;
            // The isReward flag ends up in the boolean adSlotId.
            config.adSlotId = isReward;
            // The full-screen listener ends up in fullScreenCounter.
            config.fullScreenCounter = fullScreenListener;
            return config;
        }
    }
}
