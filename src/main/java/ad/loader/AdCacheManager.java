package ad.loader;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import ad.config.AdInfo;
import chain.AdChain;

/** The cache side of a shown ad: which cached ads were shown, and whether a play earns the reward. */
public final class AdCacheManager {

    /** A full-screen play earns the reward from this long on. */
    static final long REWARD_PLAY_MS = 15000L;

    static final Set<String> shownKeys = ConcurrentHashMap.newKeySet();
    static final Map<AdChain, Integer> chainShows = Collections.synchronizedMap(new WeakHashMap<>());
    /** The network ad objects loaded for each slot, kept while they live. */
    static final Map<Long, Set<Object>> loadedBySlot = new ConcurrentHashMap<>();

    /** Marks the cached ad under cacheKey as shown, so it is not handed out again. */
    public static void markShown(String cacheKey) {
        if (!TextUtils.isEmpty(cacheKey)) {
            shownKeys.add(cacheKey);
        }
    }

    /** Counts a show of an ad that came through chain. */
    public static void recordShown(AdChain chain) {
        if (chain != null) {
            chainShows.merge(chain, 1, Integer::sum);
        }
    }

    /**
     * True when this network ad was already loaded for the slot (the same creative came back);
     * otherwise it is recorded and false is returned.
     */
    public static boolean isDuplicate(long slotId, Object ad) {
        if (ad == null) {
            return false;
        }
        Set<Object> loaded = loadedBySlot.computeIfAbsent(slotId,
                id -> Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>())));
        return !loaded.add(ad);
    }

    public static boolean isRewardValid(AdInfo info, long playMs) {
        return playMs >= REWARD_PLAY_MS;
    }
}
