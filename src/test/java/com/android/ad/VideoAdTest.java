/*
 * Drives the reward and full-screen video flow through UnityInteractHelper.showRewardVideoAd under
 * Robolectric. It judges each step by the messages that reach the Unity player and the events that
 * are reported. Every test runs between AdBridge.start and AdBridge.end. Within a test, awaitUnity
 * waits for a Unity method, idle advances the main looper and tap closes the showing ad.
 */
package com.android.ad;

import static com.android.ad.AdBridge.awaitUnity;
import static com.android.ad.AdBridge.message;
import static com.unity3d.player.StartedApp.idle;
import static com.unity3d.player.StartedApp.reported;
import static com.unity3d.player.StartedApp.reports;
import static com.unity3d.player.StartedApp.tap;
import static com.unity3d.player.StartedApp.unityCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.UnityInteractHelper;
import com.lannevel.adx.sdk.base.AdConfig;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ad.loader.AdCacheLoader;
import app.ads.bridge.AdManagerImpl;
import standin.PlaceholderAd;

/** Jobs 2 and 3: the game's reward and full-screen videos, from showRewardVideoAd to Unity's replies. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {

    @Before
    public void setUp() throws Exception {
        AdBridge.start();
    }

    @After
    public void tearDown() {
        AdBridge.end();
    }

    @Test
    public void rewardVideoShowsRewardsClosesAndWatchesAgain() throws Exception {
        // The caller's parames come back unchanged inside the data object of every message sent to
        // Unity. adType 0 takes the reward slot, 13712100. adWatchAgain 1 asks for a second video
        // to be offered after the first one closes.
        UnityInteractHelper.showRewardVideoAd("{\"is_force\":false,\"parames\":[7,\"a\"],\"adType\":0,\"adWatchAgain\":1}");
        // onGetAdInfo arrives before onVideoOpensuccess. Its source, cpm and adIndex describe the
        // waterfall entry that was shown: here the tt entry with cpm 30 at index 1.
        JSONObject info = new JSONObject(awaitUnity("onGetAdInfo"));
        assertEquals("tt", info.getString("source"));
        assertEquals("30", info.getString("cpm"));
        assertEquals(1, info.getInt("adIndex"));
        // The open message adds empty pkgName, app_name and act fields next to parames.
        assertEquals("{\"data\":{\"parames\":[7,\"a\"],\"pkgName\":\"\",\"app_name\":\"\",\"act\":\"\"}}",
                awaitUnity("onVideoOpensuccess"));
        assertTrue(reports().contains("ad_show") && AdBridge.shows("TT reward tt_reward"));
        assertEquals("13712100", reported("b_show_reward_ad").get("slot_id"));
        assertEquals("tt", reported("b_look_video_onadshow").get("source"));

        // Advancing the looper by PlaceholderAd.VIDEO_MS lets the video play to its end.
        idle(PlaceholderAd.VIDEO_MS);
        // The reward comes both on completion and on its verification.
        assertEquals(2, unityCalls().stream().filter("onVideoFinish"::equals).count());
        assertEquals("{\"data\":{\"parames\":[7,\"a\"]}}", message("onVideoFinish"));
        tap("close");
        // adWatchAgain 1: the SDK offers another video, which asks again.
        UnityPlayer.messages.clear();
        // button1 is the positive button of the dialog shown after the first close; clicking it
        // starts the second video.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        awaitUnity("onVideoOpensuccess");
        // The first video sends no close while the second is offered, so the game hears
        // onVideoClose once, as the very last call.
        assertFalse(unityCalls().contains("onVideoClose"));
        tap("close");
        // isReward is false because the second video was closed without being played to its end.
        assertEquals("{\"data\":{\"parames\":[7,\"a\"],\"isReward\":false}}", message("onVideoClose"));
        assertEquals("onVideoClose", unityCalls().get(unityCalls().size() - 1));
    }

    @Test
    public void rewardVideoClosedAfterItsRewardTellsIsRewardTrue() throws Exception {
        UnityInteractHelper.showRewardVideoAd("{\"parames\":[1],\"adWatchAgain\":0}");
        awaitUnity("onVideoOpensuccess");
        idle(PlaceholderAd.VIDEO_MS);
        tap("close");
        // Closing after the full video time gives isReward true.
        assertEquals("{\"data\":{\"parames\":[1],\"isReward\":true}}", message("onVideoClose"));
        // The SDK's own reports of the ad reach the report engine.
        assertEquals("13712100", reported("ad_show").get("slot_id"));
        assertEquals("tt", reported("ad_close").get("source"));
    }

    @Test
    public void badJsonStillAsksWithTheDefaultsAndAFailureSendsOnVideoError() throws Exception {
        // Input that is not JSON still starts a show, and the open message then has no parames
        // key.
        UnityInteractHelper.showRewardVideoAd("not json");
        assertEquals("{\"data\":{\"pkgName\":\"\",\"app_name\":\"\",\"act\":\"\"}}", awaitUnity("onVideoOpensuccess"));
        assertTrue(reports().contains("ad_show"));
        tap("close");

        // No network has an ad for the slot any more.
        AdManagerImpl.getInstance().adConfig = AdConfig.instance("{\"data\":{\"as\":{}}}");
        AdCacheLoader.rewardVideoCache.clear();
        UnityPlayer.messages.clear();
        UnityInteractHelper.showRewardVideoAd("{\"parames\":[2]}");
        // The error message carries parames just as the success path does, and no open is sent.
        assertEquals("{\"data\":{\"parames\":[2]}}", awaitUnity("onVideoError"));
        assertEquals("onError", reported("b_look_video_onaderror").get("ad_status"));
        assertFalse(unityCalls().contains("onVideoOpensuccess"));
    }

    @Test
    public void aDrawEntryThatNoNetworkLoadsPassesTheVideoToTheNextEntry() throws Exception {
        // The waterfall puts a drw entry at pos 1 ahead of the rw entry at pos 2 for the same
        // slot; the reward entry tt_reward is expected to be the one shown.
        AdManagerImpl.getInstance().adConfig = AdConfig.instance("{\"data\":{\"as\":{\"appIds\":{\"tt\":\"tt_app\"},"
                + "\"wf\":{\"13712100\":{\"so\":[{\"id\":\"tt\",\"si\":\"tt_draw\",\"pos\":1,\"cpm\":\"40\",\"vat\":\"drw\"},"
                + "{\"id\":\"tt\",\"si\":\"tt_reward\",\"pos\":2,\"cpm\":\"30\",\"vat\":\"rw\"}]}}}}}");
        AdCacheLoader.rewardVideoCache.clear();
        UnityInteractHelper.showRewardVideoAd("{\"parames\":[4]}");
        awaitUnity("onVideoOpensuccess");
        assertTrue(AdBridge.shows("TT reward tt_reward"));
    }

    @Test
    public void fullScreenTypeUsesTheFullScreenSlotAndListener() throws Exception {
        // adType 2107 routes the show to the full-screen slot 13712102 and its listener instead of
        // the reward ones.
        UnityInteractHelper.showRewardVideoAd("{\"is_force\":false,\"parames\":[3],\"adType\":2107,\"adWatchAgain\":0}");
        JSONObject info = new JSONObject(awaitUnity("onGetAdInfo"));
        // The full-screen listener's info has no adIndex.
        assertFalse(info.has("adIndex"));
        assertEquals("tt", info.getString("source"));
        awaitUnity("onVideoOpensuccess");
        assertTrue(AdBridge.shows("TT tt_full"));
        assertEquals("13712102", reported("b_show_reward_ad").get("slot_id"));
        assertEquals("true", reported("ad_load_info").get("is_full"));
        idle(PlaceholderAd.VIDEO_MS);
        assertEquals("{\"data\":{\"parames\":[3]}}", message("onVideoFinish"));
        tap("close");
        // Only the prefix is checked, so the value of isReward is not fixed for full-screen
        // videos.
        assertTrue(message("onVideoClose").startsWith("{\"data\":{\"parames\":[3],\"isReward\":"));
    }
}
