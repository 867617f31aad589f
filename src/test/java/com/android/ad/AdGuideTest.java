/*
 * Runs each test on an app started through AdBridge.start() and checks three things. The first is
 * that SDK events are forwarded only once ads are initialised, and that initADSDK restarts the ad
 * SDK. The second is a per-date counter that also reports a scene to the MSManager. The third is
 * the bar that offers saved retry tasks. The retry test saves its tasks before the start, so the
 * game screen finds them as it opens. It then moves the bar's close time back through reflection
 * to step past its ten-minute hold. tearDown drops the configs AdBridge set, so the next test
 * starts without them.
 */
package com.android.ad;

import static com.unity3d.player.StartedApp.await;
import static com.unity3d.player.StartedApp.idle;
import static com.unity3d.player.StartedApp.reported;
import static com.unity3d.player.StartedApp.reports;
import static com.unity3d.player.StartedApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.lannevel.union.sdk.UnionRetryTaskInfo;
import com.lannevel.union.sdk.utils.RetryTaskStorage;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;
import com.volcengine.mobsecBiz.metasec.ml.MSManager;
import com.volcengine.mobsecBiz.metasec.ml.MSManagerUtils;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.loader.RetryTaskManager;
import adapter.TtAdLoader;
import standin.PlaceholderAd;

/** Job 9 (the SDK's events, its start by the game, the activity counter) and job 10 (the retry-task bar). */
@RunWith(RobolectricTestRunner.class)
public class AdGuideTest {

    @After
    public void tearDown() {
        AdBridge.end();
    }

    @Test
    public void sdkEventsInitAdSdkAndTheActivityCounter() throws Exception {
        AdBridge.start();
        String event = "{\"show_type\":\"guide\",\"download_pkg_name\":\"com.example.app\",\"event_name\":\"guide_show\"}";
        // With isAdInit false the event is dropped, and nothing is reported under guide_show. Once
        // it is true, the same JSON is reported with its show_type and download_pkg_name fields.
        UnityPlayerActivity.isAdInit = false;
        UnityInteractHelper.reportEventBySDK(event);
        assertNull(reported("guide_show"));
        UnityPlayerActivity.isAdInit = true;
        UnityInteractHelper.reportEventBySDK(event);
        assertEquals("guide", reported("guide_show").get("show_type"));
        assertEquals("com.example.app", reported("guide_show").get("download_pkg_name"));

        // Cleared first, so the await below can only pass once initADSDK has started the SDK
        // again.
        TtAdLoader.sdkInitialized = false;
        UnityInteractHelper.initADSDK();
        await(() -> TtAdLoader.sdkInitialized);
        assertTrue(reports().contains("sdk_init"));

        MSManager safe = MSManagerUtils.get(AppConfigManager.getInstance().getHuoShanSafeSDK());
        // Counted before the calls, so only the scenes that the three calls below report are
        // measured.
        int watched = Collections.frequency(safe.reportedScenes, "watchAd");
        // Each date key counts its own calls: day_a gives 1 and then 2, and day_b starts again at
        // 1. Each of the three calls adds one "watchAd" scene.
        assertEquals(1, UnityInteractHelper.getActivityNumByDate("day_a"));
        assertEquals(2, UnityInteractHelper.getActivityNumByDate("day_a"));
        assertEquals(1, UnityInteractHelper.getActivityNumByDate("day_b"));
        assertEquals(watched + 3, Collections.frequency(safe.reportedScenes, "watchAd"));
    }

    /**
     * Saves a retry task with the given llsid and product, whose description is "play " plus the
     * product. For example, product "A" gives "play A", the text the bar shows under R.id.name.
     */
    private static void task(long llsid, String product) {
        UnionRetryTaskInfo task = new UnionRetryTaskInfo();
        task.setLlsid(llsid);
        task.setPlatform("kuaishou");
        task.setProductName(product);
        task.setAdDescription("play " + product);
        RetryTaskStorage.saveTask(RuntimeEnvironment.getApplication(), task);
    }

    private static String text(UnityPlayerActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void retryBarShowsTheFirstTaskConvertsItOnATapAndShowsTheNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared so that a manager kept from an earlier test is not used with these tasks.
        RetryTaskManager.instance = null;
        // Ids no other test's task has (the executor keeps the done ones for the process).
        task(1101, "A");
        task(1102, "B");
        UnityPlayerActivity game = AdBridge.start();
        // The bar shows task 1101 first: its description under R.id.name and its product under
        // R.id.tv.
        View bar = game.findViewById(R.id.tj_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("play A", text(game, R.id.name));
        assertEquals("A", text(game, R.id.tv));

        // A tap plays the first task's ad again; the bar goes and takes the next task.
        game.findViewById(R.id.to_See).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("B", text(game, R.id.tv));
        // The ad played is labelled with the first task's llsid, 1101.
        assertTrue(AdBridge.shows("KS reward 1101"));
        // Runs the clock through the video's length before the ad is closed.
        idle(PlaceholderAd.VIDEO_MS);
        tap("close");

        // Back in the game within ten minutes of the tap, the bar stays away; after them it shows.
        AdBridge.controller.pause().resume();
        assertEquals(View.GONE, bar.getVisibility());
        // The activity holds its RetryRewardUtils in a private field. Moving last_close_time back
        // by 10 * 60 * 1000 = 600000 ms makes the close look ten minutes old, so the next resume
        // shows the bar again.
        Field held = UnityPlayerActivity.class.getDeclaredField("retryRewardUtils");
        held.setAccessible(true);
        Object utils = held.get(game);
        Field closed = RetryRewardUtils.class.getDeclaredField("last_close_time");
        closed.setAccessible(true);
        closed.setLong(utils, closed.getLong(utils) - 10 * 60 * 1000);
        AdBridge.controller.pause().resume();
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The finished task is cleaned up, as a new game screen does first.
        new RetryRewardUtils(game).cleanupTasks();
        // Only task 1102 remains, with product "B".
        assertEquals(1, RetryTaskStorage.loadTasks(app).size());
        assertEquals("B", RetryTaskStorage.loadTasks(app).get(0).getProductName());
    }
}
