/*
 * Builds the waterfall for an interaction slot and starts it on a thread pool. soList is trimmed
 * by the slot's index from AdErrorReporter. The task also makes sure interactionAdMap holds a list
 * for the slot, then submits an InteractionLoadTask with a listener bound to this task.
 */
package ad.loader;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.ArrayList;
import java.util.List;

public final class InteractionPreloadTask implements Runnable {
   public final AdCacheLoader loader;
   public final UnionAdSlot slot;
   public final List soList;

   public InteractionPreloadTask(AdCacheLoader loader, UnionAdSlot slot, List soList) {
      this.loader = loader;
      this.slot = slot;
      this.soList = soList;
   }

   @Override
   public final void run() {
      int limit = AdErrorReporter.getSlotIndex(this.slot.getSlotId());
      List<AdSetting.Data.As.Wf.So> waterfall = new ArrayList<>();
      int j = 0;
      // Take the entries up to and including the slot's index, or all of them when there is none.
      if (limit >= 0) {
         // The index becomes a count. For example, index 2 gives limit 3, so entries 0 to 2 are
         // taken. If soList holds only 2 entries, j = 2 is skipped because 3 > 2 and 2 is not
         // below 2.
         limit++;
         for(; j < limit; ++j) {
            if (limit <= this.soList.size() || j < this.soList.size()) {
               waterfall.add((AdSetting.Data.As.Wf.So)this.soList.get(j));
            }
         }
      } else {
         for(; j < this.soList.size(); ++j) {
            waterfall.add((AdSetting.Data.As.Wf.So)this.soList.get(j));
         }
      }

      waterfall.size();
      // InteractionLoadListener caches and reports nothing unless this list exists, so it is
      // created empty beforehand.
      if (!AdCacheLoader.interactionAdMap.containsKey(this.slot.getSlotId())) {
         AdCacheLoader.interactionAdMap.put(this.slot.getSlotId(), new ArrayList<>());
      }

      InteractionLoadListener listener = new InteractionLoadListener(this);
      ExecutorServiceFactory.getThreadPool(6).submit(new InteractionLoadTask(this, waterfall, listener));
   }
}
