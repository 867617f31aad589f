/*
 * Runs one guarded load of a slot's ad settings and records the result in AdCacheLoader's shared
 * static maps. For each cache key, loadingFlags blocks a second run while one is in flight, and
 * attemptCounts caps runs at maxAttempts. The load goes through AdCacheLoader.loadRewardAd with a
 * reward listener and a full-screen listener. Each callback clears the flag, reports the finished
 * load and passes the result to the loader. A full-screen callback also adds the loaded ad to the
 * slot's sorted cache.
 */
package ad.loader;

import android.text.TextUtils;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.report.AdEventReporter;

public final class RewardLoadTask implements Runnable {
    public final AdCacheLoader loader;
    public final UnionAdSlot slot;
    public final long cacheKey;
    public final int maxAttempts;

    public RewardLoadTask(AdCacheLoader loader, UnionAdSlot slot, long cacheKey, int maxAttempts) {
        this.loader = loader;
        this.slot = slot;
        this.cacheKey = cacheKey;
        this.maxAttempts = maxAttempts;
    }

    @Override
    public void run() {
        List<AdSetting.Data.As.Wf.So> adSettings = SlotSettingsCache.getSlotSettings(slot.getSlotId());

        // The first setting must carry a non-empty si. Otherwise the run ends without touching the
        // flag or the counter.
        boolean canUseAdSetting = adSettings != null && adSettings.size() != 0
            && !TextUtils.isEmpty(adSettings.get(0).getSi());
        if (!canUseAdSetting) {
            return;
        }

        // a load for this key is already running
        if (AdCacheLoader.loadingFlags.containsKey(cacheKey) && AdCacheLoader.loadingFlags.get(cacheKey) != null && AdCacheLoader.loadingFlags.get(cacheKey)) {
            return;
        }

        // attempt limit reached
        if (AdCacheLoader.attemptCounts.containsKey(cacheKey) && AdCacheLoader.attemptCounts.get(cacheKey) != null && AdCacheLoader.attemptCounts.get(cacheKey) >= maxAttempts) {
            return;
        }

        // The flag is set before the counter grows, and the counter is never reset here. With
        // maxAttempts 3, runs one to three store 1, 2 and 3, and a fourth run returns at the limit
        // check.
        AdCacheLoader.loadingFlags.put(cacheKey, true);
        if (!AdCacheLoader.attemptCounts.containsKey(cacheKey)) {
            AdCacheLoader.attemptCounts.put(cacheKey, 1);
        } else {
            AdCacheLoader.attemptCounts.put(cacheKey, AdCacheLoader.attemptCounts.get(cacheKey) + 1);
        }
        // The slot carries the updated count, so the first attempt sends 1.
        slot.setRty_cn(AdCacheLoader.attemptCounts.get(cacheKey));

        CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> filteredAdSettings = SlotSettingsCache.filterSettings(slot.getSlotId(), adSettings);
        AdCacheLoader.loadRewardAd(loader, filteredAdSettings, slot,
            new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    // Clearing the flag lets the next run for this key load again. "-1" is the
                    // result passed on a failure, while a successful load passes the ad's wfSort.
                    AdCacheLoader.loadingFlags.put(cacheKey, false);
                    AdEventReporter.reportLoadFinished(slot);
                    AdCacheLoader.notifyLoadResult(loader, slot.getSlotId(), "-1");
                }

                @Override
                public void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
                    try {
                        // The flag is cleared first, so if a later step throws into the empty
                        // catch, the key is not left marked as loading.
                        AdCacheLoader.loadingFlags.put(cacheKey, false);
                        AdEventReporter.reportLoadFinished(slot);
                        Thread currentThread = Thread.currentThread();
                        String curThreadName = currentThread.getName();
                        unionRewardVideoAd.getCpm();
                        String adSource = unionRewardVideoAd.getAdInfo().source;
                        AdCacheLoader.rewardVideoCache.get(slot.getSlotId()).size();
                        AdCacheLoader.notifyLoadResult(loader, slot.getSlotId(), unionRewardVideoAd.getWfSort());
                    } catch (Exception e) {
                        // failures are ignored
                    }
                }
            },
            new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    AdCacheLoader.loadingFlags.put(cacheKey, false);
                    AdEventReporter.reportLoadFinished(slot);
                    AdCacheLoader.notifyLoadResult(loader, slot.getSlotId(), "-1");
                }

                @Override
                public void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
                    try {
                        AdCacheLoader.loadingFlags.put(cacheKey, false);
                        AdEventReporter.reportLoadFinished(slot);
                        unionFullScreenVideoAd.getCpm();
                        // A new ad joins the slot's existing list, and the whole list is re-sorted
                        // with FullComparatorSort. AdCacheCleaner.consumeAd relies on that order
                        // when it removes index 0. The first ad for a slot starts a new
                        // single-entry list.
                        if (AdCacheLoader.fullScreenCache.containsKey(slot.getSlotId())) {
                            AdCacheLoader.fullScreenCache.get(slot.getSlotId()).add(unionFullScreenVideoAd);
                            Collections.sort(AdCacheLoader.fullScreenCache.get(slot.getSlotId()), new FullComparatorSort());
                        } else {
                            List<UnionFullScreenVideoAd> cacheList = new ArrayList<UnionFullScreenVideoAd>();
                            cacheList.add(unionFullScreenVideoAd);
                            AdCacheLoader.fullScreenCache.put(slot.getSlotId(), cacheList);
                        }
                        AdCacheLoader.notifyLoadResult(loader, slot.getSlotId(), unionFullScreenVideoAd.getWfSort());
                    } catch (Exception e) {
                        // failures are ignored
                    }
                }
            });
    }
}
