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
 * Takes the next waterfall entry and starts a load for it. val$first is always true, so every
 * config built here has preload true.
 */
public final class AdSlotLoader$2 implements Runnable {
    public final AdCacheLoader this$0;
    public final boolean val$first;
    public final AtomicInteger val$typeLoadCount;
    public final AtomicInteger val$typeShowCount;
    public final UnionAdSlot val$unionAdSlot;
    public final List val$wfList;
    public final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener val$fullListener;
    public final UnionRewardVideoAd.UnionRewardVideoAdListener val$rewardListener;
    public final CyclicBarrier val$barrier;
    public final ExecutorService val$executor;

    public AdSlotLoader$2(AdCacheLoader adSlotLoader, UnionAdSlot unionAdSlot, List list, AtomicInteger atomicInteger, AtomicInteger atomicInteger2,
            UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullListener,
            UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener, CyclicBarrier barrier, ExecutorService executor) {
        this.this$0 = adSlotLoader;
        this.val$unionAdSlot = unionAdSlot;
        this.val$wfList = list;
        this.val$typeLoadCount = atomicInteger;
        this.val$typeShowCount = atomicInteger2;
        this.val$first = true;
        this.val$fullListener = fullListener;
        this.val$rewardListener = rewardListener;
        this.val$barrier = barrier;
        this.val$executor = executor;
    }

    @Override
    public void run() {
        try {
            UnionAdSlot clone = this.val$unionAdSlot.clone();
            AdTypeInfo selectAdTypeInfo;
            // Take the next waterfall entry under the loader's lock
            synchronized (this.this$0) {
                // Selection and the remove(0) below run in one block synchronized on the loader.
                // Concurrent runs sharing val$wfList therefore cannot interleave between choosing
                // and removing an entry.
                selectAdTypeInfo = AdCacheLoader.pollAdTypeInfo(this.val$wfList);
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
                        this.val$wfList.size();
                    }
                } else {
                    clone.getSlotId();
                }
                selectAdTypeInfo.getUnitId();
                this.val$wfList.remove(0);
                // This path marks the clone with wf_switch "1". The interaction path in
                // AdSlotLoader$17 uses "2".
                clone.setWf_switch("1");
            }
            Thread.currentThread().getName();
            Thread.currentThread().getName();
            selectAdTypeInfo.getUnitId();
            selectAdTypeInfo.getVideoAdType();
            AdRequestConfig.AdRequestConfigBuilder configBuilder = new AdRequestConfig.AdRequestConfigBuilder();
            configBuilder.loadCounter = this.val$typeLoadCount;
            configBuilder.showCounter = this.val$typeShowCount;
            configBuilder.preload = this.val$first;
            configBuilder.fullScreenListener = this.val$fullListener;
            configBuilder.rewardListener = this.val$rewardListener;
            AdRequestConfig build = configBuilder.build();
            // Type codes are compared ignoring case. Every listed type gets a VideoLoadTask and
            // any other type gets a DefaultAdLoadTask. "drw" has no loader, so its entry fails and
            // the chain goes on. "frw", "nfrw" and "srw" pass the original slot, not the clone.
            if ("fs".equalsIgnoreCase(selectAdTypeInfo.getVideoAdType())) {
                build.chain = new VideoLoadTask(clone, build, this.val$wfList, this.val$barrier, this.val$executor);
                AdLifecycleHelper.dispatchFullScreen(clone, build, selectAdTypeInfo);
            } else if ("drw".equalsIgnoreCase(selectAdTypeInfo.getVideoAdType())) {
                build.chain = new VideoLoadTask(clone, build, this.val$wfList, this.val$barrier, this.val$executor);
                build.fail(selectAdTypeInfo.getSource(), -1, "unsupported type drw");
            } else if ("frw".equalsIgnoreCase(selectAdTypeInfo.getVideoAdType())) {
                build.chain = new VideoLoadTask(clone, build, this.val$wfList, this.val$barrier, this.val$executor);
                AdLifecycleHelper.dispatchFrw(this.val$unionAdSlot, build, selectAdTypeInfo);
            } else if ("nfrw".equalsIgnoreCase(selectAdTypeInfo.getVideoAdType())) {
                build.chain = new VideoLoadTask(clone, build, this.val$wfList, this.val$barrier, this.val$executor);
                AdLifecycleHelper.dispatchNfrw(this.val$unionAdSlot, build, selectAdTypeInfo);
            } else if ("srw".equalsIgnoreCase(selectAdTypeInfo.getVideoAdType())) {
                build.chain = new VideoLoadTask(clone, build, this.val$wfList, this.val$barrier, this.val$executor);
                AdLifecycleHelper.dispatchSrw(this.val$unionAdSlot, build, selectAdTypeInfo);
            } else {
                build.chain = new DefaultAdLoadTask(clone, build, this.val$wfList, this.val$barrier, this.val$executor);
                AdLifecycleHelper.dispatchDefault(clone, build, selectAdTypeInfo);
            }
            Thread.currentThread().getName();
            clone.getSlotId();
        } catch (Exception e) {
            // Any exception, including a failed clone, ends the run with only its message read.
            e.getMessage();
        }
    }
}
