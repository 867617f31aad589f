/*
 * Takes a cached splash ad for the slot from SplashAdCache. If the loader has not timed out, it
 * delivers the ad to the listener. Before delivery it clears every pending callback and message on
 * the loader's splash handler and calls onSplashLoaded.
 */
package ad.loader;

import com.lannevel.union.sdk.UnionSplashAd;

public final class SplashFetchTask implements Runnable {
   public final AdCacheLoader loader;
   public final long slotId;
   public final UnionSplashAd.UnionSplashAdListener listener;

   public SplashFetchTask(AdCacheLoader loader, long slotId, UnionSplashAd.UnionSplashAdListener listener) {
      this.loader = loader;
      this.slotId = slotId;
      this.listener = listener;
   }

   @Override
   public final void run() {
      try {
         UnionSplashAd ad = SplashAdCache.getSplashAd(this.slotId, AdCacheLoader.isSplashTimedOut(this.loader));
         // The timeout flag is read again after the fetch, so a timeout during getSplashAd still
         // blocks delivery.
         if (this.listener != null && ad != null && !AdCacheLoader.isSplashTimedOut(this.loader)) {
            AdCacheLoader.getSplashHandler(this.loader).removeCallbacksAndMessages(null);
            AdCacheLoader.onSplashLoaded(this.loader);
            this.listener.onLoad(ad);
         }
      } catch (Exception e) {
      }

   }
}
