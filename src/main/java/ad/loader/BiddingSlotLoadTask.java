/*
 * Runs one bidding load for the slot id that the adx manager names as its bidding slot. Per-slot
 * state is shared through AdCacheLoader's biddingLoading and biddingRetryCount maps. A run starts
 * only when the cached settings pass the si check, no load is marked running, and the stored retry
 * count is below the manager's limit. It marks the slot as loading, builds a one-ad bidding slot,
 * and passes the filtered waterfall to loadRewardAd with a reward listener and a full-screen
 * listener. Each listener path that runs to its end clears the loading flag and calls
 * checkNextLoad on the same loader.
 */
package ad.loader;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.FullComparatorSort;
import ad.report.AdEventReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BiddingSlotLoadTask implements Runnable {
    public final AdCacheLoader loader;

    public BiddingSlotLoadTask(AdCacheLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
        // The slot asks for a single ad and takes its type from the manager's waterfall slot type
        // for the same id. It is final so the listeners can report on it.
        final UnionAdSlot build = new UnionAdSlot.Builder().setSlotId(biddingSlotId).setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(biddingSlotId)).setAdCount(1).build();
        final List slotSettings = SlotSettingsCache.getSlotSettings(biddingSlotId);
        // obj is non-null only when settings exist, the list is non-empty and the first entry has
        // a non-empty si. Otherwise run returns without touching any shared map.
        Object obj = (slotSettings == null || slotSettings.size() == 0 || TextUtils.isEmpty(((AdSetting.Data.As.Wf.So) slotSettings.get(0)).getSi())) ? null : 1;
        if (obj != null) {
            int retryCount = AdTool.getAdTool().getAdxManager().getRetryCount(biddingSlotId);
            // Skip while a bidding load for this slot is running or the retry limit is reached
            if (!AdCacheLoader.biddingLoading.containsKey(biddingSlotId) || AdCacheLoader.biddingLoading.get(biddingSlotId) == null || !AdCacheLoader.biddingLoading.get(biddingSlotId).booleanValue()) {
                // The limit is checked only when no load is running. With a limit of 2, the stored
                // counts go -1, 0, 1, 2 over four loads, and the fifth run returns here because 2
                // >= 2.
                if (AdCacheLoader.biddingRetryCount.containsKey(biddingSlotId) && AdCacheLoader.biddingRetryCount.get(biddingSlotId) != null && AdCacheLoader.biddingRetryCount.get(biddingSlotId).intValue() >= retryCount) {
                    return;
                }
                // The flag is set before the load starts, so a run that begins before a listener
                // fires skips this slot.
                AdCacheLoader.biddingLoading.put(biddingSlotId, true);
                (AdCacheLoader.biddingRetryCount.containsKey(biddingSlotId) ? AdCacheLoader.biddingRetryCount : AdCacheLoader.biddingRetryCount).put(biddingSlotId, Integer.valueOf(AdCacheLoader.biddingRetryCount.containsKey(biddingSlotId) ? 1 + AdCacheLoader.biddingRetryCount.get(biddingSlotId).intValue() : -1));
                AdCacheLoader.biddingRetryCount.get(biddingSlotId);
                build.setBiddingSlot(true);
                build.setBidding(true);
                CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> waterfallList = SlotSettingsCache.filterSettings(biddingSlotId, slotSettings);
                build.getSlotId();
                waterfallList.size();
                AdCacheLoader.loadRewardAd(this.loader, waterfallList, build, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                    @Override
                    public void onError(int i, String str) {
                        // A failed reward load clears the flag, reports load finished and moves
                        // on. The retry count is not reset here, so repeated failures keep moving
                        // toward the limit.
                        AdCacheLoader.biddingLoading.put(biddingSlotId, false);
                        AdCacheLoader.biddingRetryCount.get(biddingSlotId);
                        AdEventReporter.reportLoadFinished(build);
                        AdCacheLoader.checkNextLoad(BiddingSlotLoadTask.this.loader);
                    }

                    @Override
                    public void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
                        try {
                            // The flag is cleared first, so it stays cleared even if a later step
                            // in this block throws. checkNextLoad runs only when the whole block
                            // succeeds.
                            AdCacheLoader.biddingLoading.put(biddingSlotId, false);
                            AdEventReporter.reportLoadFinished(build);
                            Thread.currentThread().getName();
                            build.getSlotId();
                            unionRewardVideoAd.getCpm();
                            unionRewardVideoAd.getWfSort();
                            String source = unionRewardVideoAd.getAdInfo().source;
                            AdCacheLoader.biddingRetryCount.get(biddingSlotId);
                            build.getSlotId();
                            AdCacheLoader.rewardAdCache.get(build.getSlotId()).size();
                            AdCacheLoader.checkNextLoad(BiddingSlotLoadTask.this.loader);
                        } catch (Exception e) {
                            AdCacheLoader.biddingRetryCount.get(biddingSlotId);
                            e.getMessage();
                        }
                    }
                }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                    @Override
                    public void onError(int i, String str) {
                        // A full-screen failure clears the flag and moves on without reporting
                        // load finished, unlike the reward error path.
                        AdCacheLoader.biddingLoading.put(biddingSlotId, false);
                        AdCacheLoader.checkNextLoad(BiddingSlotLoadTask.this.loader);
                    }

                    @Override
                    public void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
                        try {
                            unionFullScreenVideoAd.getCpm();
                            // An existing per-slot list in fullScreenVideoCache gets the ad
                            // appended and is re-sorted with FullComparatorSort. A missing list is
                            // created holding only this ad, which needs no sort.
                            if (AdCacheLoader.fullScreenVideoCache.containsKey(build.getSlotId())) {
                                AdCacheLoader.fullScreenVideoCache.get(build.getSlotId()).add(unionFullScreenVideoAd);
                                Collections.sort(AdCacheLoader.fullScreenVideoCache.get(build.getSlotId()), new FullComparatorSort());
                            } else {
                                List arrayList = new ArrayList();
                                arrayList.add(unionFullScreenVideoAd);
                                AdCacheLoader.fullScreenVideoCache.put(build.getSlotId(), arrayList);
                            }
                            build.getSlotId();
                            AdCacheLoader.fullScreenVideoCache.get(build.getSlotId()).size();
                            slotSettings.size();
                            AdCacheLoader.biddingLoading.put(biddingSlotId, false);
                            AdCacheLoader.checkNextLoad(BiddingSlotLoadTask.this.loader);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
            }
        }
    }
}
