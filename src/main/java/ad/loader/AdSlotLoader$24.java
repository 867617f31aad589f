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
 * Loads reward and full-screen ads for val$adSlot from the waterfall entries that findSlotIndex
 * picks for val$realCpm. val$isFallback decides whether reward results lead on to loadFallback.
 */
public final class AdSlotLoader$24 implements Runnable {
    public final AdCacheLoader this$0;
    public final UnionAdSlot val$adSlot;
    public final boolean val$isFallback;
    public final long val$realCpm;

    public AdSlotLoader$24(AdCacheLoader adSlotLoader, UnionAdSlot unionAdSlot, long j, boolean z) {
        this.this$0 = adSlotLoader;
        this.val$adSlot = unionAdSlot;
        this.val$realCpm = j;
        this.val$isFallback = z;
    }

    @Override
    public void run() {
        List slotSettings = SlotSettingsCache.getSlotSettings(this.val$adSlot.getSlotId());
        // Proceeds only when settings exist and the first entry has a non-empty si.
        Object obj = (slotSettings == null || slotSettings.size() == 0 || TextUtils.isEmpty(((AdSetting.Data.As.Wf.So) slotSettings.get(0)).getSi())) ? null : 1;
        if (obj != null) {
            int findSlotIndex = AdCpmHelper.findSlotIndex(this.val$realCpm, slotSettings);
            // A negative index loads nothing.
            if (findSlotIndex >= 0) {
                // An index past the end is clamped to the last entry. For example, with 5 settings
                // an index of 7 becomes 4, and all five entries are loaded.
                if (findSlotIndex + 1 > slotSettings.size()) {
                    findSlotIndex = slotSettings.size() - 1;
                }
                // Load only the waterfall entries up to the found index
                CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
                // The bound is inclusive: an index of 2 copies entries 0, 1 and 2.
                for (int i = 0; i < findSlotIndex + 1; i++) {
                    copyOnWriteArrayList.add((AdSetting.Data.As.Wf.So) slotSettings.get(i));
                }
                final List list = slotSettings;
                this.val$adSlot.getSlotId();
                copyOnWriteArrayList.size();
                final boolean z = this.val$isFallback;
                AdCacheLoader.loadRewardAd(this.this$0, copyOnWriteArrayList, this.val$adSlot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                    @Override
                    public void onError(int i, String str) {
                        // Unless this run is itself a fallback, a failed reward load calls
                        // loadFallback with a cpm of "0".
                        if (!z) {
                            AdCacheLoader.reportRewardCpm(AdSlotLoader$24.this.this$0, AdSlotLoader$24.this.val$adSlot.getSlotId(), true, "0");
                        }
                    }

                    @Override
                    public void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
                        try {
                            Thread.currentThread().getName();
                            AdSlotLoader$24.this.val$adSlot.getSlotId();
                            unionRewardVideoAd.getCpm();
                            unionRewardVideoAd.getWfSort();
                            String str = unionRewardVideoAd.getAdInfo() == null ? null : unionRewardVideoAd.getAdInfo().source;
                            // The first reward ad for a slot creates its list. Later ads are
                            // appended and the list is re-sorted.
                            if (AdCacheLoader.rewardVideoCache.containsKey(Long.valueOf(AdSlotLoader$24.this.val$adSlot.getSlotId()))) {
                                ((List) AdCacheLoader.rewardVideoCache.get(Long.valueOf(AdSlotLoader$24.this.val$adSlot.getSlotId()))).add(unionRewardVideoAd);
                                Collections.sort((List) AdCacheLoader.rewardVideoCache.get(Long.valueOf(AdSlotLoader$24.this.val$adSlot.getSlotId())), new ComparatorSort());
                            } else {
                                List arrayList = new ArrayList();
                                arrayList.add(unionRewardVideoAd);
                                AdCacheLoader.rewardVideoCache.put(Long.valueOf(AdSlotLoader$24.this.val$adSlot.getSlotId()), arrayList);
                            }
                            AdSlotLoader$24.this.val$adSlot.getSlotId();
                            ((List) AdCacheLoader.rewardVideoCache.get(Long.valueOf(AdSlotLoader$24.this.val$adSlot.getSlotId()))).size();
                            // Only after caching does a non-fallback run pass the loaded ad's cpm
                            // to loadFallback.
                            if (!z) {
                                AdCacheLoader.reportRewardCpm(AdSlotLoader$24.this.this$0, AdSlotLoader$24.this.val$adSlot.getSlotId(), true, unionRewardVideoAd.getCpm());
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                    // Full-screen errors are ignored and never lead to loadFallback.
                    @Override
                    public void onError(int i, String str) {
                    }

                    @Override
                    public void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
                        try {
                            unionFullScreenVideoAd.getCpm();
                            // Full-screen results go into fullScreenPreloadCache, with the same
                            // create-or-append-and-sort rule, and never call loadFallback.
                            if (AdCacheLoader.fullScreenPreloadCache.containsKey(Long.valueOf(AdSlotLoader$24.this.val$adSlot.getSlotId()))) {
                                ((List) AdCacheLoader.fullScreenPreloadCache.get(Long.valueOf(AdSlotLoader$24.this.val$adSlot.getSlotId()))).add(unionFullScreenVideoAd);
                                Collections.sort((List) AdCacheLoader.fullScreenPreloadCache.get(Long.valueOf(AdSlotLoader$24.this.val$adSlot.getSlotId())), new FullComparatorSort());
                            } else {
                                List arrayList = new ArrayList();
                                arrayList.add(unionFullScreenVideoAd);
                                AdCacheLoader.fullScreenPreloadCache.put(Long.valueOf(AdSlotLoader$24.this.val$adSlot.getSlotId()), arrayList);
                            }
                            AdSlotLoader$24.this.val$adSlot.getSlotId();
                            ((List) AdCacheLoader.fullScreenVideoCache.get(Long.valueOf(AdSlotLoader$24.this.val$adSlot.getSlotId()))).size();
                            list.size();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
            }
        }
    }
}
