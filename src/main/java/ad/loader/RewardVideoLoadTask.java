/*
 * Dispatches reward video loads for a list of slot ids through AdDispatcher.loadAd. For each slot
 * it first calls pruneFullScreenAds and pruneInterstitialAds. It then builds a one-ad UnionAdSlot
 * for each entry of the slot's bso list and pairs it with RewardVideoLoadListener and
 * FullScreenVideoLoadListener.
 */
package ad.loader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.List;

public final class RewardVideoLoadTask implements Runnable {
   public final AdCacheLoader loader;
   public final List slotIds;
   public final boolean isRetry;

   public RewardVideoLoadTask(AdCacheLoader loader, List slotIds) {
      this.loader = loader;
      this.slotIds = slotIds;
      this.isRetry = false;
   }

   @Override
   public final void run() {
      for(int i = 0; i < this.slotIds.size(); ++i) {
         List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList((Long)this.slotIds.get(i));
         AdCacheCleaner.pruneFullScreenAds((Long)this.slotIds.get(i));
         AdCacheCleaner.pruneInterstitialAds((Long)this.slotIds.get(i));
         if (bsoList != null && bsoList.size() > 0) {
            for(int j = 0; j < bsoList.size(); ++j) {
               // A fresh slot per entry gives each load its own listener pair bound to that slot
               // object.
               UnionAdSlot slot = (new UnionAdSlot.Builder()).setSlotId((Long)this.slotIds.get(i)).setAdCount(1).build();
               this.slotIds.get(i);
               if (this.isRetry) {
                  slot.setRty_cn(1);
               }

               AdDispatcher.getInstance();
               AdDispatcher.loadAd(slot, bsoList.get(j), new RewardVideoLoadListener(this, slot), new FullScreenVideoLoadListener(this, slot));
            }
         }
      }

   }
}
