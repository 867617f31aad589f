/*
 * Holds one shared configuration and one lazily built OkHttpClient. Setters that change how the
 * client is built set the client to null, so the next execute builds a new one. Common headers and
 * params are read by the interceptors on every request, so changes to them apply without a
 * rebuild. HttpRequest.execute resolves the URL against the base URL, enqueues a Retrofit call on
 * the shared client, and hands the outcome to deliver, which logs it and posts it to the main
 * thread. retry sits between the caller's interceptors and the network.
 */
package com.appbox.retrofithttp;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.appbox.retrofithttp.model.HttpHeaders;
import com.appbox.retrofithttp.model.HttpParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's HTTP client (Retrofit on OkHttp): one client with the settings chained on
 * getInstance(), and get(url) / post(url).requestBody(body) requests whose execute answers on the
 * main thread with the response text or an ApiException. A URL that is not absolute is taken
 * relative to the base URL (as a path under it when it is no URL at all); a base URL that is not a
 * URL is no base, and a request with no URL to go to fails through its callback.
 * A failed connection is tried again retryCount times, waiting retryIncreaseDelay ms longer each time.
 */
public final class RetrofitHttpManager {
    private static final RetrofitHttpManager INSTANCE = new RetrofitHttpManager();

    interface Api {
        @GET
        Call<ResponseBody> get(@Url HttpUrl url);

        @POST
        Call<ResponseBody> post(@Url HttpUrl url, @Body RequestBody body);
    }

    private String tag = "RetrofitHttp";
    private boolean debug;
    /**
     * Both default to 10 000 ms. Changing either rebuilds the client.
     */
    private long readTimeOut = 10000L, connectTimeout = 10000L;
    /**
     * Both default to 0, which means a connection failure is not tried again.
     */
    private int retryCount, retryIncreaseDelay;
    /**
     * Null when unset or when the text does not parse as an http or https URL. In that case only
     * absolute URLs can be requested.
     */
    private HttpUrl baseUrl;
    private HttpHeaders commonHeaders = new HttpHeaders();
    private HttpParams commonParams = new HttpParams();
    private final List<Interceptor> interceptors = new ArrayList<>();
    /**
     * Null means "build on next use". Calls already started keep the client they were given.
     */
    private OkHttpClient client;

    /**
     * Does nothing; all settings come through getInstance().
     */
    public static void init(Application app) {
    }

