package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.BaseApplication;
import com.android.UnityInteractHelper;
import com.android.utils.ConfigHelper;
import com.android.utils.MusicPlayer;
import com.android.utils.OAIDUtils;
import com.android.utils.dialog.DialogHelper;
import com.lannevel.union.sdk.receiver.InstalledReceiver;
import com.lannevel.union.sdk.utils.InstallDetectionHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the bridge tests: the app on a first launch, its launcher up (the privacy dialog
 * asking), as Unity finds it. The process-wide states a new process starts without are cleared;
 * the remote config counts as loaded, so that starting the SDKs asks no server.
 */
public abstract class StartedApp {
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

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (background work gets real time), at most 5 s. */
    protected static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        return condition.getAsBoolean();
    }

    /** The methods of the Unity replies so far. */
    protected static List<String> unityCalls() {
        idle();
        return UnityPlayer.messages.stream().map(m -> m[1]).collect(Collectors.toList());
    }

    /** Waits for the app's event threads (they buffer events in the store) to end. */
    protected static void eventsWritten() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("fog:")) {
                t.join(5000);
            }
        }
    }
}
