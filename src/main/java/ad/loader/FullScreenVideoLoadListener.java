/*
 * Stores each full-screen video ad that RewardVideoLoadTask loads in
 * AdCacheLoader.fullScreenVideoMap, the same map FullScreenCacheListener fills for bidding.
 * Entries are keyed by slot id and re-sorted with FullComparatorSort. SDK errors and exceptions
 * thrown while caching are both absorbed without reaching the caller.
 */
package ad.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FullScreenVideoLoadListener implements UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {
   public final UnionAdSlot slot;
   public final RewardVideoLoadTask outer;

   public FullScreenVideoLoadListener(RewardVideoLoadTask outer, UnionAdSlot slot) {
      this.outer = outer;
      this.slot = slot;
   }

   @Override
   public final void onError(int code, String message) {
      this.slot.getSlotId();
   }

   @Override
   public final void onLoad(UnionFullScreenVideoAd ad) {
      try {
         this.slot.getSlotId();
         ad.getCpm();
         String source = ad.getAdInfo().source;
         String extra = ad.getAdInfo().extra;
         // A slot with no entry yet gets a new single-ad list. Otherwise the ad is appended and
         // the list re-sorted, so FullComparatorSort order holds after each insert.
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
         this.slot.getSlotId();
         e.getMessage();
      }

   }
}
