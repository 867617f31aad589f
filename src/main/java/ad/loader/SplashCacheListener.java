/*
 * Collects loaded splash ads into AdCacheLoader.splashAdCache, one list per slot id, and ignores
 * errors, timeouts and zoom-out. isSupportZoomOut reports zoom-out as unsupported.
 */
package ad.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SplashCacheListener implements UnionSplashAd.UnionSplashAdListener {
    public final AdCacheLoader loader;
    public final UnionAdSlot slot;

    public SplashCacheListener(AdCacheLoader loader, UnionAdSlot slot) {
        this.loader = loader;
        this.slot = slot;
    }

    @Override
    public void onError(int i, String str) {
    }

    @Override
    public boolean isSupportZoomOut() {
        return false;
    }

    @Override
    public void onZoomOut() {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onLoad(UnionSplashAd unionSplashAd) {
        // A missing list is created with this ad, and an existing one is appended to. Either way
        // the list is sorted afterwards, which leaves a single-item list unchanged.
        if (!AdCacheLoader.splashAdCache.containsKey(this.slot.getSlotId())) {
            List arrayList = new ArrayList();
            arrayList.add(unionSplashAd);
            AdCacheLoader.splashAdCache.put(this.slot.getSlotId(), arrayList);
        } else {
            AdCacheLoader.splashAdCache.get(this.slot.getSlotId()).add(unionSplashAd);
        }
        // Keep the cached splash ads for this slot ordered
        Collections.sort(AdCacheLoader.splashAdCache.get(this.slot.getSlotId()), new ComparatorSort());
        AdCacheLoader.splashAdCache.get(this.slot.getSlotId()).size();
    }
}
