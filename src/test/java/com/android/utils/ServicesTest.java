/*
 * Checks the services wired into the launch: the customer-service chat that openKefu opens and the
 * events its open and close send, OAID loading and the OAID config request, the risk token and its
 * scene reports, the SM device id before and after the agreement, and the crash handler's report.
 * start runs a later launch, opens the Unity activity, gives consent and sets a fresh user id.
 * setUp saves the default uncaught-exception handler, and tearDown restores it before
 * Started.stop, because the launch installs its own.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.BaseApplication;
import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.appbox.baseutils.GlobalConfig;
import com.g.is.AConfig;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.meiqia.core.MQManager;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.StartedApp;
import com.unity3d.player.UnityPlayerActivity;
import com.volcengine.mobsecBiz.metasec.ml.MSManagerUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import msa.oaid.OaidService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Customer service (Meiqia), OAID, the risk token, the SM device id and crash reporting. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private Thread.UncaughtExceptionHandler crashHandler;
    private BaseApplication app;

    @Before
    public void setUp() throws Exception {
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        Started.stop();
    }

    private UnityPlayerActivity start() throws Exception {
        app = Started.laterLaunch();
        UnityPlayerActivity unity = Started.unity();
        Started.consent();
        // A user id unique to each run, built from System.nanoTime.
        UnityInteractHelper.mUserId = "user-" + System.nanoTime();
        return unity;
    }

    @Test
    public void openKefuOpensTheChatWithTheClientInfoAndReportsItsOpenAndClose() throws Exception {
        UnityPlayerActivity unity = start();
        // The three-argument openKefu sends two events, one of them use_mq_on_destroy. It starts
        // the chat activity with customizedId set to the device id, a non-empty clientInfo map and
        // no scheduledGroup.
        UnityInteractHelper.openKefu("https://example.com/a.png", "Nick", "1");
        assertEquals(2, Started.tracked());
        assertTrue(Started.events().contains("use_mq_on_destroy"));
        Intent chat = shadowOf(unity).getNextStartedActivity();
        assertEquals(MQConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(AConfig.getDeviceID(), chat.getStringExtra("customizedId"));
        assertFalse(((Map<?, ?>) chat.getSerializableExtra("clientInfo")).isEmpty());
        assertNull(chat.getStringExtra("scheduledGroup"));

        // Building the chat activity opens the service and sends a third event. Pause, stop and
        // destroy close the service and send two more, five in all.
        ActivityController<MQConversationActivity> page = Robolectric.buildActivity(MQConversationActivity.class, chat).setup();
        assertTrue(MQManager.getInstance(app).isServiceOpen());
        assertEquals(3, Started.tracked());
        page.pause().stop().destroy();
        assertFalse(MQManager.getInstance(app).isServiceOpen());
        assertEquals(5, Started.tracked());

        // The four-argument form, which adds a phone number, also passes clientInfo and sends two
        // more events, seven in all.
        UnityInteractHelper.openKefu("https://example.com/a.png", "Nick", "1", "13800000000");
        assertNotNull(shadowOf(unity).getNextStartedActivity().getSerializableExtra("clientInfo"));
        assertEquals(7, Started.tracked());
    }

    @Test
    public void oaidLoadsOnceAndItsConfigIsFetchedFromTheServer() throws Exception {
        start();
        // The OAID loaded at launch is kept by both OAIDUtils and GlobalConfig, and onGetOAID has
        // already sent it to Unity.
        String oaid = OaidService.getOaid(app);
        assertEquals(oaid, OAIDUtils.instance().getOaid());
        assertEquals(oaid, GlobalConfig.getInstance().getOaid());
        assertTrue(Started.unityCalls().contains("onGetOAID "));
        int[] loads = {0};
        // A second loadOAID does not load again, so its callback never runs.
        OAIDUtils.instance().loadOAID(() -> loads[0]++);
        StartedApp.idle();
        assertEquals(0, loads[0]);

        // Clearing oaidHelper and isLoading by reflection makes OAIDUtils look unloaded, so
        // requestQAIDConf goes to the server.
        StartedApp.set(OAIDUtils.instance(), "oaidHelper", null);
        StartedApp.set(OAIDUtils.instance(), "isLoading", false);
        int requests = Started.requests.size();
        Started.answers.add(Started.answer(1));
        // The config request is a GET, and its callback runs once the request finishes.
        OAIDUtils.instance().requestQAIDConf(true, () -> loads[0]++);
        StartedApp.await(() -> loads[0] == 1);
        assertEquals("GET", Started.requests.get(requests).getMethod());
        // The first request has finished: the next one fetches the config again.
        OAIDUtils.instance().requestQAIDConf(true, () -> loads[0]++);
        StartedApp.await(() -> Started.requests.size() == requests + 2);
    }

    @Test
    public void theRiskTokenGoesToTheGameAndScenesAreReported() throws Exception {
        start();
        // The token must be non-null and must also have been sent to Unity as a payload.
        StartedApp.await(() -> UnityInteractHelper.getHSToken() != null
                && Started.unityCalls().contains(StartedApp.HIDDEN + " " + UnityInteractHelper.getHSToken()));
        // reportedScenes records each scene passed to the risk SDK, starting with the one reported
        // at launch.
        List<String> scenes = MSManagerUtils.get(AppConfigManager.getInstance().getHuoShanSafeSDK()).reportedScenes;
        assertEquals(List.of(StartedApp.HIDDEN), scenes);
        // For the same key, getActivityNumByDate returns 1 and then 2, and each call reports a
        // watchAd scene.
        assertEquals(1, UnityInteractHelper.getActivityNumByDate("watch"));
        assertEquals(2, UnityInteractHelper.getActivityNumByDate("watch"));
        assertEquals(List.of(StartedApp.HIDDEN, "watchAd", "watchAd"), scenes);
    }

    @Test
    public void smIdIsNotInitBeforeTheAgreementThenTheIdWithItsLabelAndOaidReported() throws Exception {
        // With isSMInit false, requestSMId answers not_init instead of an id.
        UnityPlayerActivity.isSMInit = false;
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityInteractHelper.requestSMId();
        assertTrue(Started.unityCalls().contains("getSMId not_init"));

        start();
        UnityInteractHelper.requestSMId();
        // The id is reported through three events. The sm_id stored in SharedPreferences matches
        // what Unity got and what each event carries, and sm_oaid is the OAID.
        StartedApp.await(() -> StartedApp.reported("u_get_sm_oaid") != null && StartedApp.reported("u_get_sm_label") != null);
        String smId = SharedPreferencesHelper.getInstance(app).getString("sm_id", "");
        assertTrue(Started.unityCalls().contains("getSMId " + smId));
        assertEquals(smId, StartedApp.reported("u_get_sm_id").get("sm_id"));
        assertEquals(OaidService.getOaid(app), StartedApp.reported("u_get_sm_oaid").get("sm_oaid"));
        assertEquals(smId, StartedApp.reported("u_get_sm_label").get("sm_id"));
        assertEquals(smId, StartedApp.reported("u_get_sm_oaid").get("sm_id"));
    }

    @Test
    public void aCrashIsReportedWithTheCurrentActivityAndTheX5Extra() throws Exception {
        UnityPlayerActivity unity = start();
        int reports = CrashReport.reports.size();
        // Calling the installed handler directly runs the crash path without ending the test
        // thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // reports was sized before the crash, so the entry at that index is the crash's own
        // report.
        Map<String, String> report = new HashMap<>(CrashReport.reports.get(reports));
        assertEquals(IllegalStateException.class.getName(), report.get("name"));
        assertEquals(String.valueOf(unity.getComponentName()), report.get("crash_activity"));
        assertTrue(report.containsKey("x5crashInfo"));
        assertEquals(AConfig.getDeviceID(), report.get("deviceId"));
        assertEquals(AppConfigManager.getInstance().getBuglyAppID(), report.get("appId"));
    }
}
