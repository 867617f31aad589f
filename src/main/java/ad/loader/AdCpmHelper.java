package ad.loader;

import android.text.TextUtils;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

import ad.config.AdInfo;

/** Prices of the cached ads: which unit already has a cached ad, the best ad of a slot, their average cpm. */
public final class AdCpmHelper {

    /** True when the reward cache already holds an ad loaded from this unit id. */
    public static boolean hasCachedAd(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            return false;
        }
        for (AdInfo info : cachedInfos()) {
            if (unitId.equals(info.unitId)) {
                return true;
            }
        }
        return false;
    }

    /** The first (highest cpm) cached reward ad of the slot, or null. */
    public static AdInfo getCachedAd(long slotId) {
        List<UnionRewardVideoAd> ads = AdCacheLoader.rewardVideoMap.get(slotId);
        if (ads != null) {
            for (UnionRewardVideoAd ad : new ArrayList<>(ads)) {
                if (ad != null && ad.getAdInfo() != null) {
                    return ad.getAdInfo();
                }
            }
        }
        return null;
    }

    /** The average cpm of the cached reward ads; 0 when none has a cpm. */
    public static double getBaseCpm() {
        double sum = 0;
        int count = 0;
        for (AdInfo info : cachedInfos()) {
            try {
                sum += Double.parseDouble(info.cpm);
                count++;
            } catch (Exception e) {
                // an ad without a numeric cpm does not count
            }
        }
        return count == 0 ? 0 : sum / count;
    }

    private static List<AdInfo> cachedInfos() {
        List<AdInfo> infos = new ArrayList<>();
        for (List<UnionRewardVideoAd> ads : AdCacheLoader.rewardVideoMap.values()) {
            for (UnionRewardVideoAd ad : new ArrayList<>(ads)) {
                if (ad != null && ad.getAdInfo() != null) {
                    infos.add(ad.getAdInfo());
                }
            }
        }
        return infos;
    }
}
