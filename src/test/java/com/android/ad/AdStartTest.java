/*
 * Starts the app against a MockWebServer that plays the app's server, then checks what the ad SDK
 * makes of the config it serves. It covers the answer and forced slot ids, the fallback to a
 * config cached on an earlier launch, and single-network waterfalls built from the shipped
 * ad_config.json asset, through which each network's ads are shown, tapped and closed.
 * startServing swaps the app config for package_name_cstq for one whose base URL is the server,
 * and keeps the old entry so tearDown can put it back. startWith edits the asset before serving
 * it. Outcomes are read from the messages Unity received and from the reported event names.
 */
package com.android.ad;

import static com.android.ad.AdBridge.awaitUnity;
import static com.android.ad.AdBridge.message;
import static com.unity3d.player.StartedApp.await;
import static com.unity3d.player.StartedApp.idle;
import static com.unity3d.player.StartedApp.reports;
import static com.unity3d.player.StartedApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.android.appconfig.FfyxAppImp;
import com.android.appconfig.iAppConfig;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.lannevel.union.sdk.ui.NativeFeedAdActivity;
import com.unity3d.player.SplashActivity;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.config.SplashAdWrapper;
import ad.loader.AdCacheLoader;
import standin.PlaceholderAd;

/**
 * Job 1: the ad SDK's start, its answer's slot ids, and its download and install events; and the
 * ads of the networks that the server's config puts first.
 */
@RunWith(RobolectricTestRunner.class)
public class AdStartTest {

    /**
     * One server per test instance; tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * The app config that startServing replaced. It stays null in tests that never call
     * startServing, and tearDown restores it only when it is set.
     */
    private iAppConfig kept;

    @After
    public void tearDown() throws Exception {
        if (kept != null) {
            AppConfigManager.apps.put(AppConfigManager.package_name_cstq, kept);
        }
        AdBridge.end();
        server.shutdown();
    }

