package ad.loader;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads the splash settings entry at index on a clone. Every outcome (error, timeout or
 * load) adds one to completedCount, which is shared by all runs of one batch.
 */
public final class SplashPreloadTask implements Runnable {
    public final AdCacheLoader loader;
    public final UnionSplashAd.UnionSplashAdListener listener;
    public final UnionAdSlot slot;
    public final AtomicInteger completedCount;
    public final int index;
    public final List<AdSetting.Data.As.Wf.So> soList;
    public final int totalCount;
    public final long timeoutMillis;

    public SplashPreloadTask(AdCacheLoader loader, UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> soList, int index, AtomicInteger completedCount, UnionSplashAd.UnionSplashAdListener listener, int totalCount, long timeoutMillis) {
        this.loader = loader;
        this.slot = slot;
        this.soList = soList;
        this.index = index;
        this.completedCount = completedCount;
        this.listener = listener;
        this.totalCount = totalCount;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run() {
        try {
            final UnionAdSlot clone = this.slot.clone();
            final UnionSplashAd.UnionSplashAdListener splashListener = new UnionSplashAd.UnionSplashAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // Increment first, then report, so onSplashSlotFinished sees finished loads
                    // against totalCount. With 3 entries, the callback that finishes last passes 3,
                    // whatever its outcome.
                    completedCount.incrementAndGet();
                    AdCacheLoader.onSplashSlotFinished(loader, clone.getSlotId(), listener, totalCount, completedCount.get());
                }

                @Override
                public boolean isSupportZoomOut() {
                    return false;
                }

                @Override
                public void onZoomOut() {
                }

                @Override
                public void onTimeout() {
                    completedCount.incrementAndGet();
                    AdCacheLoader.onSplashSlotFinished(loader, clone.getSlotId(), listener, totalCount, completedCount.get());
                }

                @Override
                public void onLoad(UnionSplashAd unionSplashAd) {
                    // The ad is cached and the list sorted before the counter is incremented. The
                    // cache therefore already holds it when onSplashSlotFinished runs.
                    if (!AdCacheLoader.splashAdCache.containsKey(clone.getSlotId())) {
                        List<UnionSplashAd> list = new ArrayList<>();
                        list.add(unionSplashAd);
                        AdCacheLoader.splashAdCache.put(clone.getSlotId(), list);
                    } else {
                        AdCacheLoader.splashAdCache.get(clone.getSlotId()).add(unionSplashAd);
                    }
                    Collections.sort(AdCacheLoader.splashAdCache.get(clone.getSlotId()), new ComparatorSort());
                    AdCacheLoader.splashAdCache.get(clone.getSlotId()).size();
                    completedCount.incrementAndGet();
                    AdCacheLoader.onSplashSlotFinished(loader, clone.getSlotId(), listener, totalCount, completedCount.get());
                }
            };
            // If anything up to here throws, including an index outside soList, the
            // exception is swallowed. No callback runs, so this entry never adds to the counter.
            AdCacheLoader.loadSplash(clone, this.soList.get(this.index), splashListener, this.timeoutMillis);
        } catch (Exception e) {
        }
    }
}
