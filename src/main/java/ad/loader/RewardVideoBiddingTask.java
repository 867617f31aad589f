/*
 * Runs one bidding round for reward video slots. It cancels the dispatcher's pending countdown.
 * While dispatcher.count is below bmc, it also starts a CountdownRetryTimer after a random delay.
 * Then, for each slot id, it calls pruneSplashAds and dispatches one load per bidding source
 * entry. RewardVideoCacheListener or FullScreenCacheListener stores each result.
 */
package ad.loader;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.List;
import java.util.Random;

public final class RewardVideoBiddingTask implements Runnable {
   public final AdCacheLoader loader;
   public final List slotIds;
   /**
    * The only constructor sets this to false. Slots therefore never get setRty_cn, and the cache
    * listener calls preloadByCpm.
    */
   public final boolean isRetry;

   public RewardVideoBiddingTask(AdCacheLoader loader, List slotIds) {
      this.loader = loader;
      this.slotIds = slotIds;
      this.isRetry = false;
   }

   @Override
   public final void run() {
      AdDispatcher dispatcher = AdDispatcher.getInstance();
      AdDispatcher.TimeoutListener timeoutListener = AdCacheLoader.getTimeoutListener(this.loader);
      CountDownTimer timer = dispatcher.countDownTimer;
      if (timer != null) {
         timer.cancel();
      }

      AdSetting.Data.As.Brc control = AdTool.getAdTool().getAdxManager().getBiddingRequestControl();
      if (control != null) {
         int bbt = control.getBbt();
         int bst = control.getBst();
         int brt = control.getBrt();
         int bmc = control.getBmc();
         if (dispatcher.count < bmc) {
            // Random delay in seconds before the next bidding round.
            int delaySeconds = new Random().nextInt(bbt - bst) + bst - brt;
            CountdownRetryTimer retryTimer = new CountdownRetryTimer(dispatcher, delaySeconds * 1000, timeoutListener);
            dispatcher.countDownTimer = retryTimer;
            retryTimer.start();
         }
      }

      for(int i = 0; i < this.slotIds.size(); ++i) {
         List<AdSetting.Data.As.Wf.Bso> bsoListNew = AdTool.getAdTool().getAdxManager().getBsoListNew((Long)this.slotIds.get(i));
         AdCacheCleaner.pruneSplashAds((Long)this.slotIds.get(i));
         if (bsoListNew != null && bsoListNew.size() > 0) {
            for(int j = 0; j < bsoListNew.size(); ++j) {
               // Each source entry gets its own one-ad slot and its own pair of listeners bound to
               // that slot.
               UnionAdSlot slot = (new UnionAdSlot.Builder()).setSlotId((Long)this.slotIds.get(i)).setAdCount(1).build();
               this.slotIds.get(i);
               if (this.isRetry) {
                  slot.setRty_cn(1);
               }

               AdDispatcher.getInstance();
               AdDispatcher.loadAd(slot, bsoListNew.get(j), new RewardVideoCacheListener(this, slot), new FullScreenCacheListener(this, slot));
            }
         }
      }

   }
}
