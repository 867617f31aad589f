package ad.loader;

import com.lannevel.union.sdk.UnionSplashAd;

import java.util.List;

/** Hands out a slot's best cached splash ad. */
public final class SplashAdCache {

    /** The first valid splash of the slot's sorted list, taken out of it; null once timed out. */
    public static UnionSplashAd getSplashAd(long slotId, boolean timedOut) {
        List<UnionSplashAd> list = AdCacheLoader.splashAdCache.get(slotId);
        if (timedOut || list == null) {
            return null;
        }
        synchronized (list) {
            while (!list.isEmpty()) {
                UnionSplashAd ad = list.remove(0);
                if (ad.isValid()) {
                    return ad;
                }
            }
        }
        return null;
    }
}
