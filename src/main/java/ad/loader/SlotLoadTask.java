/*
 * Loads the Bso entry at index from a shared list for one slot. Each run clones the slot so every
 * task gets its own slot object. It passes the clone and the timeout to AdCacheLoader.loadSlotAd,
 * with a SplashAdListener that wraps this task and the clone and can reach the shared counter, the
 * listener and totalCount. Any exception, such as an index outside the list, ends the run with no
 * load and no callback.
 */
package ad.loader;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class SlotLoadTask implements Runnable {
    public final AdCacheLoader loader;
    public final UnionAdSlot slot;
    public final List<AdSetting.Data.As.Wf.Bso> bsoList;
    public final int index;
    public final AtomicInteger completedCount;
    public final UnionSplashAd.UnionSplashAdListener listener;
    public final int totalCount;
    public final long timeoutMillis;

    public SlotLoadTask(AdCacheLoader loader, UnionAdSlot slot,
                 List<AdSetting.Data.As.Wf.Bso> bsoList, int index,
                 AtomicInteger counter, UnionSplashAd.UnionSplashAdListener listener,
                 int attempt, long timeoutMillis) {
        this.loader = loader;
        this.slot = slot;
        this.bsoList = bsoList;
        this.index = index;
        this.completedCount = counter;
        this.listener = listener;
        this.totalCount = attempt;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run() {
        try {
            UnionAdSlot task = slot.clone();
            AdCacheLoader.loadSlotAd(task, bsoList.get(index),
                    new SplashAdListener(this, task), timeoutMillis);
        } catch (Exception e) {
            // failures are ignored
        }
    }
}
