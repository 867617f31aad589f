/*
 * Runs AdLoader against a MockWebServer. setUp points AdTool at the server's /api/ path with
 * device id d1, and each listener puts its outcome as text on a queue that answer() waits on. Each
 * test then checks the callback and also what reached the server or SharedPreferences. The cases
 * are a good config fetch being stored and applied, failed or unusable answers leaving the stored
 * config alone, and ADX reward and splash loads, with a splash that times out.
 */
package loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.ConfigBackListener;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.ads.bridge.AdManagerImpl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** AdLoader against a server on loopback: the config fetch and the ADX ad loads. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    @Rule
    public final MockWebServer server = new MockWebServer();
    /**
     * Listeners only record their outcome here, and the test thread takes it in order, so an
     * answer given on any thread can still be asserted.
     */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private final ConfigBackListener listener = new ConfigBackListener() {
        public void onSuccess(String config) { answers.add("ok " + config); }
        public void onFailed(String msg) { answers.add("failed"); }
    };
    private SharedPreferencesHelper sp;

    @Before
    public void setUp() {
        // Called before every test, so a test that re-inits with another URL does not carry it
        // into the next one.
        AdTool.getAdTool().init(RuntimeEnvironment.getApplication(), server.url("/api/").toString(), "d1", false);
        sp = SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    private String answer() throws InterruptedException {
        // Gives null after five seconds with no answer, so the assertEquals that follows fails
        // instead of hanging.
        return answers.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void fetchedConfigIsStoredAndReplacesTheCachedOne() throws Exception {
        // Starting from an empty cached config means the splash timeout checked at the end can
        // only come from the fetched answer.
        AdManagerImpl.getInstance().adConfig = AdConfig.instance("");
        // The 4200 under data.as is the value getSplashTimeout must return once the fetch is
        // applied.
        String config = "{\"data\":{\"as\":{\"sid_n\":5,\"splashTimeout\":4200}}}";
        server.enqueue(new MockResponse().setBody(config));
        AdLoader.uploadConfig(listener);
        assertEquals("ok " + config, answer());
        // The one request the fetch made must use the /api/ base from setUp plus adx/config, and
        // carry d1 as device_id.
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/adx/config", request.getRequestUrl().encodedPath());
        assertEquals("d1", request.getRequestUrl().queryParameter("device_id"));
        assertEquals(config, sp.getString("liquid_ad_config", null));
        assertEquals("true", sp.getString("ad_config_callback", null));
        assertEquals(4200, AdManagerImpl.getInstance().getSplashTimeout());
    }

    @Test
    public void failedOrUnusableAnswersLeaveTheStoredConfig() throws Exception {
        // Seeds a stored config that none of the three failing calls below may replace.
        sp.putString("liquid_ad_config", "old");
        // The first answer is HTTP 500 and the second is a 200 whose body has no data; each must
        // end in onFailed.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"data\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        AdLoader.uploadConfig(listener);
        assertEquals("failed", answer());
        AdLoader.uploadConfig(listener);
        assertEquals("failed", answer());
        // With a base URL that is not usable, the third call fails without reaching the server, so
        // only two requests are counted.
        AdTool.getAdTool().init(RuntimeEnvironment.getApplication(), "fog:00", "d1", false);
        AdLoader.uploadConfig(listener);
        assertEquals("failed", answer());
        assertEquals(2, server.getRequestCount());
        assertEquals("old", sp.getString("liquid_ad_config", null));
        // The callback flag must stay unset when no fetch has succeeded.
        assertNull(sp.getString("ad_config_callback", null));
    }

    @Test
    public void adxAdsComeFromTheAnswerAndALateSplashTimesOut() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"id\":\"a1\",\"title\":\"T\"}}"));
        // This answer's headers are held for two seconds, far past the 200 ms given to the splash
        // load, so that load must end in onTimeout rather than onLoad.
        server.enqueue(new MockResponse().setBody("{\"data\":{}}").setHeadersDelay(2, TimeUnit.SECONDS));
        LiquidAdSlot slot = new LiquidAdSlot.Builder().setSlotId(9).build();
        AdLoader.loadRewardVideoAd(slot, null, new LiquidRewardVideoAd.RewardVideoAdListener() {
            public void onLoad(LiquidRewardVideoAd ad) { answers.add(ad.getId() + " " + ad.getTitle()); }
            public void onError(int code, String msg) { answers.add("error"); }
        }, true);
        assertEquals("a1 T", answer());
        // Slot id 9 and kind=reward must appear next to each other in the query of the reward
        // load's request.
        assertTrue(server.takeRequest().getPath().contains("slot_id=9&kind=reward"));
        AdLoader.loadSplashAd(slot, null, new LiquidSplashAd.SplashAdListener() {
            public void onLoad(LiquidSplashAd ad) { answers.add("splash"); }
            public void onError(int code, String msg) { answers.add("error"); }
            public void onTimeout() { answers.add("timeout"); }
        }, 200);
        assertEquals("timeout", answer());
    }
}
