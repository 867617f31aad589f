/*
 * Loads a splash ad per network in two ways. The AdRequestConfig path loads the ad, then shows and
 * skips it. The listener path takes a timeout in milliseconds. ListenerPath puts the three
 * listener loaders, with their differing argument lists, behind one signature so a single loop can
 * call each.
 */
package adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.unity3d.player.StartedApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BiConsumer;

import ad.config.AdRequestConfig;
import ad.config.UnionAdWrapper;

/** Job 3: splash per network, on the config path (shown in the feed dialog) and the listener path with its timeout. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    interface ListenerPath {
        void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long timeoutMs);
    }

    private Activity activity;

    @Before
    public void setUp() {
        activity = Ads.start();
    }

    @Test
    public void configPathLoadsWithinTheConfiguredTimeAndSkips() {
        for (BiConsumer<UnionAdSlot, AdRequestConfig> loader : asList((BiConsumer<UnionAdSlot, AdRequestConfig>) TtAdLoader::loadSplashAd,
                BaiduAdLoader::loadSplash, SigmobAdLoader::loadFullScreenSplash)) {
            Ads.App app = new Ads.App();
            loader.accept(Ads.slot(9, "s1", 0), AdRequestConfig.create(false, null, app, null, "wf"));
            Ads.loaded();
            UnionAdWrapper ad = (UnionAdWrapper) app.ad;
            ad.setUnionFullScreenAdInteractionListener(app);
            ad.showFullScreenVideoAd(activity);
            StartedApp.idle(0);
            StartedApp.tap("skip");
            assertEquals(app.events.toString(), asList("load", "show"), app.events.subList(0, 2));
            // After the skip exactly four events are expected: load and show first, and "reward
            // true" last.
            assertEquals(app.events.toString(), 4, app.events.size());
            assertEquals(app.events.toString(), "reward true", app.events.get(3));
        }
    }

    @Test
    public void listenerPathLoadsOnlyWithinItsTimeout() {
        for (ListenerPath loader : asList((ListenerPath) (s, l, t) -> TtAdLoader.loadSplashAdWithListener(s, l, null, "wf", t, false),
                (s, l, t) -> BaiduAdLoader.loadSplashWithListener(s, l, null, "wf", t, false),
                (s, l, t) -> SigmobAdLoader.loadSplash(s, l, null, "wf", t, false))) {
            Ads.App app = new Ads.App();
            // The same app hears both loads, the first with a 1000 ms timeout and the second with
            // 10 ms.
            loader.load(Ads.slot(9, "s1", 0), app, 1000);
            loader.load(Ads.slot(9, "s1", 0), app, 10);
            Ads.loaded();
            assertEquals(2, app.events.size());
            // Exactly one error and one load must arrive, with the error first.
            assertTrue(app.events.toString(), app.events.get(0).startsWith("error") && app.events.get(1).equals("load"));
        }
    }
}
