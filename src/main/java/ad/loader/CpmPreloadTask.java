/*
 * Picks a cutoff in the slot's cached waterfall from realCpm and starts one loadRewardAd call over
 * the entries up to that cutoff. Results are cached by slot id: reward ads go into
 * rewardVideoCache and full-screen ads into fullScreenPreloadCache. Nothing is loaded when the
 * settings fail the si check or findSlotIndex returns a negative index. Exceptions inside either
 * onLoad are caught and dropped.
 */
package ad.loader;

import android.text.TextUtils;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ComparatorSort;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads reward and full-screen ads for slot from the waterfall entries that findSlotIndex
 * picks for realCpm. isFallback decides whether reward results lead on to preloadByCpm.
 */
public final class CpmPreloadTask implements Runnable {
    public final AdCacheLoader loader;
    public final UnionAdSlot slot;
    public final boolean isFallback;
    /**
     * findSlotIndex compares this cpm against the waterfall to decide how many entries to load.
     */
    public final long realCpm;

    public CpmPreloadTask(AdCacheLoader loader, UnionAdSlot slot, long realCpm, boolean isFallback) {
        this.loader = loader;
        this.slot = slot;
        this.realCpm = realCpm;
        this.isFallback = isFallback;
    }

    @Override
    public void run() {
        List slotSettings = SlotSettingsCache.getSlotSettings(this.slot.getSlotId());
        // obj is non-null only for a non-empty settings list whose first entry has a non-empty si.
        Object obj = (slotSettings == null || slotSettings.size() == 0 || TextUtils.isEmpty(((AdSetting.Data.As.Wf.So) slotSettings.get(0)).getSi())) ? null : 1;
        if (obj != null) {
            int findSlotIndex = AdCpmHelper.findSlotIndex(this.realCpm, slotSettings);
            // A negative index means no cutoff was found, and the task ends without loading.
            if (findSlotIndex >= 0) {
                // The index is clamped to the last entry. With 3 settings and an index of 5, the
                // index becomes 2, so entries 0 to 2 are loaded.
                if (findSlotIndex + 1 > slotSettings.size()) {
                    findSlotIndex = slotSettings.size() - 1;
                }
                // Load only the waterfall entries up to the found index
                CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
                // Index k yields k + 1 entries, so an index of 0 still loads the first entry.
                for (int i = 0; i < findSlotIndex + 1; i++) {
                    copyOnWriteArrayList.add((AdSetting.Data.As.Wf.So) slotSettings.get(i));
                }
                this.slot.getSlotId();
                copyOnWriteArrayList.size();
                AdCacheLoader.loadRewardAd(this.loader, copyOnWriteArrayList, this.slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                    @Override
                    public void onError(int i, String str) {
                        // Unless this run is itself a fallback, a failed reward load calls
                        // preloadByCpm with a cpm of "0".
                        if (!isFallback) {
                            AdCacheLoader.preloadByCpm(loader, slot.getSlotId(), true, "0");
                        }
                    }

                    @Override
                    public void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
                        try {
                            Thread.currentThread().getName();
                            slot.getSlotId();
                            unionRewardVideoAd.getCpm();
                            unionRewardVideoAd.getWfSort();
                            // A null getAdInfo gives a null source instead of throwing.
                            String source = unionRewardVideoAd.getAdInfo() == null ? null : unionRewardVideoAd.getAdInfo().source;
                            // An existing list gets the ad appended and is re-sorted with
                            // ComparatorSort. A missing list is created holding only this ad.
                            if (AdCacheLoader.rewardVideoCache.containsKey(slot.getSlotId())) {
                                AdCacheLoader.rewardVideoCache.get(slot.getSlotId()).add(unionRewardVideoAd);
                                Collections.sort(AdCacheLoader.rewardVideoCache.get(slot.getSlotId()), new ComparatorSort());
                            } else {
                                List arrayList = new ArrayList();
                                arrayList.add(unionRewardVideoAd);
                                AdCacheLoader.rewardVideoCache.put(slot.getSlotId(), arrayList);
                            }
                            slot.getSlotId();
                            AdCacheLoader.rewardVideoCache.get(slot.getSlotId()).size();
                            // Only after caching does a non-fallback run pass the loaded ad's cpm
                            // to preloadByCpm.
                            if (!isFallback) {
                                AdCacheLoader.preloadByCpm(loader, slot.getSlotId(), true, unionRewardVideoAd.getCpm());
                            }
                        } catch (Exception e) {
                            // Any exception while caching or in the follow-up preloadByCpm is
                            // swallowed, so a failure here neither retries nor takes the error
                            // path.
                            e.getMessage();
                        }
                    }
                }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                    // Full-screen errors are ignored and never lead to preloadByCpm.
                    @Override
                    public void onError(int i, String str) {
                    }

                    @Override
                    public void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
                        try {
                            unionFullScreenVideoAd.getCpm();
                            // Full-screen results go into fullScreenPreloadCache, with the same
                            // create-or-append-and-sort rule, and never call preloadByCpm.
                            if (AdCacheLoader.fullScreenPreloadCache.containsKey(slot.getSlotId())) {
                                AdCacheLoader.fullScreenPreloadCache.get(slot.getSlotId()).add(unionFullScreenVideoAd);
                                Collections.sort(AdCacheLoader.fullScreenPreloadCache.get(slot.getSlotId()), new FullComparatorSort());
                            } else {
                                List arrayList = new ArrayList();
                                arrayList.add(unionFullScreenVideoAd);
                                AdCacheLoader.fullScreenPreloadCache.put(slot.getSlotId(), arrayList);
                            }
                            slot.getSlotId();
                            AdCacheLoader.fullScreenVideoCache.get(slot.getSlotId()).size();
                            slotSettings.size();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
            }
        }
    }
}
