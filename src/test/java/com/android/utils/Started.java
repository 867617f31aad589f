package com.android.utils;

import com.BaseApplication;
import com.android.UnityInteractHelper;
import com.android.utils.dialog.DialogHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.StartedApp;
import com.unity3d.player.UnityPlayerActivity;

import com.appbox.baseutils.AesUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.GzipSource;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import common.ConfigStore;

/**
 * The started app for the services' tests: a launch after the agreement (the SDKs start), the Unity
 * activity, the consent, and what comes back (Unity messages, events the report engine got).
 */
final class Started {
    private Started() {
    }

    static MockWebServer server;
    /** The server's next answers, in order (a 404 when none is left), and the requests it got. */
    static final Queue<MockResponse> answers = new ConcurrentLinkedQueue<>();
    static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    /**
     * A launch after the agreement, in a new process: what earlier tests started is gone. The app's
     * HTTP client is pointed at a local server, whose first answer is the app's config.
     */
    static BaseApplication laterLaunch() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        StartedApp.newProcess();
        StartedApp.set(ReportUtils.class, "isInit", false);
        StartedApp.set(DialogHelper.class, "dialog", null);
        ConfigHelper.configEntity = null;
        ConfigStore.putBoolean("is_first_enter", false);
        app.onCreate();
        answers.clear();
        requests.clear();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                MockResponse answer = answers.poll();
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        RetrofitHttpManager.getInstance().setBaseUrl(server.url("/").toString());
        return app;
    }

    static void stop() throws Exception {
        server.shutdown();
    }

    /** The server's answer {code, data}: both under the one hidden name, so the data wins. */
    static MockResponse answer(Object value) throws Exception {
        return new MockResponse().setBody(new JSONObject().put(StartedApp.HIDDEN, value).toString());
    }

    /** The Unity activity starts, and its SDKs, which load the config from the server. */
    static UnityPlayerActivity unity(String config) throws Exception {
        answers.add(answer(AesUtils.encrypt(config)));
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        StartedApp.await(() -> ConfigHelper.configEntity != null);
        return activity;
    }

    static UnityPlayerActivity unity() throws Exception {
        return unity("{}");
    }

    /**
     * The user's consent, as the privacy dialog's agree button stores it (DialogHelper.showPrivacyDialog):
     * events are sent from now on. Its key is hidden and, under the StringFog stand-in, the same as
     * the queue's, so the queue's writers are let finish first.
     */
    static void consent() throws InterruptedException {
        StartedApp.eventsWritten();
        ConfigStore.putBoolean(StartedApp.HIDDEN, false);
    }

    static List<String> events() {
        return StartedApp.logs().stream().map(c -> c.get("event_name")).collect(Collectors.toList());
    }

    /** How many events the trackers sent: they carry the user id under the hidden name. */
    static int tracked() {
        return (int) StartedApp.logs().stream().filter(c -> UnityInteractHelper.mUserId.equals(c.get(StartedApp.HIDDEN))).count();
    }

    /** The Unity functions called, in order. */
    static List<String> unityCalls() {
        StartedApp.idle();
        return UnityPlayer.messages.stream().map(m -> m[1] + " " + m[2]).collect(Collectors.toList());
    }

    /** A request's body as sent (ungzipped when the app's gzip interceptor is on). */
    static String body(RecordedRequest request) throws Exception {
        Buffer body = request.getBody();
        if ("gzip".equals(request.getHeader("Content-Encoding"))) {
            Buffer plain = new Buffer();
            plain.writeAll(new GzipSource(body));
            return plain.readUtf8();
        }
        return body.readUtf8();
    }
}
