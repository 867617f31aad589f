package com.unity3d.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.BaseApplication;
import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.android.UnityInteractHelper;
import com.android.utils.ConfigHelper;
import com.android.utils.MusicPlayer;
import com.android.utils.OAIDUtils;
import com.android.utils.dialog.DialogHelper;
import com.lannevel.union.sdk.receiver.InstalledReceiver;
import com.lannevel.union.sdk.utils.InstallDetectionHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Shared by the bridge tests: the app on a first launch, its launcher up (the privacy dialog
 * asking), as Unity finds it. The process-wide states a new process starts without are cleared;
 * the remote config counts as loaded, so that starting the SDKs asks no server. Its static helpers
 * serve every test: time, taps, what Unity and the report engine heard.
 */
public abstract class StartedApp {
    /** The name the code's blanked StringFog calls give (keys, events, Unity functions, thread names). */
    public static final String HIDDEN = StringFog.decrypt(new byte[]{}, new byte[]{});

    protected BaseApplication app;
    protected UnityPlayerActivity activity;

    @Before
    public void startApp() throws Exception {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        newProcess();
        UnityInteractHelper.isInit = false;
        UnityInteractHelper.mVibrator = null;
        ConfigHelper.result = null;
        ConfigHelper.configEntity = new ConfigHelper.ConfigEntity();
        set(DialogHelper.class, "dialog", null);
        set(MusicPlayer.class, "mTipsPlayer", null);
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle();
    }

    /** Clears what a new process starts without: the Unity replies, the installs heard and their detection's throttle, the ad and SDK states, the OAID load. */
    public static void newProcess() throws Exception {
        UnityPlayer.messages.clear();
        InstalledReceiver.processed.clear();
        set(InstallDetectionHelper.class, "lastDetectionTime", 0L);
        UnityPlayerActivity.isAdInit = false;
        UnityPlayerActivity.isSMInit = false;
        UnityPlayerActivity.sdkStarted = false;
        set(OAIDUtils.instance(), "oaidHelper", null);
    }

    /** Sets a field the tests can't reach: a static one when owner is a Class, else owner's. */
    public static void set(Object owner, String field, Object value) throws Exception {
        Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(owner instanceof Class ? null : owner, value);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for ms of clock time. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper, 50 ms of clock a step, while other threads work, until the condition holds; fails after 250 steps. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(50);
        }
        assertTrue("still waiting; Unity heard " + unityCalls(), condition.getAsBoolean());
    }

    /** The methods of the Unity replies so far. */
    public static List<String> unityCalls() {
        idle();
        return UnityPlayer.messages.stream().map(m -> m[1]).collect(Collectors.toList());
    }

    /** Waits for the app's event threads (named by the hidden tag; they buffer events in the store) to end. */
    public static void eventsWritten() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith(HIDDEN)) {
                t.join(5000);
            }
        }
    }

    /** Taps the view labelled text in the dialog in front. */
    public static void tap(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the view labelled text under root; a placeholder's label sits on the clickable ad block. */
    public static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no " + text, found.isEmpty());
        View view = found.get(0);
        (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
        idle();
    }

    /** The names of the mediation SDK's ad events so far, in order. */
    public static List<String> reports() {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdEventReporter")) {
            names.add(item.msg.substring(0, item.msg.indexOf(' ')));
        }
        return names;
    }

    /** The events the report engine was given since it started, oldest first. */
    public static List<Map<String, String>> logs() {
        LogProducerClient client = LogProducerClient.latest();
        List<Log> logs = new ArrayList<>(client.getSentLogs());
        logs.addAll(client.getPendingLogs());
        return logs.stream().map(Log::getContent).collect(Collectors.toList());
    }

    /** The last event named name that the report engine was given; null for none. */
    public static Map<String, String> reported(String name) {
        Map<String, String> found = null;
        for (Map<String, String> log : logs()) {
            if (name.equals(log.get("event_name"))) {
                found = log;
            }
        }
        return found;
    }
}
