package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import java.util.Comparator;

/** Orders cached reward, splash and interaction ads by cpm, highest first. */
public class ComparatorSort implements Comparator<Object> {

    @Override
    public int compare(Object a, Object b) {
        return Double.compare(cpmOf(b), cpmOf(a));
    }

    /** The ad's cpm as a number; 0 when it has none or it is not a number. */
    static double cpmOf(Object ad) {
        String cpm = null;
        if (ad instanceof UnionRewardVideoAd) {
            cpm = ((UnionRewardVideoAd) ad).getCpm();
        } else if (ad instanceof UnionInteractionAd) {
            cpm = ((UnionInteractionAd) ad).getCpm();
        } else if (ad instanceof UnionSplashAd && ((UnionSplashAd) ad).getAdInfo() != null) {
            cpm = ((UnionSplashAd) ad).getAdInfo().cpm;
        }
        try {
            return cpm == null ? 0 : Double.parseDouble(cpm);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