    /**
     * Starts the app with the app config it keeps pointed at the app's server here, which answers
     * the ad config request with config; returns once the ad SDK has started.
     */
    private UnityPlayerActivity startServing(String config) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only requests for the ad config path get the body; any other request gets a 404.
                return request.getPath().startsWith("/adx/config")
                        ? new MockResponse().setBody(config) : new MockResponse().setResponseCode(404);
            }
        });
        // The app's server, where the app config that the app keeps holds it.
        final String url = server.url("/").toString();
        AppConfigManager.getInstance();
        // put returns the entry it replaces, which is kept for tearDown. The anonymous subclass
        // changes nothing but getBaseUrl.
        kept = AppConfigManager.apps.put(AppConfigManager.package_name_cstq, new FfyxAppImp() {
            @Override
            public String getBaseUrl() {
                return url;
            }
        });
        UnityPlayerActivity game = AdBridge.start();
        // start() returns once isAdInit is set; this waits further, for AdManager to finish its
        // init.
        await(() -> AdManager.isInitEnd);
        return game;
    }

    private static JSONObject asset() throws Exception {
        InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("ad_config.json");
        // The delimiter \A matches only at the start of the input, so next() returns the whole
        // asset as one string.
        return new JSONObject(new Scanner(asset, "UTF-8").useDelimiter("\\A").next());
    }

    /**
     * Starts the app with the server's ad config: the asset, in which each entry ("SLOT NETWORK
     * [VAT]") is the slot's only waterfall entry, its unit NETWORK_unit, and the network has an app id.
     */
    private UnityPlayerActivity startWith(String... entries) throws Exception {
        JSONObject config = asset();
        JSONObject as = config.getJSONObject("data").getJSONObject("as");
        for (String entry : entries) {
            // Worked example: "13712102 gdt fs" gives slot 13712102 a waterfall whose only entry
            // has id "gdt", unit "gdt_unit", pos 1, cpm "20" and vat "fs". Its ids map "gdt" to
            // "gdt_unit", and appIds gains "gdt" to "gdt_app". Without a third word vat is null,
            // and JSONObject.put with null removes the key.
            String[] e = entry.split(" ");
            JSONObject so = new JSONObject().put("id", e[1]).put("si", e[1] + "_unit").put("pos", 1).put("cpm", "20")
                    .put("vat", e.length > 2 ? e[2] : null);
            // put replaces any waterfall the asset already has for that slot.
            as.getJSONObject("wf").put(e[0], new JSONObject().put("so", new JSONArray().put(so))
                    .put("ids", new JSONObject().put(e[1], e[1] + "_unit")));
            as.getJSONObject("appIds").put(e[1], e[1] + "_app");
        }
        return startServing(config.toString());
    }

    @Test
    public void theServersConfigGivesTheAnswerSlots() throws Exception {
        startServing("{\"data\":{\"as\":{\"sid_n\":21,\"sid_f\":0}}}");
        assertEquals(21, UnityInteractHelper.getNormalSlotId());
        // 0 keeps the app config's slot; the others are the app config's.
        assertEquals(13712102, UnityInteractHelper.getForceSlotId());
        assertEquals(13716100, AdManager.getAdIdInsert());
    }

    @Test
    public void onFailureTheCachedConfigGivesTheSlotsAndDownloadsAndInstallsReachUnity() throws Exception {
        // The config kept from an earlier launch: the shipped one, with its own answer slot 21.
        JSONObject config = asset();
        // sid_n is set to 21 and sid_f is removed. Slot 21 gets the same waterfall object as
        // 13712100, so the answer slot has ads to show.
        JSONObject as = config.getJSONObject("data").getJSONObject("as").put("sid_n", 21);
        as.remove("sid_f");
        as.getJSONObject("wf").put("21", as.getJSONObject("wf").get("13712100"));
        // Saved before the start under liquid_ad_config, which the assertions below expect the SDK
        // to fall back on.
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putString("liquid_ad_config", config.toString());
        UnityPlayerActivity game = AdBridge.start();
        // The server is out of reach: the cached sid_n is the answer slot; sid_f is absent, so
        // the forced slot stays the app config's.
        assertEquals(21, UnityInteractHelper.getNormalSlotId());
        assertEquals(13712102, UnityInteractHelper.getForceSlotId());

        String app = "com.example.guided";
        // The same package name is installed below, and both onInstallSuccess and getActiveApp are
        // expected to report it.
        PlaceholderAd.appPackage = app;
        UnityInteractHelper.showRewardVideoAd("{\"parames\":[1],\"adWatchAgain\":0}");
        awaitUnity("onVideoOpensuccess");
        tap("TT reward tt_reward");
        // Advances the clock by DOWNLOAD_MS so that the download can finish and reach Unity.
        idle(PlaceholderAd.DOWNLOAD_MS);
        // The event's fields are named by hidden strings: only its type is told.
        awaitUnity("onDownloadCallback");

        // The package is registered with the shadow package manager, then announced with
        // ACTION_PACKAGE_ADDED and a package: URI.
        PackageInfo installed = new PackageInfo();
        installed.packageName = app;
        shadowOf(game.getPackageManager()).installPackage(installed);
        game.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app)));
        assertEquals(app, awaitUnity("onInstallSuccess"));
        assertEquals(app, new JSONObject(UnityInteractHelper.getActiveApp()).getString("package_name"));
    }

    @Test
    public void aNativeFillShowsOnItsPageTillItsClose() throws Exception {
        UnityPlayerActivity game = startWith("13712102 gdt fs");
        UnityInteractHelper.showRewardVideoAd("{\"is_force\":true,\"parames\":[4]}");
        awaitUnity("onGetAdInfo");
        // The ad opens its own page. The intent the game started is built into a
        // NativeFeedAdActivity here, because Robolectric does not launch started activities by
        // itself.
        NativeFeedAdActivity page = Robolectric.buildActivity(NativeFeedAdActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        awaitUnity("onVideoOpensuccess");
        View content = page.findViewById(android.R.id.content);
        tap(content, "GDT video gdt_unit");
        tap(content, "查看详情");
        tap(content, "close");
        assertTrue(page.isFinishing());
        // Closed without a reward, so isReward is false, and parames comes back as it was sent.
        assertEquals("{\"data\":{\"parames\":[4],\"isReward\":false}}", message("onVideoClose"));
        assertTrue(reports().containsAll(Arrays.asList("ad_show", "ad_click", "ad_close")));
    }

    @Test
    public void gdtAndNoahSplashesShowTillSkippedOrOver() throws Exception {
        UnityPlayerActivity game = startWith("13713100 gdt", "13713101 noah");
        UnityInteractHelper.loadSplashAd(0);
        idle(0);
        // The splash screen the game started is taken from its shadow and built here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        await(() -> reports().contains("ad_show"));
        tap(splash.findViewById(android.R.id.content), "查看详情");
        tap(splash.findViewById(android.R.id.content), "close");
        assertTrue(splash.isFinishing());
        // Closing after a click ends with ad_skip, so the last three reports are the show, the
        // click and the skip.
        assertEquals(Arrays.asList("ad_show", "ad_click", "ad_skip"), reports().subList(reports().size() - 3, reports().size()));

        // The second screen asks for the hot-start slot, 13713101, whose only network here is the
        // one keyed "noah".
        UnityInteractHelper.loadNewSplashAd(1, 0);
        idle(0);
        SplashActivity hot = Robolectric.buildActivity(SplashActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // Waits for an ad_show newer than the first screen's skip, that is, the second screen's
        // own.
        await(() -> reports().lastIndexOf("ad_show") > reports().indexOf("ad_skip"));
        tap(hot.findViewById(android.R.id.content), "Noah noah_unit");
        // Left untouched for NATIVE_SHOW_MS after the click, the screen finishes on its own and
        // reports ad_time_over instead of ad_skip.
        idle(SplashAdWrapper.NATIVE_SHOW_MS);
        assertTrue(hot.isFinishing());
        assertEquals(Arrays.asList("ad_show", "ad_click", "ad_time_over"), reports().subList(reports().size() - 3, reports().size()));
    }

    @Test
    public void theOppoRewardVideoReachesUnityAndAsksToWatchAgain() throws Exception {
        startWith("13712100 op rw");
        UnityInteractHelper.showRewardVideoAd("{\"is_force\":false,\"parames\":[5]}");
        awaitUnity("onVideoOpensuccess");
        idle(PlaceholderAd.VIDEO_MS);
        tap("close");
        // After the close, the game opens a dialog offering another video. Tapping "关闭" declines
        // it, and the close reaches Unity with isReward true, because the video ran its full
        // length.
        assertTrue(AdBridge.shows("再看一个视频？"));
        tap("关闭");
        assertEquals("{\"data\":{\"parames\":[5],\"isReward\":true}}", message("onVideoClose"));
    }

    @Test
    public void aSkippedSigmobRewardVideoRewardsNothing() throws Exception {
        startWith("13712100 smb");
        UnityInteractHelper.showRewardVideoAd("{\"parames\":[6],\"adWatchAgain\":0}");
        awaitUnity("onVideoOpensuccess");
        // The SDK verifies no reward for a skipped video.
        tap("skip");
        tap("close");
        assertEquals("{\"data\":{\"parames\":[6],\"isReward\":false}}", awaitUnity("onVideoClose"));
        assertNull(message("onVideoFinish"));
    }

    @Test
    public void theBaiduFeedIsPlacedOnTheGamesPage() throws Exception {
        UnityPlayerActivity game = startWith("13714000 ssp");
        UnityInteractHelper.preLoadImgAd(0);
        // Preloading puts the feed into the cache under slot 13714000 before it is shown.
        await(() -> AdCacheLoader.feedAdCache.containsKey(13714000L));
        UnityInteractHelper.showImgAd(1);
        idle(0);
        // Over the Unity view, the layer's last child.
        ViewGroup layer = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        ArrayList<View> found = new ArrayList<>();
        // The newest child holds the ad labelled with the unit that startWith gave the slot,
        // "ssp_unit".
        layer.getChildAt(layer.getChildCount() - 1).findViewsWithText(found, "Baidu ssp_unit", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
