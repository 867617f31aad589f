/*
 * Ends one interaction ad load for a slot. Both callbacks clear the slot's flag in
 * AdCacheLoader.slotLoading and report the load as finished. onLoad merges the returned ads into
 * AdCacheLoader.interactionAdMap. Both callbacks then hand a waterfall sort value to
 * onInteractionSlotResult.
 */
package ad.loader;

import ad.report.AdEventReporter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.Collections;
import java.util.List;

public final class InteractionAdListener implements UnionInteractionAd.UnionInteractionAdListener {
   public final AdCacheLoader loader;
   public final UnionAdSlot slot;
   /**
    * Kept apart from slot. onLoad clears the loading flag under this value, while everything else
    * in the class keys by slot.getSlotId().
    */
   public final long slotId;

   public InteractionAdListener(AdCacheLoader loader, UnionAdSlot slot, long slotId) {
      this.loader = loader;
      this.slot = slot;
      this.slotId = slotId;
   }

   @Override
   public final void onError(int code, String message) {
      AdCacheLoader.slotLoading.put(this.slot.getSlotId(), Boolean.FALSE);
      AdCacheLoader.timeoutListeners.get(this.slot.getSlotId());
      AdEventReporter.reportLoadFinished(this.slot);
      AdCacheLoader.onInteractionSlotResult(this.loader, this.slot.getSlotId(), "-1");
   }

   @Override
   public final void onLoad(List<UnionInteractionAd> list) {
      AdCacheLoader.slotLoading.put(this.slotId, Boolean.FALSE);
      AdEventReporter.reportLoadFinished(this.slot);
      if (list != null) {
         // With a cached list present, the new ads are appended one by one and the list is
         // re-sorted with ComparatorSort. Otherwise the incoming list itself becomes the cache
         // entry, and it is not sorted here.
         if (AdCacheLoader.interactionAdMap.get(this.slot.getSlotId()) != null) {
            for(int i = 0; i < list.size(); ++i) {
               AdCacheLoader.interactionAdMap.get(this.slot.getSlotId()).add(list.get(i));
            }

            Collections.sort(AdCacheLoader.interactionAdMap.get(this.slot.getSlotId()), new ComparatorSort());
         } else {
            AdCacheLoader.interactionAdMap.put(this.slot.getSlotId(), list);
         }

         // This uses the incoming list's first ad, not the top of the sorted cache. An empty list
         // reports "-1" as onError does. A null list reports nothing.
         AdCacheLoader.onInteractionSlotResult(this.loader, this.slot.getSlotId(), list.isEmpty() ? "-1" : list.get(0).getWfSort());
      }
   }
}
