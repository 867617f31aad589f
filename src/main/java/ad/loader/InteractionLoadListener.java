/*
 * Receives the interaction ads from the waterfall that InteractionPreloadTask starts and appends
 * them to the slot's list in AdCacheLoader.interactionAdMap. The list is then re-sorted with
 * ComparatorSort, and the first incoming ad's waterfall sort value goes to
 * onInteractionSlotResult. Loader and slot are read from the outer task, so results are credited
 * to the slot that task was built for.
 */
package ad.loader;

import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.Collections;
import java.util.List;

public final class InteractionLoadListener implements UnionInteractionAd.UnionInteractionAdListener {
   public final InteractionPreloadTask outer;

   public InteractionLoadListener(InteractionPreloadTask outer) {
      this.outer = outer;
   }

   @Override
   public final void onError(int code, String message) {
      // An error reports "-1" for the slot, the same value InteractionAdListener sends on failure.
      InteractionPreloadTask task = this.outer;
      AdCacheLoader.onInteractionSlotResult(task.loader, task.slot.getSlotId(), "-1");
   }

   @Override
   public final void onLoad(List<UnionInteractionAd> list) {
      // This needs a non-empty list, a non-null first element and an existing cache list.
      // Otherwise nothing is cached or reported.
      if (list != null && !list.isEmpty() && list.get(0) != null && AdCacheLoader.interactionAdMap.get(this.outer.slot.getSlotId()) != null) {
         for(int i = 0; i < list.size(); ++i) {
            AdCacheLoader.interactionAdMap.get(this.outer.slot.getSlotId()).add(list.get(i));
         }

         Collections.sort(AdCacheLoader.interactionAdMap.get(this.outer.slot.getSlotId()), new ComparatorSort());
         AdCacheLoader.interactionAdMap.get(this.outer.slot.getSlotId()).size();
         AdCacheLoader.interactionAdMap.get(this.outer.slot.getSlotId()).get(0).getCpm();
         InteractionPreloadTask task = this.outer;
         AdCacheLoader.onInteractionSlotResult(task.loader, task.slot.getSlotId(), list.get(0).getWfSort());
      }
   }
}
