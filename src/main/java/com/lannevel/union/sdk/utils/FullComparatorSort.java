/*
 * Sorts full-screen video ads by their cpm string parsed as a double, highest first.
 */
package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;

import java.util.Comparator;

/** Orders cached full-screen ads by cpm, highest first. */
public class FullComparatorSort implements Comparator<UnionFullScreenVideoAd> {

    @Override
    public int compare(UnionFullScreenVideoAd a, UnionFullScreenVideoAd b) {
        // Comparing b to a reverses the natural order, so an ad with "2.5" comes before one with
        // "1.0".
        return Double.compare(cpm(b), cpm(a));
    }

    private static double cpm(UnionFullScreenVideoAd ad) {
        try {
            // A null or non-numeric cpm counts as 0, so such ads sort after every ad with a
            // positive cpm.
            return ad.getCpm() == null ? 0 : Double.parseDouble(ad.getCpm());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
