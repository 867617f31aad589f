/*
 * Checks event reporting through MultiProcessBoxTracker, ReportUtils and the Unity bridge. Before
 * consent, events are written to a JSON queue in ConfigStore; after Started.consent they are sent
 * with the user's fields added. The tests also check that the report engine is built once with the
 * app's channel, SDK version and OAID, and that the game's reportData, reportCoreData and
 * postException reach the tracker and CrashReport. MSGUtils and the sensor sampler are each shown
 * to send one event. Every test begins with a later launch and a Unity activity and ends with
 * Started.stop.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;

import com.aliyun.sls.android.producer.LogProducerClient;
import com.android.UnityInteractHelper;
import com.appbox.baseutils.GlobalConfig;
import com.g.is.AConfig;
import com.g.is.AppReportEngine;
import com.lannevel.union.sdk.AdUnionTool;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.player.StartedApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import common.ChannelUtils;
import common.ConfigStore;

/** Reporting: the trackers' consent gate, ReportUtils.init, the bridge's reports, MSGUtils, the sensor samples. */
@RunWith(RobolectricTestRunner.class)
public class ReportingTest {
    private UnityPlayerActivity unity;

    @Before
    public void setUp() throws Exception {
        Started.laterLaunch();
        unity = Started.unity();
    }

    @After
    public void tearDown() throws Exception {
        Started.stop();
    }

    private static Map<String, String> params(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    @Test
    public void eventsAreQueuedBeforeConsentAndSentWithTheUserAfterIt() throws Exception {
        StartedApp.eventsWritten();
        // Under the StringFog stand-in the config's cached copy is kept under the queue's key.
        ConfigStore.putString(StartedApp.HIDDEN, null);
        // Before consent, events go into the queue instead of the tracker; eventsWritten after
        // each call waits for the write to land.
        MultiProcessBoxTracker.onEvent("before", params("k", "v"));
        StartedApp.eventsWritten();
        ReportUtils.onEvent("before_too", params("r", "1"));
        StartedApp.eventsWritten();
        // The queue is a JSON array of strings. Each string is a JSON object whose hidden field
        // holds the event's params as a JSON string.
        JSONArray queue = new JSONArray(ConfigStore.getString(StartedApp.HIDDEN, ""));
        List<String> queued = new ArrayList<>();
        for (int i = 0; i < queue.length(); i++) {
            queued.add(new JSONObject(queue.getString(i)).getString(StartedApp.HIDDEN));
        }
        assertTrue(queued.containsAll(List.of("{\"k\":\"v\"}", "{\"r\":\"1\"}")));
        assertFalse(Started.events().contains("before"));

        Started.consent();
        // After consent, setUserInfo supplies user_id and create_time, which later events carry
        // together with device_id.
        UnityInteractHelper.setUserInfo("{\"user_id\":\"u7\",\"gender\":\"1\",\"create_time\":\"t0\",\"is_travel\":0}");
        MultiProcessBoxTracker.onEvent("after", params("k", "v"));
        // Null params are accepted, and the event still gets the user fields.
        ReportUtils.onEvent("after_too", null);
        Map<String, String> after = StartedApp.reported("after");
        assertEquals("v", after.get("k"));
        assertEquals("u7", after.get(StartedApp.HIDDEN));
        assertEquals(AConfig.getDeviceID(), after.get("device_id"));
        assertEquals("u7", after.get("user_id"));
        assertEquals("t0", StartedApp.reported("after_too").get(StartedApp.HIDDEN));
    }

    @Test
    public void eventsReportedInQuickSuccessionAreAllQueued() throws Exception {
        StartedApp.eventsWritten();
        ConfigStore.putString(StartedApp.HIDDEN, null);
        // Fifty rounds of two calls each, back to back, must leave 100 queue entries, so no write
        // may overwrite another.
        for (int i = 0; i < 50; i++) {
            MultiProcessBoxTracker.onEvent("tap", params("i", "" + i));
            ReportUtils.onEvent("tap_too", params("i", "" + i));
        }
        StartedApp.eventsWritten();
        assertEquals(100, new JSONArray(ConfigStore.getString(StartedApp.HIDDEN, "")).length());
    }

    @Test
    public void reportingStartsOnceWithTheAppsChannelAndSdkVersion() {
        // mBuilder is read directly to see the values the engine was built with.
        AppReportEngine.CBuilder builder = AppReportEngine.getAppReportEngine().mBuilder;
        assertEquals(ChannelUtils.getChannel(RuntimeEnvironment.getApplication()), builder.channel);
        assertEquals(AdUnionTool.getSdkVersionName(), builder.sdkversion);
        assertEquals(GlobalConfig.getInstance().getOaid(), builder.getAppCustomController().getOaid());
        // A second init must not create a new LogProducerClient, so latest stays the same object.
        LogProducerClient client = LogProducerClient.latest();
        ReportUtils.init();
        assertSame(client, LogProducerClient.latest());
    }

    @Test
    public void theGamesReportsAndExceptionsAreSent() throws Exception {
        Started.consent();
        // Each entry in params becomes one key and value of the event, from its paramName and
        // paramValue.
        UnityInteractHelper.reportData("{\"eventName\":\"level\",\"params\":[{\"paramName\":\"n\",\"paramValue\":\"3\"}]}");
        UnityInteractHelper.reportData("{\"eventName\":\"no_params\"}");
        UnityInteractHelper.reportCoreData("{\"eventName\":\"pay\",\"params\":[{\"paramName\":\"rmb\",\"paramValue\":\"6\"}]}");
        assertEquals("3", StartedApp.reported("level").get("n"));
        // An event without params is not reported at all.
        assertNull(StartedApp.reported("no_params"));
        assertEquals("6", StartedApp.reported("pay").get("rmb"));

        // The four arguments of postException land, in order, in the report's kind, name, message
        // and extra.
        UnityInteractHelper.postException(4, "reason", "Game.cs", "Update");
        Map<String, String> report = CrashReport.reports.get(CrashReport.reports.size() - 1);
        assertEquals("4", report.get("kind"));
        assertEquals("reason", report.get("name"));
        assertEquals("Game.cs", report.get("message"));
        assertEquals("Update", report.get("extra"));
    }

    @Test
    public void theEnvironmentSnapshotAndTenSensorSamplesAreEachOneEvent() throws Exception {
        Started.consent();
        UnityInteractHelper.mUserId = "user-" + System.nanoTime();
        MSGUtils.startMSGReport(unity);
        // tracked counts the events sent; the environment snapshot is one event.
        assertEquals(1, Started.tracked());

        SensorBdEventUtil sensor = SensorBdEventUtil.instance();
        sensor.initSensor(unity);
        sensor.registerListener();
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Ten accelerometer samples, 20 ms apart. None is sent on its own: the count stays at 1
        // through the tenth call, and the ten go out together as the second event.
        for (int i = 1; i <= 10; i++) {
            assertEquals(1, Started.tracked());
            sensor.sensorListener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{i, 0, 9.8f}).setTimestamp(i * 20_000_000L).build());
        }
        assertEquals(2, Started.tracked());
        sensor.unRegisterListener(true);
    }
}
