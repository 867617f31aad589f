/*
 * Checks the win and loss notices that TtAdLoader, SigmobAdLoader, BaiduAdLoader and
 * BiddingAdHandler send when their reward ad is weighed against a hand-built GDT holder priced at
 * cpm 3.5. load() fetches one reward ad per network through an Ads.App. Each reportWin/reportLoss
 * pair then writes prices into fields of the loaded ad object, which the asserts read back. The
 * second test loads a Baidu interstitial and feed ad and reports their losses with no winner.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.ATAdInfo;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.unity3d.player.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import ad.config.AdInfo;
import ad.config.AdRequestConfig;
import ad.config.RewardVideoHolder;

/** Job 7: win and loss notices per network carry the prices the adapters compute against a GDT ad at cpm 3.5. */
@RunWith(RobolectricTestRunner.class)
public class BiddingTest {

    /** A reward ad of the network, its price (100, cpm "1.00") read from the ad as wf switch "2" asks. */
    private static RewardVideoHolder load(BiConsumer<UnionAdSlot, AdRequestConfig> loader) {
        Ads.App app = new Ads.App();
        UnionAdSlot slot = Ads.slot(7, "r1", 1);
        // Switch "2" on the slot is what the load doc ties to reading the price from the ad
        // itself.
        slot.setWf_switch("2");
        loader.accept(slot, AdRequestConfig.create(false, app, null, null, "wf"));
        // Ads.loaded() delivers the pending load, so app.ad is read only after it.
        Ads.loaded();
        return (RewardVideoHolder) app.ad;
    }

    @Test
    public void winAndLossNoticesCarryTheComputedPrices() {
        Ads.start();
        RewardVideoHolder gdt = new RewardVideoHolder("gdt");
        gdt.setAdInfo(new AdInfo(8, "g1"));
        // The rival price 3.5 times 100 gives the 350 that every notice below carries, e.g. TT
        // winPrice 350.0 and Baidu ecpm 350.
        gdt.getAdInfo().cpm = "3.5";
        gdt.getAdInfo().source = "gdt";

        RewardVideoHolder tt = load(TtAdLoader::loadRewardVideo);
        // In both calls the winner comes first and the loser second. Both notices therefore land
        // on tt: reportWin(tt, gdt) and reportLoss(gdt, tt).
        TtAdLoader.reportWin(7, tt, gdt);
        TtAdLoader.reportLoss(7, gdt, tt);
        assertEquals(350.0, tt.ttRewardVideoAd.winPrice, 0);
        assertEquals(100.0, tt.ttRewardVideoAd.auctionPrice, 0);
        // TT's loss notice holds the winner's 350.0, reason 102 and the bidder name "ylh".
        assertEquals("350.0 102 ylh", tt.ttRewardVideoAd.lossPrice + " " + tt.ttRewardVideoAd.lossReason + " " + tt.ttRewardVideoAd.winBidder);

        RewardVideoHolder smb = load(SigmobAdLoader::loadRewardVideo);
        SigmobAdLoader.reportBiddingWin(7, smb, gdt);
        SigmobAdLoader.reportBiddingLoss(7, gdt, smb);
        // Sigmob gets the rival's 350.0 as the highest loss price and its own 100 as the auction
        // price. Its loss map carries ADN_ID 10001 and LOSS_REASON 1.
        assertEquals("{HIGHEST_LOSS_PRICE=350.0, AUCTION_PRICE=100}", smb.smbRewardVideoAd.winInfo.toString());
        assertEquals("{ADN_ID=10001, AUCTION_PRICE=350.0, LOSS_REASON=1}", smb.smbRewardVideoAd.lossInfo.toString());

        RewardVideoHolder ssp = load(BaiduAdLoader::loadRewardVideo);
        BaiduAdLoader.reportBiddingWin(7, ssp, gdt);
        BaiduAdLoader.reportBiddingLoss(7, gdt, ssp);
        // Baidu's notice map holds integers: ecpm 350, adn 2 and bid_t 4, read back by key.
        assertEquals("350 2 4", ssp.sspRewardVideoAd.biddingWin.get("ecpm") + " " + ssp.sspRewardVideoAd.biddingWin.get("adn")
                + " " + ssp.sspRewardVideoAd.biddingWin.get("bid_t"));
        assertEquals(350, ssp.sspRewardVideoAd.biddingLoss.get("ecpm"));

        RewardVideoHolder tpo = load(BiddingAdHandler::loadRewardVideo);
        // The handler is fetched before the notices, so the asserts below read the same object
        // after reportLoss has marked it destroyed.
        ATAdInfo.Handler adx = tpo.atRewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler();
        BiddingAdHandler.reportWin(7, tpo, gdt);
        BiddingAdHandler.reportLoss(7, gdt, tpo);
        assertEquals("{second_price=350.0, bidding_name=gdt}", adx.winInfo.toString());
        assertEquals(350.0, adx.lossPrice, 0);
        assertTrue(adx.destroyed);
        // None of the four adapters may report ad_bidding_error along the way.
        assertTrue(!StartedApp.reports().contains("ad_bidding_error"));
    }

    /** With no winner the loss carries the slot's average cpm, none configured here. */
    @Test
    public void baiduInterstitialAndFeedLosingToNoWinnerAreToldTheLoss() {
        Ads.start();
        List<Object> ads = new ArrayList<>();
        BaiduAdLoader.loadInteraction(Ads.slot(13, "i1", 0), new UnionInteractionAd.UnionInteractionAdListener() {
            public void onError(int code, String msg) { }
            public void onLoad(List<UnionInteractionAd> list) { ads.addAll(list); }
        }, null, "wf", false);
        BaiduAdLoader.loadNativeFeed(Ads.slot(13, "n1", 0), new UnionFeedAd.UnionFeedAdListener() {
            public void onError(int code, String msg) { }
            public void onLoad(List<UnionFeedAd> list) { ads.addAll(list); }
        }, null, "wf", false);
        Ads.loaded();
        // ads.get(0) is the interstitial and ads.get(1) the feed ad, following the order of the
        // two loads above.
        BaiduAdLoader.reportBiddingLoss(13, null, ads.get(0));
        BaiduAdLoader.reportBiddingLoss(13, null, ads.get(1));
        assertEquals(0, ((UnionInteractionAd) ads.get(0)).getBdExpressInterstitialAd().biddingLoss.get("ecpm"));
        assertEquals(0, ((UnionFeedAd) ads.get(1)).getSspFeedAd().biddingLoss.get("ecpm"));
        assertTrue(!StartedApp.reports().contains("ad_bidding_error"));
    }
}
