/*
 * Starts one step of an interaction ad waterfall. It takes the next source entry, fills a slot
 * from the outer task with that entry's unit, price, sort order, validity and slot type, reports
 * the start and asks AdCacheLoader to load from that source. The remaining entries and the
 * listener go into an AdChainLoader along with the same slot.
 */
package ad.loader;

import adchain.AdChainLoader;
import ad.report.AdEventReporter;

import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;

import java.util.List;

public final class InteractionLoadTask implements Runnable {
   public final InteractionPreloadTask outer;
   public final List soList;
   public final UnionInteractionAd.UnionInteractionAdListener listener;

   public InteractionLoadTask(InteractionPreloadTask outer, List soList, UnionInteractionAd.UnionInteractionAdListener listener) {
      this.outer = outer;
      this.soList = soList;
      this.listener = listener;
   }

   @Override
   public final void run() {
      try {
         UnionAdSlot slot = this.outer.slot.clone();
         AdTypeInfo info = AdCacheLoader.pollAdTypeInfo(this.soList);
         // With no entry to use, the task stops without calling the listener.
         if (info == null) {
            return;
         }

         // The first entry is dropped from the list before that list is handed to AdChainLoader
         // below.
         this.soList.remove(0);
         slot.setWf_switch("1");
         String source = info.getSource();
         String unitId = info.getUnitId();
         slot.setCpm(info.getCpm());
         slot.setWf_sort("" + info.getWf_sort());
         slot.setValid_time(info.getValid_time());
         slot.setUnitId(unitId);
         slot.setSlotType(info.getSt());
         AdEventReporter.reportStart(slot, source);
         AdChainLoader chainLoader = new AdChainLoader(slot, this.soList, this.listener);
         AdCacheLoader.loadAdFromSource(slot, source, this.listener, chainLoader);
      } catch (Exception e) {
      }

   }
}
