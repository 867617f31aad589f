package adapter;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import ad.config.AdInfo;
import ad.report.AdEventReporter;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/** The GDT adapter's show side: showing a rewarded video, and remembering clicked app ads for install attribution. */
public final class GdtAdHelper {

    /** Remembers the clicked app-download ad under its package, until the app is installed. */
    public static void reportClick(String pkg, AdInfo info) {
        AdClickTracker.putClick(pkg, info);
    }

    /** Shows over the current page; a missing or spent ad is a show failure. */
    public static void showRewardVideoAd(RewardVideoAD ad, AdInfo info) {
        if (ad == null || !ad.isValid()) {
            AdEventReporter.reportShowFail(info, "gdt");
            return;
        }
        ad.showAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity());
    }
}
