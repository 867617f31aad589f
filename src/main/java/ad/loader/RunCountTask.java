package ad.loader;

import com.lannevel.union.sdk.UnionAdSlot;

public final class RunCountTask implements Runnable {
    public final AdCacheLoader loader;
    public final UnionAdSlot slot;
    public final int count;
    public int runCount = 0;

    public RunCountTask(AdCacheLoader loader, UnionAdSlot slot, int count) {
        this.loader = loader;
        this.slot = slot;
        this.count = count;
    }

    /**
     * Each run only increments runCount. The other calls change nothing, and count is never read.
     */
    @Override
    public void run() {
        this.runCount++;
        Thread.currentThread().getName();
        this.slot.getSlotId();
    }
}
