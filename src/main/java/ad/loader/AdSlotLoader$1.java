package ad.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Splash listener for one slot. Only a successful load has any effect: errors, timeouts and
 * zoom-out do nothing, and zoom-out is never offered.
 */
public final class AdSlotLoader$1 implements UnionSplashAd.UnionSplashAdListener {
    public final AdCacheLoader this$0;
    public final UnionAdSlot val$adSlot;

    public AdSlotLoader$1(AdCacheLoader adSlotLoader, UnionAdSlot unionAdSlot) {
        this.this$0 = adSlotLoader;
        this.val$adSlot = unionAdSlot;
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
        // The first ad for a slot creates its list and later ads append to it, so splashAdCache
        // holds one growing list per slot ID.
        if (!AdCacheLoader.splashAdCache.containsKey(Long.valueOf(this.val$adSlot.getSlotId()))) {
            List arrayList = new ArrayList();
            arrayList.add(unionSplashAd);
            AdCacheLoader.splashAdCache.put(Long.valueOf(this.val$adSlot.getSlotId()), arrayList);
        } else {
            ((List) AdCacheLoader.splashAdCache.get(Long.valueOf(this.val$adSlot.getSlotId()))).add(unionSplashAd);
        }
        // Keep the cached splash ads for this slot ordered
        Collections.sort((List) AdCacheLoader.splashAdCache.get(Long.valueOf(this.val$adSlot.getSlotId())), new ComparatorSort());
        ((List) AdCacheLoader.splashAdCache.get(Long.valueOf(this.val$adSlot.getSlotId()))).size();
    }
}
