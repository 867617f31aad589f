package com.android.ad;

import static com.unity3d.player.StartedApp.await;

import android.app.Dialog;
import android.view.View;

import com.BaseApplication;
import com.android.UnityInteractHelper;
import com.android.utils.ConfigHelper;
import com.android.utils.ReportUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.StartedApp;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ad.loader.AdCacheLoader;
import app.ads.bridge.AdManagerImpl;
import common.ConfigStore;
import standin.PlaceholderAd;

/**
 * Shared by the ad bridge tests: the game started as on a launch after the agreement (SDKs,
 * reporting, the OAID, then AdManager.init and isAdInit), and what comes back to Unity.
 */
final class AdBridge {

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
        StartedApp.set(UnityInteractHelper.class, "showImgAdCount", 5);
        StartedApp.set(UnityInteractHelper.class, "showImgAdByPositionCount", 5);
        ConfigStore.putBoolean("is_first_enter", false);
        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreate();
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        await(() -> UnityPlayerActivity.isAdInit);
        // The consent the user gave on the first launch: events are sent. Under the StringFog
        // stand-in its key is the event queue's, so the queue's writers end first.
        StartedApp.eventsWritten();
        ConfigStore.putBoolean(StartedApp.HIDDEN, false);
        return controller.get();
    }

    /** Drops the configs set, for the tests that follow. */
    static void end() {
        PlaceholderAd.appPackage = null;
        ConfigHelper.result = null;
        ConfigHelper.configEntity = null;
        AdManagerImpl.getInstance().adConfig = null;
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
