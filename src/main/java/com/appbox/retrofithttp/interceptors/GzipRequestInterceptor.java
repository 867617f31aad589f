/*
 * Compresses each request body with gzip while it is written and marks the request with
 * Content-Encoding: gzip.
 */
package com.appbox.retrofithttp.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/** Sends request bodies gzip-compressed (Content-Encoding: gzip). */
public class GzipRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        final RequestBody body = request.body();
        // Requests with no body pass through unchanged. So do requests that already name a
        // Content-Encoding, which keeps a body from being encoded twice.
        if (body == null || request.header("Content-Encoding") != null) {
            return chain.proceed(request);
        }
        RequestBody gzipped = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // The compressed size is known only after writing, so -1 makes OkHttp send the
                // body chunked.
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzip = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzip);
                // Closing the gzip sink writes the gzip trailer. Without it the server would get a
                // truncated stream.
                gzip.close();
            }
        };
        return chain.proceed(request.newBuilder().header("Content-Encoding", "gzip")
                .method(request.method(), gzipped).build());
    }
}
