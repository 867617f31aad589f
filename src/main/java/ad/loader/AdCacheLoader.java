package ad.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's cache and preload manager (the rest of it comes with the ad loading): the cached reward
 * ads by slot, the reward flags the ads read, and the preload requests the ads make when shown.
 */
public class AdCacheLoader {

    private static final AdCacheLoader INSTANCE = new AdCacheLoader();

    /** Cached reward ads by slot id, highest cpm first. */
    public static final Map<Long, List<UnionRewardVideoAd>> rewardVideoMap = new ConcurrentHashMap<>();
    /** The reward is paid as the second (doubled) one: reward callbacks pass 2 instead of 1. */
    public static volatile boolean secondIndex;
    /** A TT reward of type 0 arrived for the ad shown last. */
    public static volatile boolean rewardArrived;

    /** Slot ids whose waterfall a shown ad asked to preload again, for the loader to run. */
    public final Set<Long> drawPreloads = ConcurrentHashMap.newKeySet();
    public final Set<Long> interactionPreloads = ConcurrentHashMap.newKeySet();

    public static AdCacheLoader getInstance() {
        return INSTANCE;
    }

    public void preloadDrawAdWf(UnionAdSlot slot) {
        if (slot != null) {
            drawPreloads.add(slot.getSlotId());
        }
    }

    public void preloadInteractionAdWf(UnionAdSlot slot) {
        if (slot != null) {
            interactionPreloads.add(slot.getSlotId());
        }
    }
}
