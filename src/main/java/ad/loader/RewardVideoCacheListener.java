/*
 * Handles the bidding loads that RewardVideoBiddingTask dispatches for one slot. A successful load
 * flags the ad's info as preloaded and adds the ad to the slot's list, re-sorted with
 * ComparatorSort. Unless the outer task is a retry, it then calls preloadByCpm with the ad's CPM.
 * Errors leave the cache unchanged.
 */
package ad.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Caches each bidding reward video ad in AdCacheLoader.biddingRewardVideoMap, which is kept apart
 * from rewardVideoMap, and preloads by its CPM.
 */
public final class RewardVideoCacheListener implements UnionRewardVideoAd.UnionRewardVideoAdListener {
   public final UnionAdSlot slot;
   public final RewardVideoBiddingTask outer;

   public RewardVideoCacheListener(RewardVideoBiddingTask outer, UnionAdSlot slot) {
      this.outer = outer;
      this.slot = slot;
   }

   @Override
   public final void onError(int code, String message) {
      this.slot.getSlotId();
   }

   @Override
   public final void onLoad(UnionRewardVideoAd ad) {
      try {
         Thread.currentThread().getName();
         this.slot.getSlotId();
         ad.getCpm();
         // A null getAdInfo() gives no source here, and the ad is still cached.
         String source = ad.getAdInfo() == null ? null : ad.getAdInfo().source;
         if (ad.getAdInfo() != null) {
            // The flag is set before caching, so it is already true by the time the ad is visible
            // in the map.
            ad.getAdInfo().preloaded = true;
         }

         // A slot's first ad gets its own one-element list. Later ads are appended, and the list
         // is re-sorted.
         if (AdCacheLoader.biddingRewardVideoMap.containsKey(this.slot.getSlotId())) {
            AdCacheLoader.biddingRewardVideoMap.get(this.slot.getSlotId()).add(ad);
            Collections.sort(AdCacheLoader.biddingRewardVideoMap.get(this.slot.getSlotId()), new ComparatorSort());
         } else {
            List<UnionRewardVideoAd> list = new ArrayList<>();
            list.add(ad);
            AdCacheLoader.biddingRewardVideoMap.put(this.slot.getSlotId(), list);
         }

         // The outer task's only constructor fixes isRetry to false, so every cached ad passes
         // false and its own CPM to preloadByCpm.
         if (!this.outer.isRetry) {
            AdCacheLoader.preloadByCpm(this.outer.loader, this.slot.getSlotId(), false, ad.getCpm());
         }

         if (this.outer.isRetry) {
            this.slot.getSlotId();
            AdCacheLoader.biddingRewardVideoMap.get(this.slot.getSlotId()).size();
         } else {
            this.slot.getSlotId();
            AdCacheLoader.biddingRewardVideoMap.get(this.slot.getSlotId()).size();
         }
      } catch (Exception e) {
         // An exception during caching ends onLoad here. An ad that was already added stays in the
         // list.
         e.getMessage();
      }

   }
}
