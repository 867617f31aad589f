/*
 * Checks the splash, interstitial, banner, feed and draw-feed ads as the game's Unity calls ask
 * for them, each test on an app freshly started by AdBridge.start(). setUp keeps the layer over
 * the Unity view, the content view's first child. Banner and feed tests compare its child count
 * before and after a call. placed() waits for exactly one new child, then checks that child's
 * size, margins and label. Splash screens are built from the intent the game last started.
 * Outcomes are read from the reports, the Unity calls and the views.
 */
package com.android.ad;

import static com.android.ad.AdBridge.awaitUnity;
import static com.unity3d.player.StartedApp.await;
import static com.unity3d.player.StartedApp.idle;
import static com.unity3d.player.StartedApp.reported;
import static com.unity3d.player.StartedApp.reports;
import static com.unity3d.player.StartedApp.tap;
import static com.unity3d.player.StartedApp.unityCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.UnityInteractHelper;
import com.android.utils.ConfigHelper;
import com.lannevel.adx.sdk.base.AdConfig;
import com.unity3d.player.SplashActivity;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.loader.AdCacheLoader;
import app.ads.bridge.AdManagerImpl;

/** Jobs 4 to 8: splash, interstitial, banner, feed and draw ads, as the game asks for them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenAdTest {

    private UnityPlayerActivity game;
    /** The layer over the Unity view where the banner and feed ads go. */
    private ViewGroup layer;

    @Before
    public void setUp() throws Exception {
        game = AdBridge.start();
        layer = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    @After
    public void tearDown() {
        AdBridge.end();
    }

    private SplashActivity splashStarted() {
        // getNextStartedActivity consumes the intent, so each call sees only what was started
        // since the last call. It returns null when the game started nothing, as the
        // forbidden-screen case expects.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static boolean has(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Waits for the ad labelled label to be placed over the Unity view, at x, y with that size. */
    private void placed(int before, String label, int width, int height, int x, int y) throws Exception {
        // Waits for exactly one new child, then takes it at index before, the slot just after the
        // children that were already there.
        await(() -> layer.getChildCount() == before + 1);
        View ad = layer.getChildAt(before);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ad.getLayoutParams();
        // The four values are compared as one list, so a failure shows the width, height, left
        // margin and top margin together.
        assertEquals(Arrays.asList(width, height, x, y), Arrays.asList(lp.width, lp.height, lp.leftMargin, lp.topMargin));
        assertTrue(has(ad, label));
    }

    @Test
    public void splashShowsAboveTheBottomAndEndsOnSkipTimeOverOrClose() throws Exception {
        UnityInteractHelper.loadSplashAd(100);
        idle(0);
        SplashActivity splash = splashStarted();
        await(() -> reports().contains("ad_show"));
        View content = splash.findViewById(android.R.id.content);
        assertTrue(has(content, "TT tt_splash"));
        // Worked example: loadSplashAd(100) pads the content's bottom by 100 times the density
        // rounded to an int, so at density 2 the padding is 200.
        assertEquals(100 * Math.round(splash.getResources().getDisplayMetrics().density), content.getPaddingBottom());
        assertTrue(reported("b_show_splash").containsKey("show_cost_time"));
        tap(content, "skip");
        assertTrue(splash.isFinishing());

        // The hot-start slot, preloaded; its countdown ends the screen.
        UnityInteractHelper.preloadSplashWf();
        await(() -> AdCacheLoader.splashAdCache.containsKey(13713101L));
        UnityInteractHelper.loadNewSplashAd(1, 0);
        idle(0);
        splash = splashStarted();
        // One second in, the hot slot's ad is on screen; ten more seconds let its countdown finish
        // the screen.
        idle(1000);
        assertTrue(has(splash.findViewById(android.R.id.content), "TT tt_hot_splash"));
        idle(10000);
        assertTrue(splash.isFinishing());

        UnityInteractHelper.loadNewSplashAd(0, 0);
        idle(0);
        splash = splashStarted();
        // closeSplashAd ends a showing screen from the game's side and reports b_ad_splash_remove.
        UnityInteractHelper.closeSplashAd();
        idle(0);
        assertTrue(splash.isFinishing() && reported("b_ad_splash_remove") != null);

        // No network has a splash for the slot any more.
        AdManagerImpl.getInstance().adConfig = AdConfig.instance("{\"data\":{\"as\":{}}}");
        AdCacheLoader.splashAdCache.clear();
        UnityInteractHelper.loadSplashAd(0);
        idle(0);
        SplashActivity failed = splashStarted();
        // With an empty waterfall and nothing cached, the screen still starts and then finishes by
        // itself.
        await(failed::isFinishing);

        // The config may forbid the screen.
        ConfigHelper.result = "{\"forbid_screen\":true}";
        UnityInteractHelper.loadSplashAd(0);
        idle(0);
        // With forbid_screen set, loadSplashAd starts no screen at all.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void interstitialIsPreloadedShownClickedAndClosed() throws Exception {
        UnityInteractHelper.preloadWfUnionInteractionAd();
        // Preloading fills the interstitial cache under slot 13716100 before showInsertAd is
        // called.
        await(() -> AdCacheLoader.interactionAdCache.containsKey(13716100L));
        UnityInteractHelper.showInsertAd();
        awaitUnity("onInsertAdShow");
        assertTrue(AdBridge.shows("TT tt_insert"));
        tap("TT tt_insert");
        tap("close");
        // Unity hears the show, the click and the close in that order, as its last three calls.
        assertEquals(Arrays.asList("onInsertAdShow", "onInsertAdClick", "onInsertAdClose"), unityCalls().subList(unityCalls().size() - 3, unityCalls().size()));
        assertTrue(reports().containsAll(Arrays.asList("ad_show", "ad_click", "ad_close")));
        assertTrue(reported("b_show_insert_ad_click") != null && reported("b_show_insert_ad_close") != null);
    }

    @Test
    public void bannerAppearsAtThePlaceGivenAndGoes() throws Exception {
        int before = layer.getChildCount();
        // Nothing before the ads are initialised.
        UnityPlayerActivity.isAdInit = false;
        UnityInteractHelper.showBannerAd(600, 100, 10, 20, 0, 0);
        idle(1000);
        // One second later the layer has no new child, so no banner was added while isAdInit was
        // false.
        assertEquals(before, layer.getChildCount());
        UnityPlayerActivity.isAdInit = true;

        UnityInteractHelper.preLoadBannerAd(600, 100);
        await(() -> AdCacheLoader.bannerAdCache.containsKey(13718100L));
        UnityInteractHelper.showBannerAd(600, 100, 10, 20, 0, 0);
        // showBannerAd(600, 100, 10, 20, 0, 0) places a 600 by 100 banner with a left margin of 10
        // and a top margin of 20.
        placed(before, "TT tt_banner", 600, 100, 10, 20);
        UnityInteractHelper.closeBannerAd();
        idle(0);
        assertEquals(before, layer.getChildCount());
        assertTrue(reported("b_ad_banner_remove") != null);

        // Shown for 2 s only.
        UnityInteractHelper.showBannerAd(600, 100, 0, 0, 0, 2);
        await(() -> layer.getChildCount() == before + 1);
        idle(2000);
        assertEquals(before, layer.getChildCount());
    }

    @Test
    public void feedAdIsPlacedReusedForARoundAndClosed() throws Exception {
        int before = layer.getChildCount();
        UnityInteractHelper.preLoadImgAd(0);
        await(() -> AdCacheLoader.feedAdCache.containsKey(13714000L));
        UnityInteractHelper.showImgAd(5, 6, 300, 200, 0, 0);
        placed(before, "TT tt_feed", 300, 200, 5, 6);
        // Calls 2 to 7 of the round show the cached ad again where the first stood.
        for (int call = 2; call <= 7; call++) {
            // These calls ask for 50 by 50 at 0, 0, yet the view in the first one's place keeps
            // its width of 300, so the new size is not applied.
            UnityInteractHelper.showImgAd(0, 0, 50, 50, 0, 0);
            idle(0);
            assertEquals(300, layer.getChildAt(before).getLayoutParams().width);
        }
        // closeImgAd removes the ad from the layer and reports b_ad_feed_remove.
        UnityInteractHelper.closeImgAd();
        idle(0);
        assertEquals(before, layer.getChildCount());
        assertTrue(reported("b_ad_feed_remove") != null);

        // By position: across the screen, at the bottom.
        UnityInteractHelper.showImgAd(2);
        // showImgAd(2) places the ad by a position code: MATCH_PARENT width, WRAP_CONTENT height
        // and margins of 0.
        placed(before, "TT tt_feed", ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
    }

    @Test
    public void drawFeedPositionComesFromTheSlotsConfig() {
        // Slot 900's pos of 5 comes back unchanged, while slot 901's pos of 12 comes back as 3.
        AdManagerImpl.getInstance().adConfig = AdConfig.instance("{\"data\":{\"as\":{\"wf\":{\"900\":{\"pos\":5},\"901\":{\"pos\":12}}}}}");
        assertEquals(5, AdManager.getDrawFeedAdPosition(900));
        assertEquals(3, AdManager.getDrawFeedAdPosition(901));
    }
}
