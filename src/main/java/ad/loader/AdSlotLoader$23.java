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
 * Loads the splash settings entry at val$indexSet on a clone. Every outcome (error, timeout or
 * load) adds one to val$adSplashLoadCount, which is shared by all runs of one batch.
 */
public final class AdSlotLoader$23 implements Runnable {
    public final AdCacheLoader this$0;
    public final UnionSplashAd.UnionSplashAdListener val$adSplashListener;
    public final UnionAdSlot val$adSlot;
    public final AtomicInteger val$adSplashLoadCount;
    public final int val$indexSet;
    public final List val$settings;
    public final int val$total;
    public final long val$waitTime;

    public AdSlotLoader$23(AdCacheLoader adSlotLoader, UnionAdSlot unionAdSlot, List list, int i, AtomicInteger atomicInteger, UnionSplashAd.UnionSplashAdListener unionSplashAdListener, int i2, long j) {
        this.this$0 = adSlotLoader;
        this.val$adSlot = unionAdSlot;
        this.val$settings = list;
        this.val$indexSet = i;
        this.val$adSplashLoadCount = atomicInteger;
        this.val$adSplashListener = unionSplashAdListener;
        this.val$total = i2;
        this.val$waitTime = j;
    }

    @Override
    public void run() {
        try {
            final UnionAdSlot clone = this.val$adSlot.clone();
            final UnionSplashAd.UnionSplashAdListener splashListener = new UnionSplashAd.UnionSplashAdListener() {
                @Override
                public void onError(int i, String str) {
                    // Increment first, then report, so notifySplashLoaded sees finished loads
                    // against val$total. With 3 entries, the callback that finishes last passes 3,
                    // whatever its outcome.
                    AdSlotLoader$23.this.val$adSplashLoadCount.incrementAndGet();
                    AdCacheLoader adSlotLoader = AdSlotLoader$23.this.this$0;
                    long slotId = clone.getSlotId();
                    UnionSplashAd.UnionSplashAdListener unionSplashAdListener = AdSlotLoader$23.this.val$adSplashListener;
                    int i2 = AdSlotLoader$23.this.val$total;
                    AdCacheLoader.onSplashSlotFinished(adSlotLoader, slotId, unionSplashAdListener, i2, AdSlotLoader$23.this.val$adSplashLoadCount.get());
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
                    AdSlotLoader$23.this.val$adSplashLoadCount.incrementAndGet();
                    AdCacheLoader adSlotLoader = AdSlotLoader$23.this.this$0;
                    long slotId = clone.getSlotId();
                    UnionSplashAd.UnionSplashAdListener unionSplashAdListener = AdSlotLoader$23.this.val$adSplashListener;
                    int i = AdSlotLoader$23.this.val$total;
                    AdCacheLoader.onSplashSlotFinished(adSlotLoader, slotId, unionSplashAdListener, i, AdSlotLoader$23.this.val$adSplashLoadCount.get());
                }

                @Override
                public void onLoad(UnionSplashAd unionSplashAd) {
                    // The ad is cached and the list sorted before the counter is incremented. The
                    // cache therefore already holds it when notifySplashLoaded runs.
                    if (!AdCacheLoader.splashAdCache.containsKey(Long.valueOf(clone.getSlotId()))) {
                        List arrayList = new ArrayList();
                        arrayList.add(unionSplashAd);
                        AdCacheLoader.splashAdCache.put(Long.valueOf(clone.getSlotId()), arrayList);
                    } else {
                        ((List) AdCacheLoader.splashAdCache.get(Long.valueOf(clone.getSlotId()))).add(unionSplashAd);
                    }
                    Collections.sort((List) AdCacheLoader.splashAdCache.get(Long.valueOf(clone.getSlotId())), new ComparatorSort());
                    ((List) AdCacheLoader.splashAdCache.get(Long.valueOf(clone.getSlotId()))).size();
                    AdSlotLoader$23.this.val$adSplashLoadCount.incrementAndGet();
                    AdCacheLoader adSlotLoader = AdSlotLoader$23.this.this$0;
                    long slotId = clone.getSlotId();
                    UnionSplashAd.UnionSplashAdListener unionSplashAdListener = AdSlotLoader$23.this.val$adSplashListener;
                    int i = AdSlotLoader$23.this.val$total;
                    AdCacheLoader.onSplashSlotFinished(adSlotLoader, slotId, unionSplashAdListener, i, AdSlotLoader$23.this.val$adSplashLoadCount.get());
                }
            };
            // If anything up to here throws, including an index outside val$settings, the
            // exception is swallowed. No callback runs, so this entry never adds to the counter.
            AdCacheLoader.loadSplash(clone, (AdSetting.Data.As.Wf.So) this.val$settings.get(this.val$indexSet), splashListener, this.val$waitTime);
        } catch (Exception e) {
        }
    }
}
