/*
 * Runs full-screen video and interstitial loads through TT, Baidu, Sigmob and BiddingAdHandler,
 * each with a fresh Ads.App. It then shows, plays and closes the ad and checks the first and last
 * events. Two more tests check two things. TT's two full-screen loads off the preload path each
 * report a load and no ad_error. BiddingAdHandler loads with no current game activity report
 * errors to the app.
 */
package adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.unity3d.player.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BiConsumer;

import ad.config.AdRequestConfig;
import standin.PlaceholderAd;

/** Job 2: full-screen video and interstitial per network, loaded for a slot, shown and closed with the reward decision. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest {

    @Test
    public void eachNetworkLoadsShowsAndClosesWithTheReward() {
        Activity activity = Ads.start();
        for (BiConsumer<UnionAdSlot, AdRequestConfig> loader : asList(
                (BiConsumer<UnionAdSlot, AdRequestConfig>) TtAdLoader::loadFullScreenVideo, BaiduAdLoader::loadFullScreenVideo,
                SigmobAdLoader::loadNewInterstitial, BiddingAdHandler::loadInterstitial)) {
            Ads.App app = new Ads.App();
            // The app sits in the second listener position of AdRequestConfig.create, which
            // receives the load, show, reward and close events asserted below.
            loader.accept(Ads.slot(8, "f1", 1), AdRequestConfig.create(false, null, app, null, "wf"));
            Ads.loaded();
            UnionFullScreenVideoAd ad = (UnionFullScreenVideoAd) app.ad;
            ad.setUnionFullScreenAdInteractionListener(app);
            ad.showFullScreenVideoAd(activity);
            StartedApp.idle(0);
            StartedApp.idle(PlaceholderAd.VIDEO_MS);
            StartedApp.tap("close");
            // Only the first two and last two events are fixed, since the events between them can
            // differ per network.
            assertEquals(app.events.toString(), asList("load", "show"), app.events.subList(0, 2));
            // The reward needs 15 s of real play (app code reads the real clock): a quick test earns none.
            assertEquals(app.events.toString(), asList("reward false", "close"),
                    app.events.subList(app.events.size() - 2, app.events.size()));
        }
    }

    @Test
    public void ttFullScreenLoadsOffThePreloadPathReportNoFailure() {
        Ads.start();
        Ads.App app = new Ads.App();
        TtAdLoader.loadFullScreenVideo(Ads.slot(8, "f1", 1), AdRequestConfig.create(false, null, app, null, "wf"));
        TtAdLoader.loadFullScreenExpressAd(Ads.slot(8, "e1", 1), AdRequestConfig.create(false, null, app, null, "wf"));
        Ads.loaded();
        assertEquals(asList("load", "load"), app.events);
        assertFalse(StartedApp.reports().toString(), StartedApp.reports().contains("ad_error"));
    }

    @Test
    public void anyThinkLoadsWithNoGamePageInFrontTellTheApp() {
        Ads.start();
        // Clearing the current non-ad activity leaves BiddingAdHandler no game page in front.
        UnionActivityUtils.getInstance().setCurrentNotAdActivity(null);
        Ads.App app = new Ads.App();
        BiddingAdHandler.loadInterstitial(Ads.slot(8, "f1", 1), AdRequestConfig.create(false, app, app, null, "wf"));
        BiddingAdHandler.loadRewardVideo(Ads.slot(8, "r1", 1), AdRequestConfig.create(false, app, app, null, "wf"));
        Ads.loaded();
        // The interstitial fails with 60001 and the reward video with 60006, in call order.
        assertEquals(asList("error 60001", "error 60006"), app.events);
    }
}
