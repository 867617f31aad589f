package ad.loader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import ad.config.AdInfo;

/**
 * What a network is told of the other ad in a reward bidding. While the slot's bidding-data report
 * switch is set in the ADX config, a win notice names the loser and its cpm, a loss notice the
 * winner and its cpm; otherwise the data has no source and the caller's own price stands.
 */
public final class BiddingDataHelper {

    public static BiddingReportData getWinReportData(String source, UnionRewardVideoAd win, UnionRewardVideoAd lose) {
        return reportData(win, lose);
    }

    public static BiddingReportData getLossReportData(String source, UnionRewardVideoAd win, UnionRewardVideoAd lose) {
        return reportData(lose, win);
    }

    /** The other ad's source and cpm, when the switch of own's slot is set. */
    private static BiddingReportData reportData(UnionRewardVideoAd own, UnionRewardVideoAd other) {
        AdInfo ownInfo = own == null ? null : own.getAdInfo();
        AdInfo otherInfo = other == null ? null : other.getAdInfo();
        if (ownInfo == null || otherInfo == null || AdTool.getAdTool().getAdxManager()
                .getBiddingDataReportSwitch(String.valueOf(ownInfo.slotId)) == null) {
            return new BiddingReportData("", 0);
        }
        try {
            return new BiddingReportData(otherInfo.source, Double.parseDouble(otherInfo.cpm));
        } catch (Exception e) {
            return new BiddingReportData("", 0);
        }
    }
}
