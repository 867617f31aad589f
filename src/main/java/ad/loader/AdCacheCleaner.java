/*
 * Prunes the per-slot ad lists that AdCacheLoader holds in static maps, and removes an ad from its
 * pool once it is used. Each prune method works on one map keyed by slot id. It keeps only the
 * entries whose ad type matches the expected constant and that still report valid. consumeAd picks
 * the pool from the ad's poolType. Every method catches and drops any exception, so a missing list
 * or a bad entry ends the call quietly.
 */
package ad.loader;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;

public final class AdCacheCleaner {
    /**
     * Walks the slot's list from the last index down to 0, so removing an entry never shifts the
     * entries still to be checked. For [A, B, C] with A and C stale, index 2 removes C, index 1
     * keeps B and index 0 removes A, leaving [B]. The guard skips absent, null or empty lists.
     */
    public static void pruneFullScreenAds(long slotId) {
        try {
            if (AdCacheLoader.fullScreenAds.containsKey(slotId) && AdCacheLoader.fullScreenAds.get(slotId) != null && AdCacheLoader.fullScreenAds.get(slotId).size() > 0) {
                for (int size = AdCacheLoader.fullScreenAds.get(slotId).size() - 1; size >= 0; size--) {
                    if (AdCpmHelper.AD_TYPE_MAIN != AdCacheLoader.fullScreenAds.get(Long.valueOf(slotId)).get(size).getAdInfo().adType || !AdCacheLoader.fullScreenAds.get(slotId).get(size).isValid()) {
                        AdCacheLoader.fullScreenAds.get(slotId).remove(size);
                    }
                }
            }
        } catch (Exception e) {
            // failures are ignored
        }
    }

    public static void pruneRewardAds(long slotId) {
        try {
            if (AdCacheLoader.rewardAds.containsKey(slotId) && AdCacheLoader.rewardAds.get(slotId) != null && AdCacheLoader.rewardAds.get(slotId).size() > 0) {
                for (int size = AdCacheLoader.rewardAds.get(slotId).size() - 1; size >= 0; size--) {
                    if (AdCpmHelper.AD_TYPE_MAIN != AdCacheLoader.rewardAds.get(Long.valueOf(slotId)).get(size).getAdInfo().adType || !AdCacheLoader.rewardAds.get(slotId).get(size).isValid()) {
                        AdCacheLoader.rewardAds.get(slotId).remove(size);
                    }
                }
            }
        } catch (Exception e) {
            // failures are ignored
        }
    }

    /**
     * Same backward prune as the other three methods, but the type kept here is AD_TYPE_SPLASH,
     * not AD_TYPE_MAIN.
     */
    public static void pruneSplashAds(long slotId) {
        try {
            if (AdCacheLoader.splashAds.containsKey(slotId) && AdCacheLoader.splashAds.get(slotId) != null && AdCacheLoader.splashAds.get(slotId).size() > 0) {
                for (int size = AdCacheLoader.splashAds.get(slotId).size() - 1; size >= 0; size--) {
                    if (AdCpmHelper.AD_TYPE_SPLASH != AdCacheLoader.splashAds.get(Long.valueOf(slotId)).get(size).getAdInfo().adType || !AdCacheLoader.splashAds.get(slotId).get(size).isValid()) {
                        AdCacheLoader.splashAds.get(slotId).remove(size);
                    }
                }
            }
        } catch (Exception e) {
            // failures are ignored
        }
    }

    public static void pruneInterstitialAds(long slotId) {
        try {
            if (AdCacheLoader.interstitialAds.containsKey(slotId) && AdCacheLoader.interstitialAds.get(slotId) != null && AdCacheLoader.interstitialAds.get(slotId).size() > 0) {
                for (int size = AdCacheLoader.interstitialAds.get(slotId).size() - 1; size >= 0; size--) {
                    if (AdCpmHelper.AD_TYPE_MAIN != AdCacheLoader.interstitialAds.get(Long.valueOf(slotId)).get(size).getAdInfo().adType || !AdCacheLoader.interstitialAds.get(slotId).get(size).isValid()) {
                        AdCacheLoader.interstitialAds.get(slotId).remove(size);
                    }
                }
            }
        } catch (Exception e) {
            // failures are ignored
        }
    }

    /**
     * A poolType of "2" prunes the slot's interstitial list and "3" removes the first pendingAds
     * entry. Any other value removes index 0 of the slot's fullScreenCache, which RewardLoadTask
     * keeps sorted with FullComparatorSort.
     */
    public static void consumeAd(UnionFullScreenVideoAd unionFullScreenVideoAd) {
        try {
            long slotId = unionFullScreenVideoAd.getAdInfo().slotId;
            if ("2".equals(unionFullScreenVideoAd.getAdInfo().poolType)) {
                for (int i = 0; i < AdCacheLoader.interstitialAds.get(slotId).size(); i++) {
                    AdCacheLoader.interstitialAds.get(slotId).get(i).getCpm();
                    AdCacheLoader.interstitialAds.get(slotId).get(i).getCacheTime();
                }
                pruneInterstitialAds(slotId);
                return;
            }
            if ("3".equals(unionFullScreenVideoAd.getAdInfo().poolType)) {
                AdCacheLoader.pendingAds.remove(0);
                return;
            }
            for (int i = 0; i < AdCacheLoader.fullScreenCache.get(slotId).size(); i++) {
                AdCacheLoader.fullScreenCache.get(slotId).get(i).getCpm();
                AdCacheLoader.fullScreenCache.get(slotId).get(i).getCacheTime();
            }
            // If the slot has no cache list, or the list is empty, this line throws and the catch
            // ends the call with nothing removed.
            AdCacheLoader.fullScreenCache.get(slotId).remove(0);
        } catch (Exception e) {
            // failures are ignored
        }
    }
}
