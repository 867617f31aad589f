package ad.loader;

import android.text.TextUtils;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

import ad.config.AdInfo;

/** Prices of the cached ads: which unit already has a cached ad, the best ad of a slot, their average cpm. */
public final class AdCpmHelper {

    /**
     * The type a cached ad is kept under (AdInfo.adType). The loaders cache every ad as loaded
     * for its own slot, the default type, so both kinds of cache list keep this one.
     */
    public static final int AD_TYPE_MAIN = 0;
    public static final int AD_TYPE_SPLASH = AD_TYPE_MAIN;

    /** The last index of the waterfall whose cpm is at least realCpm; -1 when none is. */
    public static int findSlotIndex(long realCpm, List<AdSetting.Data.As.Wf.So> settings) {
        int index = -1;
        for (int i = 0; i < settings.size(); i++) {
            if (cpmOf(settings.get(i).getCpm()) >= realCpm) {
                index = i;
            }
        }
        return index;
    }

    /** A cpm text as a number; 0 when there is none or it is no number. */
    static double cpmOf(String cpm) {
        try {
            return cpm == null ? 0 : Double.parseDouble(cpm);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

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
