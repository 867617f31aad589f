/*
 * Takes a cached splash ad for the slot from SplashAdCache. If the loader has not timed out, it
 * hands the ad to the listener. When no ad is found, it calls the listener's onTimeout instead.
 * Unlike SplashFetchTask, it leaves the loader's splash handler alone.
 */
package ad.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;

public final class SplashLoadTask implements Runnable {
   public final AdCacheLoader loader;
   public final UnionAdSlot slot;
   public final UnionSplashAd.UnionSplashAdListener listener;

   public SplashLoadTask(AdCacheLoader loader, UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener) {
      this.loader = loader;
      this.slot = slot;
      this.listener = listener;
   }

   @Override
   public final void run() {
      try {
         UnionSplashAd ad = SplashAdCache.getSplashAd(this.slot.getSlotId(), AdCacheLoader.isSplashTimedOut(this.loader));
         if (this.listener != null && !AdCacheLoader.isSplashTimedOut(this.loader) && ad != null) {
            AdCacheLoader.onSplashLoaded(this.loader);
            this.listener.onLoad(ad);
         }

         UnionSplashAd.UnionSplashAdListener splashListener = this.listener;
         // An ad that is found after the timeout gets neither onLoad nor onTimeout.
         if (splashListener != null && ad == null) {
            splashListener.onTimeout();
         }
      } catch (Exception e) {
      }

   }
}
