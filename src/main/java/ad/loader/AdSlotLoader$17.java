package ad.loader;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.ComparatorSort;
import ad.report.AdEventReporter;

import java.util.Collections;
import java.util.List;

/**
 * Loads one interaction ad from settings entry val$count. The load runs on a clone, so setting the
 * unit ID, valid time and wf_switch leaves the shared val$adSlot unchanged.
 */
public final class AdSlotLoader$17 implements Runnable {
    public final AdCacheLoader this$0;
    public final UnionAdSlot val$adSlot;
    public final int val$count;
    public final List val$settings;

    public AdSlotLoader$17(AdCacheLoader adSlotLoader, UnionAdSlot unionAdSlot, List list, int i) {
        this.this$0 = adSlotLoader;
        this.val$adSlot = unionAdSlot;
        this.val$settings = list;
        this.val$count = i;
    }

    @Override
    public void run() {
        try {
            final UnionAdSlot clone = this.val$adSlot.clone();
            ((AdSetting.Data.As.Wf.Bso) this.val$settings.get(this.val$count)).getSi();
            final UnionInteractionAd.UnionInteractionAdListener interactionListener = new UnionInteractionAd.UnionInteractionAdListener() {
                @Override
                public void onError(int i, String str) {
                }

                @Override
                public void onLoad(List<UnionInteractionAd> list) {
                    // A missing key and a null value are handled alike. The listener's list is
                    // stored as the cache entry, and later loads add into that same list.
                    if (AdCacheLoader.interactionAdCache.get(Long.valueOf(clone.getSlotId())) != null) {
                        ((List) AdCacheLoader.interactionAdCache.get(Long.valueOf(clone.getSlotId()))).addAll(list);
                    } else {
                        AdCacheLoader.interactionAdCache.put(Long.valueOf(clone.getSlotId()), list);
                    }
                    Collections.sort((List) AdCacheLoader.interactionAdCache.get(Long.valueOf(clone.getSlotId())), new ComparatorSort());
                    ((List) AdCacheLoader.interactionAdCache.get(Long.valueOf(clone.getSlotId()))).size();
                }
            };
            clone.setWf_switch("2");
            String id = ((AdSetting.Data.As.Wf.Bso) this.val$settings.get(this.val$count)).getId();
            String si = ((AdSetting.Data.As.Wf.Bso) this.val$settings.get(this.val$count)).getSi();
            clone.setValid_time(((AdSetting.Data.As.Wf.Bso) this.val$settings.get(this.val$count)).getVt());
            clone.setUnitId(si);
            List list = (List) AdCacheLoader.interactionPreloadCache.get(Long.valueOf(clone.getSlotId()));
            // A waterfall report is sent only when interactionPreloadCache already holds at least
            // one ad for this slot.
            if (list != null && list.size() > 0) {
                AdEventReporter.reportStart(clone, id);
            }
            AdCacheLoader.loadAdFromSource(clone, id, interactionListener, null);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        } catch (Exception e2) {
        }
    }
}
