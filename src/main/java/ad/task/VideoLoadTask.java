/*
 * Supplies the three ListChain hooks for a waterfall load. tryNextSdk schedules the next
 * WaterfallLoadTask on the shared executor, and onAdLoaded keeps each slot's reward cache sorted.
 * fail sends the error to exactly one listener, with the reward listener taking precedence.
 */
package ad.task;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;

import ad.config.AdRequestConfig;
import ad.loader.AdCacheLoader;
import ad.loader.WaterfallLoadTask;
import chain.ListChain;

/**
 * The chain of one waterfall load (WaterfallLoadTask): a loaded reward ad is cached for its slot and
 * handed to the reward listener, a full-screen ad to the full-screen listener; a failed entry
 * moves on to the next entry of the waterfall, and the last failure goes to the listener.
 */
public class VideoLoadTask extends ListChain {

    public final UnionAdSlot slot;
    public final AdRequestConfig config;
    /**
     * barrier and executor are passed unchanged to every WaterfallLoadTask this chain starts.
     */
    public final CyclicBarrier barrier;
    public final ExecutorService executor;

    public VideoLoadTask(UnionAdSlot slot, AdRequestConfig config, List wfList, CyclicBarrier barrier, ExecutorService executor) {
        super(wfList);
        this.slot = slot;
        this.config = config;
        this.barrier = barrier;
        this.executor = executor;
    }

    @Override
    public void tryNextSdk(String currentSdk) {
        // Once ListChain reports the list finished, no new task is submitted. The failure goes out
        // with code -1, naming the last entry tried.
        if (isFinished()) {
            fail(-1, "waterfall exhausted after " + currentSdk);
            return;
        }
        // The task is submitted rather than run inline, so the calling callback returns at once.
        // It gets the AdCacheLoader singleton, the inherited list, both counters and both
        // listeners.
        executor.submit(new WaterfallLoadTask(AdCacheLoader.getInstance(), slot, list, config.loadCounter,
                config.showCounter, config.fullScreenListener, config.rewardListener, barrier, executor));
    }

    @Override
    public void onAdLoaded(Object data) {
        // A reward ad is cached and delivered only when a reward listener is set. With no matching
        // listener, a loaded ad of either kind is ignored.
        if (data instanceof UnionRewardVideoAd && config.rewardListener != null) {
            UnionRewardVideoAd ad = (UnionRewardVideoAd) data;
            // One list is created per slot id. It is locked while adding and re-sorting, because
            // other loads for the same slot can add to it, and the sort keeps ComparatorSort order
            // whatever order loads finish in.
            List<UnionRewardVideoAd> cached = AdCacheLoader.rewardVideoCache.computeIfAbsent(slot.getSlotId(), k -> new ArrayList<>());
            synchronized (cached) {
                cached.add(ad);
                Collections.sort(cached, new ComparatorSort());
            }
            // The listener is called after caching, outside the lock.
            config.rewardListener.onLoad(ad);
        } else if (data instanceof UnionFullScreenVideoAd && config.fullScreenListener != null) {
            config.fullScreenListener.onLoad((UnionFullScreenVideoAd) data);
        }
    }

    @Override
    protected void fail(int code, String msg) {
        // With neither listener set, the failure is dropped silently.
        if (config.rewardListener != null) {
            config.rewardListener.onError(code, msg);
        } else if (config.fullScreenListener != null) {
            config.fullScreenListener.onError(code, msg);
        }
    }
}
