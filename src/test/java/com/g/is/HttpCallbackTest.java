/*
 * Checks how HttpCallback turns the Retrofit result of one getSlsConfme POST into OnSucceed or
 * OnFailed. A local server answers three queued responses in turn, and a fourth call is made after
 * it shuts down.
 */
package com.g.is;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {

    /** What HttpCallback passes on for one POST /ali_t to the given base URL. */
    private static String post(String baseUrl) throws InterruptedException {
        // A one-slot queue passes the callback's single result from Retrofit's thread to the test.
        // poll gives null if no callback fires within 10 s.
        BlockingQueue<String> result = new ArrayBlockingQueue<>(1);
        new Retrofit.Builder().baseUrl(baseUrl).build().create(ConfmeInterface.class)
                .getSlsConfme(RequestBody.create(MediaType.parse("application/json"), "{}"))
                .enqueue(new HttpCallback() {
                    public void OnSucceed(String settings) { result.add("ok:" + settings); }
                    public void OnFailed(int code, String errmsg) { result.add(code + ":" + errmsg); }
                });
        return result.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void responsesMapToSucceedOrFailed() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"a\":1}"));
        // An empty 200 body still succeeds, with an empty string.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        server.start();
        String url = server.url("/").toString();
        assertEquals("ok:{\"a\":1}", post(url));
        assertEquals("ok:", post(url));
        // Retrofit hands on no body for a non-2xx status, whatever the server sent.
        assertEquals("-1:请求失败，请稍后再试code=-1", post(url));
        server.shutdown();

        // With the server down the call can't connect, which is reported with code -2 and a
        // message that varies.
        String closed = post(url);
        assertTrue(closed, closed.startsWith("-2:"));
    }
}
