/*
 * Loads a rewarded video through each of four networks with load(), then shows it, plays it for
 * VIDEO_MS, closes it and accepts the watch-again dialog. The test checks the first, last and
 * reward events. load() puts the app in the preload position of AdRequestConfig only when preload
 * is true. The second test uses that to compare the direct and chained error paths.
 */
package adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.unity3d.player.StartedApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BiConsumer;

import ad.config.AdRequestConfig;
import standin.PlaceholderAd;

/** Job 1: a rewarded video per network, loaded for a slot, shown, rewarded and closed with the watch-again offer. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Ads.start();
    }

    private Ads.App load(BiConsumer<UnionAdSlot, AdRequestConfig> loader, String unit, boolean preload) {
        Ads.App app = new Ads.App();
        // With preload true the same app also serves as the chain, and its chain events come
        // prefixed with "chain".
        loader.accept(Ads.slot(7, unit, 1), AdRequestConfig.create(preload, app, null, preload ? app : null, "wf"));
        Ads.loaded();
        return app;
    }

    @Test
    public void eachNetworkLoadsShowsRewardsAndOffersAgain() {
        for (BiConsumer<UnionAdSlot, AdRequestConfig> loader : asList(
                (BiConsumer<UnionAdSlot, AdRequestConfig>) TtAdLoader::loadRewardVideo, BaiduAdLoader::loadRewardVideo,
                SigmobAdLoader::loadRewardVideo, BiddingAdHandler::loadRewardVideo)) {
            Ads.App app = load(loader, "r1", false);
            UnionRewardVideoAd ad = (UnionRewardVideoAd) app.ad;
            // adWatchAgain 1 makes the close bring up the dialog whose positive button leads to
            // "again".
            ad.getAdInfo().adWatchAgain = 1;
            ad.setUnionRewardAdInteractionListener(app);
            ad.showRewardVideoAd(activity);
            StartedApp.idle(0);
            StartedApp.idle(PlaceholderAd.VIDEO_MS);
            StartedApp.tap("close");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            StartedApp.idle(0);
            assertEquals(app.events.toString(), "load", app.events.get(0));
            assertEquals(app.events.toString(), "again", app.events.get(app.events.size() - 1));
            assertEquals(app.events.toString(), true, app.events.contains("reward true 1"));
        }
    }

    @Test
    public void uninitialisedFailsWith60006AndAnEmptyUnitMovesTheChainOn() {
        // sdkInitialized is static, so it is set back to true right after the uninitialised case.
        TtAdLoader.sdkInitialized = false;
        assertEquals(asList("error 60006"), load(TtAdLoader::loadRewardVideo, "r1", false).events);
        TtAdLoader.sdkInitialized = true;
        // An empty unit on the chain reports NO_UNIT to the chain and hands on to "next tt".
        // Sigmob with a unit simply loads on the chain.
        assertEquals(asList("chain error " + PlaceholderAd.NO_UNIT, "next tt"), load(TtAdLoader::loadRewardVideo, "", true).events);
        assertEquals(asList("chain load"), load(SigmobAdLoader::loadRewardVideo, "r2", true).events);
    }
}