    public static RetrofitHttpManager getInstance() {
        return INSTANCE;
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url, false);
    }

    public static HttpRequest post(String url) {
        return new HttpRequest(url, true);
    }

    public synchronized RetrofitHttpManager debug(String tag, boolean debug) {
        this.tag = tag;
        this.debug = debug;
        return this;
    }

    public synchronized RetrofitHttpManager setReadTimeOut(long ms) {
        readTimeOut = ms;
        client = null;
        return this;
    }

    public synchronized RetrofitHttpManager setConnectTimeout(long ms) {
        connectTimeout = ms;
        client = null;
        return this;
    }

    /**
     * retry reads both values at each failure, so these two setters take effect without a rebuild.
     */
    public synchronized RetrofitHttpManager setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public synchronized RetrofitHttpManager setRetryIncreaseDelay(int ms) {
        retryIncreaseDelay = ms;
        return this;
    }

    public synchronized RetrofitHttpManager setBaseUrl(String url) {
        baseUrl = url == null ? null : HttpUrl.parse(url);
        return this;
    }

    /**
     * Replaces the whole set rather than merging into it. HttpHeaderInterceptor reads it on each
     * request.
     */
    public synchronized RetrofitHttpManager addCommonHeaders(HttpHeaders headers) {
        commonHeaders = headers;
        return this;
    }

    public synchronized RetrofitHttpManager addCommonParams(HttpParams params) {
        commonParams = params;
        return this;
    }

    /**
     * Interceptors run in the order added, and always ahead of retry.
     */
    public synchronized RetrofitHttpManager addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null;
        return this;
    }

    public synchronized HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public synchronized HttpParams getCommonParams() {
        return commonParams;
    }

    /**
     * Lets CookieUtils.init bring the cookie jar into the next client.
     */
    synchronized void resetClient() {
        client = null;
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            for (Interceptor i : interceptors) b.addInterceptor(i);
            // Added last, so only the steps below it, down to the network, are repeated on a
            // retry. Interceptors added earlier, such as those for headers, params or gzip, run
            // once per call.
            b.addInterceptor(this::retry);
            if (CookieUtils.enabled) b.cookieJar(CookieUtils.JAR);
            client = b.build();
        }
        return client;
    }

    /**
     * Only IOExceptions are retried. A response with an error status returns normally. With
     * retryCount 2 and retryIncreaseDelay 500: the first attempt fails, the wait is 500 ms; the
     * second fails, the wait is 1000 ms; the third fails and its exception is thrown. That makes 3
     * attempts and 1500 ms of waiting.
     */
    private okhttp3.Response retry(Interceptor.Chain chain) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                int tries, delay;
                synchronized (this) {
                    tries = retryCount;
                    delay = retryIncreaseDelay;
                }
                // A cancelled call is never retried. Once the count is used up, the last failure
                // reaches the caller.
                if (attempt >= tries || chain.call().isCanceled()) throw e;
                try {
                    Thread.sleep((long) delay * (attempt + 1));
                } catch (InterruptedException ie) {
                    // An interrupt ends the retries with the original network error.
                    throw e;
                }
            }
        }
    }

    synchronized HttpUrl resolve(String url) {
        if (url == null) return null;
        HttpUrl u = HttpUrl.parse(url);
        if (u != null || baseUrl == null) return u;
        u = baseUrl.resolve(url);
        return u != null ? u : baseUrl.resolve("./" + url);
    }

    /**
     * Always posts, even when called on the main thread, so a callback never runs inside execute.
     * With no callback, the result is only logged.
     */
    private void deliver(final SimpleCallBack<String> cb, final String body, final ApiException error) {
        if (debug) Log.d(tag, error == null ? "<- " + body : "<- " + error.getCode() + " " + error.getMessage());
        if (cb == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) cb.onSuccess(body);
            else cb.onError(error);
        });
    }

    public static final class HttpRequest {
        private final String url;
        private final boolean post;
        private RequestBody body;

        HttpRequest(String url, boolean post) {
            this.url = url;
            this.post = post;
        }

        public HttpRequest requestBody(RequestBody body) {
            this.body = body;
            return this;
        }

        /**
         * A URL that can't be resolved is reported through the callback with code -1, and no
         * request is sent.
         */
        public void execute(final SimpleCallBack<String> callBack) {
            final RetrofitHttpManager m = INSTANCE;
            HttpUrl target = m.resolve(url);
            if (target == null) {
                m.deliver(callBack, null, new ApiException(-1, "no URL to request: " + url));
                return;
            }
            if (m.debug) Log.d(m.tag, (post ? "POST " : "GET ") + target);
            // Retrofit needs a base URL ending in "/", and the root of the target's own host
            // satisfies that. A new Retrofit is built for each request, while the OkHttpClient is
            // shared.
            Api api = new Retrofit.Builder().baseUrl(target.resolve("/")).client(m.client()).build().create(Api.class);
            // OkHttp refuses a POST without a body, so a missing body is sent as zero bytes.
            Call<ResponseBody> call = post
                    ? api.post(target, body != null ? body : RequestBody.create(null, new byte[0]))
                    : api.get(target);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A status outside 200–299 arrives here, not in onFailure, and becomes an
                    // ApiException with that status and its reason phrase.
                    if (!response.isSuccessful()) {
                        m.deliver(callBack, null, new ApiException(response.code(), response.message()));
                        return;
                    }
                    // Try-with-resources closes the body and frees the connection. A null body
                    // counts as success with "".
                    try (ResponseBody b = response.body()) {
                        m.deliver(callBack, b == null ? "" : b.string(), null);
                    } catch (IOException e) {
                        m.deliver(callBack, null, new ApiException(-1, e.getMessage()));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network failures, including those left after the retries, get code -1. When
                    // the exception has no message, the message becomes "null".
                    m.deliver(callBack, null, new ApiException(-1, String.valueOf(t.getMessage())));
                }
            });
        }
    }
}
