package ad.loader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.config.AdInfo;

/** Ends the life of a shown ad when it closes: it can not be shown again, and its slot wants a new one. */
public final class AdLifecycleHelper {

    /** The last ended ad of each slot id, for the loader to refill. */
    static final Map<Long, AdInfo> endedBySlot = new ConcurrentHashMap<>();

    public static void onAdClosed(AdInfo info) {
        if (info != null) {
            AdCacheManager.markShown(info.cacheKey);
            endedBySlot.put(info.slotId, info);
        }
    }
}
