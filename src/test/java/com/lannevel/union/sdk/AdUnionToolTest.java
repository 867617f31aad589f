/*
 * Runs AdUnionTool's start and AdCacheLoader's load, preload and bidding paths, with the ad config
 * served by a local server and every listener callback recorded in heard. reset clears the static
 * config, the networks' init flags, every cache map and the dispatcher count, because these would
 * otherwise carry over between tests. Each ad test first calls start, which queues one config
 * answer and waits for the config callback, so heard must be empty beforehand. await advances the
 * main looper in fake time while letting worker threads run.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ad.loader.AdCacheLoader;
import ad.loader.AdDispatcher;
import ad.loader.CleanupCallback;
import ad.loader.RetryTaskManager;
import adapter.BiddingAdHandler;
import adapter.BaiduAdLoader;
import adapter.SigmobAdLoader;
import adapter.TtAdLoader;
import app.ads.bridge.AdManagerImpl;
import com.lannevel.union.sdk.utils.RetryTaskStorage;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The mediation SDK's jobs through AdUnionTool, called as com.android.ad.AdManager calls it, on
 * the networks' stand-ins, with the ad config served on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class AdUnionToolTest {

    @Rule
    public final MockWebServer server = new MockWebServer();
    /** What the app's listeners heard, in order. */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void reset() {
        // Cleared so a test never starts from an earlier test's config, network init flags or
        // cached ads.
        AdManagerImpl.getInstance().adConfig = null;
        TtAdLoader.sdkInitialized = false;
        SigmobAdLoader.initialized = false;
        BiddingAdHandler.biddingEnabled = false;
        BaiduAdLoader.sdkInitialized = false;
        for (Map<Long, ?> cache : Arrays.asList(AdCacheLoader.rewardVideoCache, AdCacheLoader.fullScreenVideoCache,
                AdCacheLoader.splashAdCache, AdCacheLoader.interactionAdCache, AdCacheLoader.feedAdCache,
                AdCacheLoader.bannerAdCache, AdCacheLoader.drawAdCache, AdCacheLoader.attemptCounts,
                AdCacheLoader.loadingFlags, AdCacheLoader.slotLoading, AdCacheLoader.timeoutListeners)) {
            cache.clear();
        }
        // Bidding rounds are counted here, and one test checks the exact number.
        AdDispatcher.instance.count = 0;
    }

    private static final String APP_IDS = "\"appIds\":{\"tt\":\"tt_app\",\"gdt\":\"gdt_app\",\"ks\":\"ks_app\","
            + "\"smb\":\"smb_app\",\"tpo\":\"tpo_app\",\"ssp\":\"ssp_app\"}";

    /** A config with the answer slots 7 and 8, every network's app id, and the given as fields. */
    private static String config(String as) {
        // sid_n 7 and sid_f 8 come back through onSuccess, which records "config 7,8".
        return "{\"data\":{\"as\":{\"sid_n\":7,\"sid_f\":8," + APP_IDS + "," + as + "}}}";
    }

    /** AdManager.init: the SDK starts with the server answering config (null: the server fails). */
    private void start(String config) {
        // A null config makes the server answer 500, which leads to onFailed.
        server.enqueue(config == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(config));
        AdUnionTool.initialize(new AdUnionTool.Builder().setDebug(false).setContext(RuntimeEnvironment.getApplication())
                .setOaid("oaid").setChannel("ch").setDeviceId("d1").setBaseUrl(server.url("/").toString())
                .setUnionCustomController(null).setInstallCallbackListener(null).build(), new UnionConfigBackListener() {
                    public void onSuccess(long sidN, long sidF) { heard.add("config " + sidN + "," + sidF); }
                    public void onFailed() { heard.add("config failed"); }
                });
        // Waits for exactly one entry, so a second start in the same test needs heard cleared
        // first.
        await(() -> heard.size() == 1);
    }

    /**
     * Each step advances the main looper by 50 ms of fake time and sleeps 5 ms of real time for
     * background threads. That allows at most 300 steps, or 15 s of looper time.
     */
    private void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("still waiting; heard " + heard, done.getAsBoolean());
    }

    private AdCacheLoader manager() {
        return AdUnionTool.getAdTool().getAdManager();
    }

    private static UnionAdSlot slot(long id) {
        return new UnionAdSlot.Builder().setSlotId(id).setSlotType(1).setAdCount(1).build();
    }

    /**
     * Both listeners are passed. Per the tests, a "vat" of "rw" answers the reward listener and
     * "fs" answers the full-screen one.
     */
    private void loadVideo(long slotId) {
        manager().loadUnionVideoAd(slot(slotId), new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            public void onError(int code, String msg) { heard.add("error"); }
            public void onLoad(UnionRewardVideoAd ad) { heard.add("reward " + ad.source() + " " + ad.getAdInfo().unitId); }
        }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
            public void onError(int code, String msg) { heard.add("fs error"); }
            public void onLoad(UnionFullScreenVideoAd ad) { heard.add("full " + ad.source() + " " + ad.getAdInfo().unitId); }
        });
    }

    private static int cached(Map<Long, ? extends List<?>> cache, long slotId) {
        List<?> list = cache.get(slotId);
        return list == null ? 0 : list.size();
    }

    @Test
    public void initialiseTakesTheServerConfigOrTheAssetAndStartsTheNetworks() {
        // After the failed fetch, the shipped asset's app ids are used and the tt network starts
        // anyway.
        start(null);
        assertEquals("config failed", heard.get(0));
        // The shipped asset stands in: its app ids start the networks.
        assertEquals("tt_app", AdUnionTool.getAdTool().getAppId("tt"));
        assertTrue(TtAdLoader.sdkInitialized);
        heard.clear();
        // A second start replaces the app ids. Some networks start later, hence the wait on Baidu
        // before checking Sigmob and bidding.
        start(config("\"appIds\":{\"tt\":\"tt_2\",\"smb\":\"smb_2\",\"tpo\":\"tpo_2\",\"ssp\":\"ssp_2\"}"));
        assertEquals("config 7,8", heard.get(0));
        assertEquals("tt_2", AdUnionTool.getAdTool().getAppId("tt"));
        await(() -> BaiduAdLoader.sdkInitialized);
        assertTrue(SigmobAdLoader.initialized && BiddingAdHandler.biddingEnabled);
    }

    @Test
    public void rewardVideoGoesDownTheWaterfallThenComesFromTheRefilledCache() {
        // Slot 100 lists noah before tt. Only tt answers, so the result shows that the load moved
        // down the list.
        start(config("\"wf\":{\"100\":{\"so\":[{\"id\":\"noah\",\"si\":\"noah_rw\",\"cpm\":\"30\",\"vat\":\"rw\"},"
                + "{\"id\":\"tt\",\"si\":\"tt_rw\",\"cpm\":\"20\",\"vat\":\"rw\"}]}}"));
        heard.clear();
        loadVideo(100);
        await(() -> heard.size() == 1);
        assertEquals("reward tt tt_rw", heard.get(0));
        // The hand-out refilled the slot's cache: the next request is served from it at once.
        await(() -> cached(AdCacheLoader.rewardVideoCache, 100) > 0);
        // No await is needed: the cached ad is handed out within the call.
        loadVideo(100);
        assertEquals("reward tt tt_rw", heard.get(1));
    }

    @Test
    public void rewardVideoFallsBackToTheBackupNetworksAndFailsWhenAllFail() {
        // Slot 101's own ks entry has an empty unit id, so the backups are tried and gdt answers
        // with its id from "ids". Slot 102 has only the ks backup, so the load fails.
        start(config("\"wf\":{\"101\":{\"so\":[{\"id\":\"ks\",\"si\":\"\",\"vat\":\"rw\"}],"
                + "\"bk\":[\"__sdk__ks\",\"__sdk__gdt\"],\"ids\":{\"gdt\":\"gdt_rw\"}},"
                + "\"102\":{\"bk\":[\"__sdk__ks\"]}}"));
        heard.clear();
        loadVideo(101);
        await(() -> heard.size() == 1);
        assertEquals("reward gdt gdt_rw", heard.get(0));
        loadVideo(102);
        await(() -> heard.size() == 2);
        assertEquals("error", heard.get(1));
    }

    @Test
    public void fullScreenVideoComesFromItsWaterfallThenFromTheRefilledCache() {
        start(config("\"wf\":{\"110\":{\"so\":[{\"id\":\"noah\",\"si\":\"noah_fs\",\"vat\":\"fs\"},"
                + "{\"id\":\"tt\",\"si\":\"tt_fs\",\"vat\":\"fs\"}]}}"));
        heard.clear();
        loadVideo(110);
        await(() -> heard.size() == 1);
        assertEquals("full tt tt_fs", heard.get(0));
        await(() -> cached(AdCacheLoader.fullScreenVideoCache, 110) > 0);
        int before = cached(AdCacheLoader.fullScreenVideoCache, 110);
        loadVideo(110);
        assertEquals("full tt tt_fs", heard.get(1));
        // Handing out the cached ad removes exactly one from the cache.
        assertEquals(before - 1, cached(AdCacheLoader.fullScreenVideoCache, 110));
    }

    private final UnionSplashAd.UnionSplashAdListener splashListener = new UnionSplashAd.UnionSplashAdListener() {
        public void onError(int code, String msg) { heard.add("splash error"); }
        public void onTimeout() { heard.add("timeout"); }
        public void onLoad(UnionSplashAd ad) { heard.add("splash " + ad.getAdInfo().source); }
        public void onZoomOut() { }
        public boolean isSupportZoomOut() { return false; }
    };

    @Test
    public void splashLoadsInTimeOrTimesOutAndTheHotStartPreloadFillsTheCache() {
        start(config("\"wf\":{\"120\":{\"so\":[{\"id\":\"ks\",\"si\":\"\"},{\"id\":\"tt\",\"si\":\"tt_splash\"}]}}"));
        heard.clear();
        // The ks entry has an empty unit id, so tt answers within the 3500 ms limit.
        manager().loadSplashAd(slot(120), splashListener, 3500);
        await(() -> heard.size() == 1);
        assertEquals("splash tt", heard.get(0));
        // Within 50 ms no network answers: the timeout, once, and nothing after it.
        manager().loadSplashAd(slot(120), splashListener, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("splash tt", "timeout"), heard);
        // Emptied so that the preload is the only source for the next load.
        AdCacheLoader.splashAdCache.clear();
        manager().preloadSplashAdWf(slot(120), 3500);
        await(() -> cached(AdCacheLoader.splashAdCache, 120) == 1);
        manager().loadSplashAd(slot(120), splashListener, 3500);
        await(() -> heard.size() == 3);
        assertEquals("splash tt", heard.get(2));
    }

    @Test
    public void interactionAdIsPreloadedThenHandedOut() {
        start(config("\"wf\":{\"130\":{\"so\":[{\"id\":\"ks\",\"si\":\"ks_int\"},{\"id\":\"tt\",\"si\":\"tt_int\"}]}}"));
        // The ks entry yields nothing here, so the cached ad is tt's, and the later load answers
        // within the call.
        manager().preloadInteractionAdWf(slot(130));
        await(() -> cached(AdCacheLoader.interactionAdCache, 130) == 1);
        heard.clear();
        manager().loadInteractionExpressAdAsync(slot(130), new UnionInteractionAd.UnionInteractionAdListener() {
            public void onError(int code, String msg) { heard.add("error"); }
            public void onLoad(List<UnionInteractionAd> ads) { heard.add("interaction " + ads.get(0).getAdInfo().unitId); }
        });
        assertEquals("interaction tt_int", heard.get(0));
    }

    @Test
    public void drawPreloadGoesFromTtToGdt() {
        // The tt entry has an empty unit id, so the preload falls through to gdt using its id from
        // "ids".
        start(config("\"wf\":{\"140\":{\"so\":[{\"id\":\"tt\",\"si\":\"\"}],\"ids\":{\"gdt\":\"gdt_draw\"}}}"));
        manager().preloadDrawAdWf(slot(140));
        await(() -> cached(AdCacheLoader.drawAdCache, 140) == 1);
        assertEquals("gdt", AdCacheLoader.drawAdCache.get(140L).get(0).getAdInfo().source);
    }

    @Test
    public void feedAndBannerArePreloadedAndFetched() {
        start(config("\"wf\":{\"150\":{\"so\":[{\"id\":\"ks\",\"si\":\"ks_feed\"},{\"id\":\"tt\",\"si\":\"tt_feed\"}]},"
                + "\"151\":{\"so\":[{\"id\":\"tt\",\"si\":\"tt_banner\"}]}}"));
        manager().preloadFeedWf(slot(150));
        await(() -> cached(AdCacheLoader.feedAdCache, 150) > 0);
        heard.clear();
        // Answered within the call from the preloaded cache. The banner fetch that follows is
        // asynchronous and needs an await.
        manager().loadFeedAdAsync(slot(150), new UnionFeedAd.UnionFeedAdListener() {
            public void onError(int code, String msg) { heard.add("error"); }
            public void onLoad(List<UnionFeedAd> ads) { heard.add("feed " + ads.size()); }
        });
        assertEquals("feed 1", heard.get(0));
        manager().fetchBannerAd(slot(151), new UnionBannerAd.UnionBannerAdListener() {
            public void onError(int code, String msg) { heard.add("error"); }
            public void onLoad(List<UnionBannerAd> ads) { heard.add("banner"); }
        });
        await(() -> heard.size() == 2);
        assertEquals("banner", heard.get(1));
        manager().preloadBannerWf(slot(151));
        await(() -> cached(AdCacheLoader.bannerAdCache, 151) > 0);
    }

    @Test
    public void biddingRoundsFillTheCacheAndStopAtTheRoundLimit() {
        // slotIdBuff makes start run bidding for slot 160 with no load call. brc carries the round
        // limit, and bson lists the bidder.
        start(config("\"slotIdBuff\":[160],\"brc\":{\"bbt\":30,\"bst\":10,\"brt\":5,\"bmc\":2},"
                + "\"wf\":{\"160\":{\"bson\":[{\"id\":\"tt\",\"si\":\"tt_bid\",\"vat\":\"rw\"}]}}"));
        await(() -> cached(AdCacheLoader.rewardVideoCache, 160) == 1);
        // Each round's timer (5 to 24 s) starts the next round, until two rounds have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, AdDispatcher.instance.count);
        // A further 60 s adds no rounds, which shows the limit holds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, AdDispatcher.instance.count);
        assertTrue(AdCacheLoader.rewardVideoCache.get(160L).get(0).getAdInfo().preloaded);
    }

    @Test
    public void retryTasksRunAndTheFinishedOnesAreCleanedUp() {
        // UnionActivityUtils is registered before an activity starts, so it sees that activity.
        UnionActivityUtils.getInstance().register(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        RetryTaskManager manager = new RetryTaskManager(RuntimeEnvironment.getApplication());
        // Two kuaishou tasks with llsids 1 and 2 are saved, and then the stored list is read back.
        for (long llsid : new long[]{1, 2}) {
            UnionRetryTaskInfo task = new UnionRetryTaskInfo();
            task.setLlsid(llsid);
            task.setPlatform("kuaishou");
            RetryTaskStorage.saveTask(RuntimeEnvironment.getApplication(), task);
        }
        List<UnionRetryTaskInfo> stored = RetryTaskStorage.loadTasks(RuntimeEnvironment.getApplication());
        // Only the first task is dispatched, with a listener that records any error. The second is
        // left unfinished for the cleanup to keep.
        RetryTaskManager.dispatchRetryTask(stored.get(0), (code, msg) -> heard.add("error " + code));
        // The task's ad plays to its end, which earns the reward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // CleanupCallback removes the finished task (llsid 1) from storage and leaves llsid 2, and
        // no error was heard.
        RetryTaskManager.dispatchRetryTasks(stored, new CleanupCallback(manager));
        List<UnionRetryTaskInfo> left = RetryTaskStorage.loadTasks(RuntimeEnvironment.getApplication());
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).getLlsid());
        assertTrue(heard.isEmpty());
    }
}
