/*
 * Checks the remote-config fetch that the launcher activity makes on a later launch, against a
 * MockWebServer set as the HTTP client's base URL. laterLaunch marks the launch as not the first,
 * runs the application's onCreate and waits for ad init and written events. It then seeds a cached
 * config, points the client at the server with no retries, and only after that builds the
 * launcher, so the request reaches the mock. The tests check the gzipped, encrypted POST body, and
 * that the answered config is sent to Unity, cached and applied. The fallback to the cached config
 * is checked for an unreadable answer and for a server that is down.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.android.UnityInteractHelper;
import com.appbox.baseutils.AesUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.unity3d.player.R;
import com.unity3d.player.StartedApp;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.GzipSource;
import okio.Okio;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import common.ConfigStore;

/**
 * Job 15: the remote config, fetched by the launcher on a launch after the agreement from the
 * config URL (under the HTTP client's base URL, here a MockWebServer's).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest extends StartedApp {
    /**
     * A new server for each test instance, started in setUp and shut down in tearDown; two tests
     * also shut it down early to force a network error.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Clearing configEntity makes the launcher fetch again instead of finding a config loaded
        // by an earlier test.
        ConfigHelper.configEntity = null;
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the base URL that laterLaunch pointed at this server, before the server is shut
        // down.
        RetrofitHttpManager.getInstance().setBaseUrl(null);
        server.shutdown();
    }

    /**
     * A later launch: the application starts its SDKs (then the ads, with the OAID), then the
     * launcher asks for the config. The store holds the config an earlier launch cached.
     */
    private UnityPlayerActivity laterLaunch() throws InterruptedException {
        // is_first_enter false marks the launch as a later one, the case in which the launcher
        // fetches the config.
        ConfigStore.putBoolean("is_first_enter", false);
        app.onCreate();
        await(() -> UnityPlayerActivity.isAdInit);
        eventsWritten();
        // The cached config, with an empty notice; both fallback tests expect exactly this string
        // to be sent to Unity.
        ConfigStore.putString(HIDDEN, "{\"notice_content\":\"\"}");
        // No retries: a failed request answers within the test.
        RetrofitHttpManager.getInstance().setBaseUrl(server.url("/").toString()).setRetryCount(0);
        // The base URL has to be set before the activity is built, because building it starts the
        // request.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private static void sentToUnity(String config) throws InterruptedException {
        // Each recorded message is an array holding the method at index 1 and the payload at index
        // 2; this waits until one message matches both.
        await(() -> UnityPlayer.messages.stream().anyMatch(m -> m[1].equals(HIDDEN) && m[2].equals(config)));
    }

    @Test
    public void theConfigGoesToUnityIsCachedAndSwitchesTheApp() throws Exception {
        String config = "{\"forbid_screen\":true,\"recog_tf\":true,\"req_perm_flag\":true,\"per_dialog_delay\":1,"
                + "\"notice_content\":\"停服维护\",\"notice_delay\":2}";
        // The answer puts the AES-encrypted config under the hidden key and sets a cookie, which
        // getCookieInfo is then expected to contain.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc; Path=/")
                .setBody(new JSONObject().put(HIDDEN, AesUtils.encrypt(config)).toString()));
        UnityPlayerActivity launcher = laterLaunch();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        // The request body is gzip-compressed JSON whose hidden field holds the AES-encrypted
        // device info.
        String body = Okio.buffer(new GzipSource(request.getBody())).readUtf8();
        String device = AesUtils.decrypt(new JSONObject(body).getString(HIDDEN));
        assertTrue(new JSONObject(device).has(HIDDEN));
        sentToUnity(config);
        assertEquals(config, UnityInteractHelper.getConfig());
        assertTrue(ConfigHelper.isForbidScreen());
        assertTrue(ConfigHelper.isRecogTf());
        assertTrue(UnityInteractHelper.getCookieInfo().contains("sid=abc"));
        // Waits for pending writes so the store holds the newly cached config before it is read.
        eventsWritten();
        assertEquals(config, ConfigStore.getString(HIDDEN, ""));

        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("停服维护", ((TextView) notice.findViewById(R.id.tv_notice)).getText().toString());
        // With per_dialog_delay 1, the permission request with code 4113 is made after one second;
        // with notice_delay 2, the notice is gone after another second.
        idle(1000);
        assertEquals(4113, shadowOf(launcher).getLastRequestedPermission().requestCode);
        idle(1000);
        assertFalse(notice.isShowing());

        // The splash is forbidden.
        shadowOf(launcher).clearNextStartedActivities();
        UnityInteractHelper.loadSplashAd(0);
        idle();
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void anAnswerThatCannotBeReadKeepsTheCachedConfigForTheNextNetworkError() throws Exception {
        // The launcher finds the config loaded; the app asks again later.
        ConfigHelper.configEntity = new ConfigHelper.ConfigEntity();
        UnityPlayerActivity launcher = laterLaunch();
        ConfigHelper.configEntity = null;
        // An HTML body cannot be read as the expected JSON, so the callback's onError runs.
        server.enqueue(new MockResponse().setBody("<html>502 Bad Gateway</html>"));
        boolean[] failed = {false};
        ConfigHelper.getConfigEntity(launcher, new ConfigHelper.ConfigCallback() {
            @Override
            public void onSuccess(ConfigHelper.ConfigEntity config) {
            }

            @Override
            public void onError(Exception e) {
                failed[0] = true;
            }
        });
        await(() -> failed[0]);

        // With the server down the next fetch fails on the network, and the seeded cached config
        // is what reaches Unity: the unreadable answer did not overwrite the cache.
        server.shutdown();
        ConfigHelper.getConfigEntity(launcher, null);
        sentToUnity("{\"notice_content\":\"\"}");
    }

    @Test
    public void aNetworkErrorFallsBackToTheCachedConfig() throws Exception {
        server.shutdown();
        laterLaunch();
        sentToUnity("{\"notice_content\":\"\"}");
        // The cached config has no forbid_screen key, so the loaded entity holds false.
        assertFalse(ConfigHelper.configEntity.forbid_screen);
    }
}
