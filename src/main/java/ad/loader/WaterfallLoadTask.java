package ad.loader;

import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import ad.config.AdRequestConfig;
import ad.task.DefaultAdLoadTask;
import ad.task.VideoLoadTask;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Takes the next waterfall entry and starts a load for it. preload is always true, so every
 * config built here has preload true.
 */
public final class WaterfallLoadTask implements Runnable {
    public final AdCacheLoader loader;
    public final boolean preload;
    public final AtomicInteger loadCounter;
    public final AtomicInteger showCounter;
    public final UnionAdSlot slot;
    public final List wfList;
    public final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
    public final UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
    public final CyclicBarrier barrier;
    public final ExecutorService executor;

    public WaterfallLoadTask(AdCacheLoader loader, UnionAdSlot slot, List wfList, AtomicInteger loadCounter, AtomicInteger showCounter,
            UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullListener,
            UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener, CyclicBarrier barrier, ExecutorService executor) {
        this.loader = loader;
        this.slot = slot;
        this.wfList = wfList;
        this.loadCounter = loadCounter;
        this.showCounter = showCounter;
        this.preload = true;
        this.fullScreenListener = fullListener;
        this.rewardListener = rewardListener;
        this.barrier = barrier;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            UnionAdSlot clone = this.slot.clone();
            AdTypeInfo selectAdTypeInfo;
            // Take the next waterfall entry under the loader's lock
            synchronized (this.loader) {
                // Selection and the remove(0) below run in one block synchronized on the loader.
                // Concurrent runs sharing wfList therefore cannot interleave between choosing
                // and removing an entry.
                selectAdTypeInfo = AdCacheLoader.pollAdTypeInfo(this.wfList);
                // A null selection means nothing is left to load. The run returns without touching
                // the list.
                if (selectAdTypeInfo == null) {
                    return;
                }
                // These branches only read values and change nothing.
                if (clone.getRty_cn() <= 0 || clone.isOtherAD()) {
                    if (clone.isBidding()) {
                        clone.getSlotId();
                    } else if (clone.isHigh()) {
                        clone.getSlotId();
                    } else if (clone.isOtherAD()) {
                        clone.getSlotId();
                    } else {
                        clone.getSlotId();
                        this.wfList.size();
                    }
                } else {
                    clone.getSlotId();
                }
                selectAdTypeInfo.getUnitId();
                this.wfList.remove(0);
                // This path marks the clone with wf_switch "1". The interaction path in
                // InteractionBiddingLoadTask uses "2".
                clone.setWf_switch("1");
            }
            Thread.currentThread().getName();
            Thread.currentThread().getName();
            selectAdTypeInfo.getUnitId();
            selectAdTypeInfo.getVideoAdType();
            AdRequestConfig.AdRequestConfigBuilder configBuilder = new AdRequestConfig.AdRequestConfigBuilder();
            configBuilder.loadCounter = this.loadCounter;
            configBuilder.showCounter = this.showCounter;
            configBuilder.preload = this.preload;
            configBuilder.fullScreenListener = this.fullScreenListener;
            configBuilder.rewardListener = this.rewardListener;
            AdRequestConfig config = configBuilder.build();
            // Type codes are compared ignoring case. Every listed type gets a VideoLoadTask and
            // any other type gets a DefaultAdLoadTask. "drw" has no loader, so its entry fails and
            // the chain goes on. "frw", "nfrw" and "srw" pass the original slot, not the clone.
            if ("fs".equalsIgnoreCase(selectAdTypeInfo.getVideoAdType())) {
                config.chain = new VideoLoadTask(clone, config, this.wfList, this.barrier, this.executor);
                AdLifecycleHelper.dispatchFullScreen(clone, config, selectAdTypeInfo);
            } else if ("drw".equalsIgnoreCase(selectAdTypeInfo.getVideoAdType())) {
                config.chain = new VideoLoadTask(clone, config, this.wfList, this.barrier, this.executor);
                config.fail(selectAdTypeInfo.getSource(), -1, "unsupported type drw");
            } else if ("frw".equalsIgnoreCase(selectAdTypeInfo.getVideoAdType())) {
                config.chain = new VideoLoadTask(clone, config, this.wfList, this.barrier, this.executor);
                AdLifecycleHelper.dispatchFrw(this.slot, config, selectAdTypeInfo);
            } else if ("nfrw".equalsIgnoreCase(selectAdTypeInfo.getVideoAdType())) {
                config.chain = new VideoLoadTask(clone, config, this.wfList, this.barrier, this.executor);
                AdLifecycleHelper.dispatchNfrw(this.slot, config, selectAdTypeInfo);
            } else if ("srw".equalsIgnoreCase(selectAdTypeInfo.getVideoAdType())) {
                config.chain = new VideoLoadTask(clone, config, this.wfList, this.barrier, this.executor);
                AdLifecycleHelper.dispatchSrw(this.slot, config, selectAdTypeInfo);
            } else {
                config.chain = new DefaultAdLoadTask(clone, config, this.wfList, this.barrier, this.executor);
                AdLifecycleHelper.dispatchDefault(clone, config, selectAdTypeInfo);
            }
            Thread.currentThread().getName();
            clone.getSlotId();
        } catch (Exception e) {
            // Any exception, including a failed clone, ends the run with only its message read.
            e.getMessage();
        }
    }
}
