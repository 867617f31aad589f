package com.android.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.BaseApplication;
import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.android.utils.ConfigHelper;
import com.android.utils.ReportUtils;
import com.unity3d.player.StringFog;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.StartedApp;
import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import ad.loader.AdCacheLoader;
import app.ads.bridge.AdManagerImpl;
import common.ConfigStore;
import standin.PlaceholderAd;

/**
 * Shared by the ad bridge tests: the game started as on a launch after the agreement (SDKs,
 * reporting, the OAID, then AdManager.init and isAdInit), what comes back to Unity, and time.
 */
final class AdBridge {

    static final String HIDDEN = StringFog.decrypt(new byte[]{}, new byte[]{});
    static ActivityController<UnityPlayerActivity> controller;

    /** Starts the app with the app config and ad config asset that it keeps. */
    static UnityPlayerActivity start() throws Exception {
        // What a new process starts without (these singletons outlive a test).
        StartedApp.newProcess();
        AdManager.isInitEnd = false;
        ConfigHelper.result = null;
        // The remote config (not these jobs) counts as loaded: the activity asks no server for it.
        ConfigHelper.configEntity = new ConfigHelper.ConfigEntity();
        PlaceholderAd.appPackage = null;
        AdManagerImpl.getInstance().adConfig = null;
        for (Map<Long, ?> cache : Arrays.asList(AdCacheLoader.rewardVideoCache, AdCacheLoader.fullScreenVideoCache,
                AdCacheLoader.splashAdCache, AdCacheLoader.interactionAdCache, AdCacheLoader.feedAdCache,
                AdCacheLoader.bannerAdCache, AdCacheLoader.timeoutListeners, AdCacheLoader.slotLoading)) {
            cache.clear();
        }
        StartedApp.set(ReportUtils.class, "isInit", false);
        ConfigStore.putBoolean("is_first_enter", false);
        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreate();
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        await(() -> UnityPlayerActivity.isAdInit);
        // The consent the user gave on the first launch: events are sent. Under the StringFog
        // stand-in its key is the event queue's, so the queue's writers (threads of that name) end first.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith(HIDDEN)) {
                t.join(2000);
            }
        }
        ConfigStore.putBoolean(HIDDEN, false);
        return controller.get();
    }

    /** Drops the configs set, for the tests that follow. */
    static void end() {
        PlaceholderAd.appPackage = null;
        ConfigHelper.result = null;
        ConfigHelper.configEntity = null;
        AdManagerImpl.getInstance().adConfig = null;
    }

    /** Runs the main looper for ms of clock time. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the loads (on their own threads and the main looper) run until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(5);
        }
        Assert.assertTrue("still waiting; Unity heard " + unity(), done.getAsBoolean());
    }

    /** Waits for Unity to hear method, and returns the message of its last call. */
    static String awaitUnity(String method) throws InterruptedException {
        await(() -> message(method) != null);
        return message(method);
    }

    static String message(String method) {
        String found = null;
        for (String[] m : UnityPlayer.messages) {
            if (m[1].equals(method)) {
                found = m[2];
            }
        }
        return found;
    }

    /** The UnitySendMessage methods so far, in order. */
    static List<String> unity() {
        List<String> methods = new ArrayList<>();
        for (String[] m : UnityPlayer.messages) {
            methods.add(m[1]);
        }
        return methods;
    }

    /** The last event named name that the report engine was given; null for none. */
    static Map<String, String> reported(String name) {
        List<Log> logs = new ArrayList<>(LogProducerClient.latest().getSentLogs());
        logs.addAll(LogProducerClient.latest().getPendingLogs());
        Map<String, String> found = null;
        for (Log log : logs) {
            if (name.equals(log.getContent().get("event_name"))) {
                found = log.getContent();
            }
        }
        return found;
    }

    /** The names of the mediation SDK's events so far, in order. */
    static List<String> reports() {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdEventReporter")) {
            names.add(item.msg.substring(0, item.msg.indexOf(' ')));
        }
        return names;
    }

    /** Taps the view labelled text in the dialog in front. */
    static void tap(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        Assert.assertFalse("no " + text, found.isEmpty());
        View view = found.get(0);
        (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
        idle(0);
    }

    /** Whether the dialog in front shows text. */
    static boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }
}
