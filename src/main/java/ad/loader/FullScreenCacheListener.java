/*
 * Receives the full-screen video ads that RewardVideoBiddingTask requests and stores each one in
 * the shared AdCacheLoader.fullScreenVideoMap under its slot id. After every insert the list is
 * kept in FullComparatorSort order. onError does nothing, so a failed load leaves the cache
 * unchanged.
 */
package ad.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FullScreenCacheListener implements UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {
   public final UnionAdSlot slot;
   public final RewardVideoBiddingTask outer;

   public FullScreenCacheListener(RewardVideoBiddingTask outer, UnionAdSlot slot) {
      this.outer = outer;
      this.slot = slot;
   }

   @Override
   public final void onError(int code, String message) {
   }

   @Override
   public final void onLoad(UnionFullScreenVideoAd ad) {
      try {
         ad.getCpm();
         // A slot's first ad starts a one-element list, which needs no sort. Later ads are
         // appended, and then the whole list is re-sorted.
         if (AdCacheLoader.fullScreenVideoMap.containsKey(this.slot.getSlotId())) {
            AdCacheLoader.fullScreenVideoMap.get(this.slot.getSlotId()).add(ad);
            Collections.sort(AdCacheLoader.fullScreenVideoMap.get(this.slot.getSlotId()), new FullComparatorSort());
         } else {
            List<UnionFullScreenVideoAd> list = new ArrayList<>();
            list.add(ad);
            AdCacheLoader.fullScreenVideoMap.put(this.slot.getSlotId(), list);
         }

         this.slot.getSlotId();
         AdCacheLoader.fullScreenVideoMap.get(this.slot.getSlotId()).size();
      } catch (Exception e) {
         e.getMessage();
      }

   }
}
