/*
 * Robolectric tests of what the application's start leaves behind. The setup takes the application
 * Robolectric has already created, resets the process-wide statics through StartedApp.newProcess,
 * and clears the bridge's init flag. Each test then either checks what that first start left, or
 * clears the first-enter flag and runs onCreate again as a later launch. Results are read from the
 * Unity replies and from static flags.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.BaseApplication;
import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.android.appconfig.CstqAppImp;
import com.android.appconfig.iAppConfig;
import com.google.gson.JsonSyntaxException;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.ConfigStore;

/** The start: first and later launches, the launcher and the bridge, the agreement, the app config. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private BaseApplication app;

    @Before
    public void setUp() throws Exception {
        // Robolectric ran onCreate on this application before the test, so the first-launch test
        // checks what that call left.
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        // What a new process starts without: the Unity replies, the ad and SDK states, the OAID load.
        StartedApp.newProcess();
        // newProcess leaves this flag alone, so it is reset here for the tests that expect
        // onCreate to set it.
        UnityInteractHelper.isInit = false;
    }

    @Test
    public void firstLaunchStartsOnlyTheOncePerInstallParts() {
        // The name comes from the running-process list; the test at 83 empties that list and gets
        // null.
        assertEquals("com.coolball.cstq", BaseApplication.processName);
        assertTrue(SharedPreferencesHelper.getInstance(app).getLong("local_used_time", 0) > 0);
        assertFalse(ConfigStore.getBoolean("is_first_enter_vivo", true));
        // Until the user agrees, a first launch loads no OAID and starts no ads or bridge.
        assertFalse(StartedApp.unityCalls().contains("onGetOAID"));
        assertFalse(UnityPlayerActivity.isAdInit);
        assertFalse(UnityInteractHelper.isInit);
    }

    @Test
    public void aProcessWhoseNameIsUnknownStartsNoSdks() {
        // With no process listed, onCreate cannot find its own name.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of());
        // The first-enter flag is cleared here, so the unknown name is the only thing that keeps
        // the SDKs from starting.
        ConfigStore.putBoolean("is_first_enter", false);
        app.onCreate();
        assertNull(BaseApplication.processName);
        assertFalse(StartedApp.unityCalls().contains("onGetOAID"));
    }

    @Test
    public void laterLaunchStartsTheSdksThenTheAdsAfterTheOaid() {
        // Clearing the flag makes the second onCreate take the later-launch path.
        ConfigStore.putBoolean("is_first_enter", false);
        app.onCreate();
        // unityCalls idles the main looper first, so replies that were posted but not yet run are
        // counted.
        assertTrue(StartedApp.unityCalls().contains("onGetOAID"));
        assertTrue(UnityPlayerActivity.isAdInit);
        assertTrue(UnityInteractHelper.isInit);
    }

    @Test
    public void launcherHandsItselfToTheBridge() {
        // Setup runs the activity to its resumed state, during which it registers with the bridge;
        // finishActivity reaches it through that.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityInteractHelper.finishActivity();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeingClearsTheFlagAndStartsTheSdks() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertFalse(StartedApp.unityCalls().contains("onGetOAID"));
        // Agreeing clears the flag at once; the rest of the start is posted to the main looper.
        UnityInteractHelper.initOtherSDK();
        assertFalse(ConfigStore.getBoolean("is_first_enter", true));
        // The exception is caught so that the checks below see what the looper ran.
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (JsonSyntaxException e) {
            // The config request fails (its URL is hidden) and falls back to the cached copy,
            // whose hidden key other stores share under the StringFog stand-in: not a config.
        }
        assertTrue(StartedApp.unityCalls().contains("onGetOAID"));
        assertTrue(UnityPlayerActivity.isAdInit);
        assertTrue(UnityPlayerActivity.isSMInit);
    }

    @Test
    public void appConfigKeepsTheOneRegisteredUnderTheAppsKey() {
        // The registry keys are hidden, so every app registers under the one token and the last wins.
        AppConfigManager config = AppConfigManager.getInstance();
        // getInstance registers exactly one config under the app's key.
        assertEquals(1, AppConfigManager.apps.size());
        iAppConfig kept = AppConfigManager.apps.get(AppConfigManager.package_name_cstq);
        assertNotNull(kept);
        assertEquals(kept.getRewardSlotId(), config.getRewardSlotId());
        // After another package is added, the entry under the app's key must be the same object
        // and the count must still be one.
        AppConfigManager.addConfig("another.app", new CstqAppImp());
        assertSame(kept, AppConfigManager.apps.get(AppConfigManager.package_name_cstq));
        assertEquals(1, AppConfigManager.apps.size());
    }
}
