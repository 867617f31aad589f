/*
 * Counts the outcomes of the splash loads a SlotLoadTask started. Error, load and timeout each
 * increment the task's shared completedCount. Each then calls AdCacheLoader.onSplashSlotFinished
 * with the task's totalCount and the new completed count. Only onLoad also adds the ad to
 * splashAdMap, sorted with ComparatorSort.
 */
package ad.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SplashAdListener implements UnionSplashAd.UnionSplashAdListener {
   public final UnionAdSlot slot;
   public final SlotLoadTask outer;

   public SplashAdListener(SlotLoadTask outer, UnionAdSlot slot) {
      this.outer = outer;
      this.slot = slot;
   }

   @Override
   public final boolean isSupportZoomOut() {
      // Returning false declines zoom-out, and onZoomOut below does nothing.
      return false;
   }

   @Override
   public final void onError(int code, String message) {
      // The increment comes before the report, so the count passed already includes this callback.
      // With totalCount 3, the third callback of any kind passes 3.
      this.outer.completedCount.incrementAndGet();
      AdCacheLoader loader = this.outer.loader;
      long slotId = this.slot.getSlotId();
      SlotLoadTask task = this.outer;
      AdCacheLoader.onSplashSlotFinished(loader, slotId, task.listener, task.totalCount, task.completedCount.get());
   }

   @Override
   public final void onLoad(UnionSplashAd ad) {
      this.outer.completedCount.incrementAndGet();
      // The list is sorted after every insert, including the first.
      if (!AdCacheLoader.splashAdMap.containsKey(this.slot.getSlotId())) {
         List<UnionSplashAd> list = new ArrayList<>();
         list.add(ad);
         AdCacheLoader.splashAdMap.put(this.slot.getSlotId(), list);
      } else {
         AdCacheLoader.splashAdMap.get(this.slot.getSlotId()).add(ad);
      }

      Collections.sort(AdCacheLoader.splashAdMap.get(this.slot.getSlotId()), new ComparatorSort());
      AdCacheLoader.splashAdMap.get(this.slot.getSlotId()).size();
      // A null ad info reads as "null" here, so onSplashSlotFinished still runs.
      String.valueOf(ad.getAdInfo());
      AdCacheLoader loader = this.outer.loader;
      long slotId = this.slot.getSlotId();
      SlotLoadTask task = this.outer;
      AdCacheLoader.onSplashSlotFinished(loader, slotId, task.listener, task.totalCount, task.completedCount.get());
   }

   @Override
   public final void onTimeout() {
      this.slot.getUnitId();
      this.outer.completedCount.incrementAndGet();
      AdCacheLoader loader = this.outer.loader;
      long slotId = this.slot.getSlotId();
      SlotLoadTask task = this.outer;
      AdCacheLoader.onSplashSlotFinished(loader, slotId, task.listener, task.totalCount, task.completedCount.get());
   }

   @Override
   public final void onZoomOut() {
   }
}
