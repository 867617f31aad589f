package ad.loader;

import com.lannevel.union.sdk.UnionAdSlot;

public final class AdSlotLoader$13 implements Runnable {
    public final AdCacheLoader this$0;
    public final UnionAdSlot val$adSlot;
    public final int val$count;
    public int rnCN = 0;

    public AdSlotLoader$13(AdCacheLoader adSlotLoader, UnionAdSlot unionAdSlot, int i) {
        this.this$0 = adSlotLoader;
        this.val$adSlot = unionAdSlot;
        this.val$count = i;
    }

    /**
     * Each run only increments rnCN. The other calls change nothing, and val$count is never read.
     */
    @Override
    public void run() {
        this.rnCN++;
        Thread.currentThread().getName();
        this.val$adSlot.getSlotId();
    }
}
