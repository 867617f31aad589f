/*
 * Tests AppReportEngine's start checks, its SLS token handling and its event logs against a local
 * server. It reads the client through LogProducerClient.latest, which gives its config and its
 * sent and pending logs. The dispatcher answers /ali_t with tokenResponse, which a test may
 * replace before initialize, and answers every other path with code 0. Tokens are cached in the
 * "report_sdk_sls_config" entry of the "d_data" preferences, so each test seeds or clears that
 * entry to choose between the cache and a fetch. setUp zeroes SlsManager's static times and clears
 * its map so no earlier token carries over.
 */
package com.g.is;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppReportEngineTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private final List<String> errors = Collections.synchronizedList(new ArrayList<>());
    /**
     * volatile because the dispatcher reads it on the server's thread while the test thread may
     * swap it.
     */
    private volatile MockResponse tokenResponse;

    @Before
    public void setUp() throws Exception {
        SlsManager.current_time = SlsManager.token_expire_time = 0;
        SlsManager.slsConfigMap.clear();
        // The fetched token uses the same shape that cacheToken stores, stamped with the current
        // time. Its id1/tok1 values tell a fetched token apart from the cached id0/tok0.
        tokenResponse = new MockResponse().setBody("{\"data\":{\"access_key_id\":\"id1\",\"access_key_secret\":\"sec1\","
                + "\"token\":\"tok1\",\"current_time\":" + now() + ",\"token_expire_time\":3600}}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().equals("/ali_t") ? tokenResponse : new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        // Set before any initialize, so both the token request and the error report reach the
        // local server.
        AppReportEngine.preSetBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Seconds, the unit used for current_time in the token JSON.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The controller returns a fixed oaid, sm id and user. Its error callback joins code, sub, msg
     * and extra with "|" into errors, so tests can check both how many reports came and what they
     * held.
     */
    private AppReportEngine.CBuilder builder(String project, String logStore) {
        return new AppReportEngine.CBuilder().setProject(project).setLogStoreName(logStore).setChannel("ch")
                .setSdkversion("9").setAppCustomController(new AppCustomController() {
                    public String getOaid() { return "oaid-1"; }
                    public String getSmId() { return "sm-1"; }
                    public UserInfo getUserInfo() { return UserInfo.fromJson("{\"user_id\":\"u1\",\"age\":\"30\",\"is_travel\":1}"); }
                    public void setLogProducerClientError(int code, int sub, String msg, String extra) {
                        errors.add(code + "|" + sub + "|" + msg + "|" + extra);
                    }
                });
    }

    /**
     * Writes what an earlier fetch would have stored. A stamp of now() is taken as fresh, while
     * now() - 7200 with a 3600 lifetime is fetched again.
     */
    private void cacheToken(long currentTime) {
        prefs().edit().putString("report_sdk_sls_config", "{\"access_key_id\":\"id0\",\"access_key_secret\":\"sec0\","
                + "\"token\":\"tok0\",\"current_time\":" + currentTime + ",\"token_expire_time\":3600}").commit();
    }

    private SharedPreferences prefs() {
        return ctx.getSharedPreferences("d_data", Context.MODE_PRIVATE);
    }

    /**
     * Polls up to 250 times every 20 ms, about 5 s, then asserts. A timeout therefore fails the
     * test instead of passing silently.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the first sent log with that event name, or null. Other events may have been sent
     * alongside it.
     */
    private static Log sent(String eventName) {
        for (Log log : LogProducerClient.latest().getSentLogs()) {
            if (eventName.equals(log.getContent().get("event_name"))) {
                return log;
            }
        }
        return null;
    }

    /**
     * Matches by prefix, because the SlsManager message may carry more text after the part being
     * checked.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("SlsManager").stream().anyMatch(item -> item.msg.startsWith(text));
    }

    /**
     * Returns null when initialize accepts the builder, or the RuntimeException's message, so
     * refusals compare as plain strings.
     */
    private static String initError(AppReportEngine.CBuilder builder, Context context) {
        try {
            AppReportEngine.initialize(context, builder);
            return null;
        } catch (RuntimeException e) {
            return e.getMessage();
        }
    }

    @Test
    public void startMakesAClientAndRefusesAnEmptyProjectOrLogStore() {
        // A new client object after an accepted start shows that initialize builds one, even with
        // an empty channel.
        LogProducerClient before = LogProducerClient.latest();
        assertNull(initError(builder("proj", "store").setChannel(""), ctx));
        assertNotSame(before, LogProducerClient.latest());

        // Each refusal has its own message: an empty project, a null log store, and a null
        // context.
        assertEquals("project is not null", initError(builder("", "store"), ctx));
        assertEquals("logStoreName is not null", initError(builder("proj", null), ctx));
        assertEquals("context is not null", initError(builder("proj", "store"), null));
    }

    @Test
    public void tokenIsFetchedStoredAndSetThenTakenFromTheCache() throws Exception {
        AppReportEngine.initialize(ctx, builder("proj", "store"));
        // With no cache the first request goes to /ali_t. The token is applied off the test
        // thread, hence the await.
        assertEquals("/ali_t", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        await(() -> "tok1".equals(LogProducerClient.latest().getConfig().getSecurityToken()));
        assertEquals("id1", LogProducerClient.latest().getConfig().getAccessKeyId());
        assertTrue(prefs().getString("report_sdk_sls_config", "").contains("\"token\":\"tok1\""));
        // The map keeps only the key id, under slsCache.
        assertEquals("id1", SlsManager.slsConfigMap.get("slsCache"));

        // A freshly stamped cache is used at once: tok0 is set and no request arrives within 300
        // ms.
        cacheToken(now());
        AppReportEngine.initialize(ctx, builder("proj", "store"));
        assertEquals("tok0", LogProducerClient.latest().getConfig().getSecurityToken());
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void anExpiredTokenIsFetchedAgainAndAServerErrorOrBadBodyLeavesNoToken() throws Exception {
        // A two-hour-old cache is stale and is fetched again. The 500 answer is logged as a
        // failure with code -1.
        cacheToken(now() - 7200);
        tokenResponse = new MockResponse().setResponseCode(500);
        AppReportEngine.initialize(ctx, builder("proj", "store"));
        assertEquals("/ali_t", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        await(() -> logged("sls config request failed: -1"));

        // Clearing the preferences removes the cache. A body whose data is not an object then
        // gives no credentials.
        prefs().edit().clear().commit();
        tokenResponse = new MockResponse().setBody("{\"data\":\"none\"}");
        AppReportEngine.initialize(ctx, builder("proj", "store"));
        assertEquals("/ali_t", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        await(() -> logged("sls config without credentials"));

        // Neither failure sets a token or writes a cache entry.
        assertNull(LogProducerClient.latest().getConfig().getSecurityToken());
        assertEquals("", prefs().getString("report_sdk_sls_config", ""));
    }

    @Test
    public void onEventQueuesOneLogWithTheEventParamsAndStandardFields() {
        cacheToken(now());
        AppReportEngine.initialize(ctx, builder("proj", "store"));
        Map<String, String> params = new HashMap<>();
        params.put("level", "3");
        // A null value is stored as the string "null", not dropped.
        params.put("missing", null);
        AppReportEngine.getAppReportEngine().onEvent("level_up", params);

        // Pending and sent logs are counted together, because the client may already have sent the
        // log when this reads.
        List<Log> logs = LogProducerClient.latest().getPendingLogs();
        logs.addAll(LogProducerClient.latest().getSentLogs());
        assertEquals(1, logs.size());
        Map<String, String> c = logs.get(0).getContent();
        assertEquals("level_up", c.get("event_name"));
        assertEquals("3", c.get("level"));
        assertEquals("null", c.get("missing"));
        assertEquals(AConfig.getDeviceID(), c.get("device_id"));
        assertEquals(ctx.getPackageName(), c.get("package_name"));
        assertEquals("ch", c.get("channel_name"));
        assertEquals("9", c.get("sdk_version"));
        assertEquals("oaid-1", c.get("oaid"));
        assertEquals("u1", c.get("user_id"));
        assertEquals("1", c.get("is_travel"));
        assertEquals("1.2.3", c.get("report_sdk_ver"));
        assertTrue(c.keySet().containsAll(List.of("report_id", "madr", "ii", "aid", "network_type", "timestamp", "event_id")));

        // An empty name with null params adds no log. It reports once to the controller with
        // -2|-2|false and is_eventname_null set.
        AppReportEngine.getAppReportEngine().onEvent("", null);
        assertEquals(1, LogProducerClient.latest().getPendingLogs().size() + LogProducerClient.latest().getSentLogs().size());
        assertEquals(1, errors.size());
        assertTrue(errors.get(0), errors.get(0).startsWith("-2|-2|false|") && errors.get(0).contains("\"is_eventname_null\":true"));
        // The report names the cached key by its id; its secret and token stay out of it.
        assertTrue(errors.get(0), errors.get(0).contains("\"slsCache\":\"id0\","));
    }

    @Test
    public void onEventNowSendsTheLogAtOnce() throws Exception {
        cacheToken(now());
        AppReportEngine.initialize(ctx, builder("proj", "store"));
        // An empty name is dropped here too. Unlike onEvent, nothing reaches the controller, since
        // errors stays empty at the end.
        AppReportEngine.getAppReportEngine().onEventNow("", null);
        AppReportEngine.getAppReportEngine().onEventNow("pay", Map.of("amount", "6"));

        // Well inside the 3 s packet timeout that a queued log waits for.
        // The started app may report its own events meanwhile: only the game's are looked at here.
        await(() -> sent("pay") != null);
        Map<String, String> c = sent("pay").getContent();
        assertEquals("6", c.get("amount"));
        // sm_id comes from the controller's getSmId.
        assertEquals("sm-1", c.get("sm_id"));
        assertNull(sent(""));
        assertTrue(LogProducerClient.latest().getPendingLogs().stream().noneMatch(l -> "".equals(l.getContent().get("event_name"))));
        assertEquals(List.of(), errors);
    }

    @Test
    public void anUnauthorisedSendIsReportedToTheServerAndTheController() throws Exception {
        // With no cache and a failing token fetch the client has no credentials, so the send of
        // "e" is refused as unauthorised.
        tokenResponse = new MockResponse().setResponseCode(500);
        AppReportEngine.initialize(ctx, builder("proj", "store"));
        AppReportEngine.getAppReportEngine().onEventNow("e", null);

        Set<String> paths = new HashSet<>();
        String reportBody = null;
        // The token request and the /ali_t_report request can arrive in either order, so their
        // paths are gathered into a set.
        for (int i = 0; i < 2; i++) {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            paths.add(request.getPath());
            if (request.getPath().equals("/ali_t_report")) {
                reportBody = request.getBody().readUtf8();
            }
        }
        assertEquals(Set.of("/ali_t", "/ali_t_report"), paths);
        assertTrue(reportBody, reportBody.contains("LOG_PRODUCER_SEND_UNAUTHORIZED") && reportBody.contains("\"log_name\":\"store\""));
        await(() -> errors.size() == 1);
        assertTrue(errors.get(0), errors.get(0).startsWith("1|"));
        // The refused log never counts as sent.
        assertEquals(0, LogProducerClient.latest().getSentLogs().size());
    }
}
