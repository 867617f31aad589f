/*
 * Runs one bidding entry's interaction-ad load. It fills a clone of the slot from the entry and
 * hands it to AdCacheLoader.loadAdFromSource under the entry's id. Its listener then merges the
 * loaded ads into AdCacheLoader.interactionAdCache under the clone's slot id.
 */
package ad.loader;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.ComparatorSort;
import ad.report.AdEventReporter;

import java.util.Collections;
import java.util.List;

/**
 * Loads one interaction ad from settings entry index. The load runs on a clone, so setting the
 * unit ID, valid time and wf_switch leaves the shared slot unchanged.
 */
public final class InteractionBiddingLoadTask implements Runnable {
    public final AdCacheLoader loader;
    public final UnionAdSlot slot;
    public final int index;
    public final List<AdSetting.Data.As.Wf.Bso> bsoList;

    public InteractionBiddingLoadTask(AdCacheLoader loader, UnionAdSlot slot, List<AdSetting.Data.As.Wf.Bso> bsoList, int index) {
        this.loader = loader;
        this.slot = slot;
        this.bsoList = bsoList;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            final UnionAdSlot clone = this.slot.clone();
            this.bsoList.get(this.index).getSi();
            final UnionInteractionAd.UnionInteractionAdListener interactionListener = new UnionInteractionAd.UnionInteractionAdListener() {
                // Load errors are ignored here, so nothing is added to the cache for this entry.
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onLoad(List<UnionInteractionAd> list) {
                    // The first load for a slot stores the listener's own list as the cache entry,
                    // and later loads append to it. The whole list is re-sorted with
                    // ComparatorSort after each load.
                    if (AdCacheLoader.interactionAdCache.get(clone.getSlotId()) != null) {
                        AdCacheLoader.interactionAdCache.get(clone.getSlotId()).addAll(list);
                    } else {
                        AdCacheLoader.interactionAdCache.put(clone.getSlotId(), list);
                    }
                    Collections.sort(AdCacheLoader.interactionAdCache.get(clone.getSlotId()), new ComparatorSort());
                    AdCacheLoader.interactionAdCache.get(clone.getSlotId()).size();
                }
            };
            clone.setWf_switch("2");
            String id = this.bsoList.get(this.index).getId();
            String si = this.bsoList.get(this.index).getSi();
            clone.setValid_time(this.bsoList.get(this.index).getVt());
            clone.setUnitId(si);
            // The start event is reported only when the slot's preload cache already holds
            // entries; an absent or empty list skips it.
            List list = AdCacheLoader.interactionPreloadCache.get(clone.getSlotId());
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
