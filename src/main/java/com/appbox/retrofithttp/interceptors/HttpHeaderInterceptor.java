/*
 * Copies the manager's common headers onto each request, reading them fresh every time.
 */
package com.appbox.retrofithttp.interceptors;

import com.appbox.retrofithttp.RetrofitHttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the manager's common headers to every request. */
public class HttpHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> e : RetrofitHttpManager.getInstance().getCommonHeaders().headersMap.entrySet()) {
            // header() replaces a header of the same name, so a common value overrides one the
            // request already set.
            builder.header(e.getKey(), e.getValue());
        }
        return chain.proceed(builder.build());
    }
}
