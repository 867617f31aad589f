package com.android.ad;

import static com.android.ad.AdBridge.awaitUnity;
import static com.unity3d.player.StartedApp.await;
import static com.unity3d.player.StartedApp.idle;
import static com.unity3d.player.StartedApp.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.android.appconfig.FfyxAppImp;
import com.android.appconfig.iAppConfig;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;
import java.util.Scanner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlaceholderAd;

/** Job 1: the ad SDK's start, its answer's slot ids, and its download and install events. */
@RunWith(RobolectricTestRunner.class)
public class AdStartTest {

    private final MockWebServer server = new MockWebServer();
    private iAppConfig kept;

    @After
    public void tearDown() throws Exception {
        if (kept != null) {
            AppConfigManager.apps.put(AppConfigManager.package_name_cstq, kept);
        }
        AdBridge.end();
        server.shutdown();
    }

    @Test
    public void theServersConfigGivesTheAnswerSlots() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/adx/config")
                        ? new MockResponse().setBody("{\"data\":{\"as\":{\"sid_n\":21,\"sid_f\":0}}}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        // The app's server, where the app config that the app keeps holds it.
        final String url = server.url("/").toString();
        AppConfigManager.getInstance();
        kept = AppConfigManager.apps.put(AppConfigManager.package_name_cstq, new FfyxAppImp() {
            @Override
            public String getBaseUrl() {
                return url;
            }
        });
        AdBridge.start();
        await(() -> AdManager.isInitEnd);
        assertEquals(21, UnityInteractHelper.getNormalSlotId());
        // 0 keeps the app config's slot; the others are the app config's.
        assertEquals(13712102, UnityInteractHelper.getForceSlotId());
        assertEquals(13716100, AdManager.getAdIdInsert());
    }

    @Test
    public void onFailureTheCachedConfigGivesTheSlotsAndDownloadsAndInstallsReachUnity() throws Exception {
        // The config kept from an earlier launch: the shipped one, with its own answer slot.
        InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("ad_config.json");
        JSONObject config = new JSONObject(new Scanner(asset, "UTF-8").useDelimiter("\\A").next());
        config.getJSONObject("data").getJSONObject("as").put("sid_n", 13712100).remove("sid_f");
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putString("liquid_ad_config", config.toString());
        UnityPlayerActivity game = AdBridge.start();
        // The server is out of reach: both answer slots are the cached sid_n (sid_f is absent).
        assertEquals(13712100, UnityInteractHelper.getForceSlotId());

        String app = "com.example.guided";
        PlaceholderAd.appPackage = app;
        UnityInteractHelper.showRewardVideoAd("{\"parames\":[1],\"adWatchAgain\":0}");
        awaitUnity("onVideoOpensuccess");
        tap("TT reward tt_reward");
        idle(PlaceholderAd.DOWNLOAD_MS);
        // The event's fields are named by hidden strings: only its type is told.
        awaitUnity("onDownloadCallback");

        PackageInfo installed = new PackageInfo();
        installed.packageName = app;
        shadowOf(game.getPackageManager()).installPackage(installed);
        game.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app)));
        assertEquals(app, awaitUnity("onInstallSuccess"));
        assertEquals(app, new JSONObject(UnityInteractHelper.getActiveApp()).getString("package_name"));
    }
}
