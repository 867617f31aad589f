/*
 * Keeps HTTP cookies in memory for the process. init turns the feature on and drops the manager's
 * client, so the next client built includes JAR. JAR stores the cookies servers set and returns
 * the matching ones for each request. getCookie joins every live cookie into one header value.
 */
package com.appbox.retrofithttp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The HTTP session cookies: once init has run, the client keeps the cookies servers set and sends
 * them back; getCookie gives them as a Cookie header value.
 */
public class CookieUtils {
    /**
     * Read only when RetrofitHttpManager builds a client, which is why init must also reset that
     * client.
     */
    static volatile boolean enabled;
    /**
     * Guarded by its own lock. OkHttp threads and getCookie callers all go through it.
     */
    private static final List<Cookie> cookies = new ArrayList<>();

    static final CookieJar JAR = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
            synchronized (cookies) {
                for (Cookie c : list) {
                    for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                        Cookie old = it.next();
                        // A cookie with the same name, domain and path replaces the old one.
                        if (old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path())) {
                            it.remove();
                        }
                    }
                    // A cookie that has already expired removes the old one and adds nothing; this
                    // is how a server deletes a cookie.
                    if (c.expiresAt() > System.currentTimeMillis()) cookies.add(c);
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            synchronized (cookies) {
                for (Cookie c : cookies) {
                    // Only cookies that match the URL's domain and path and have not expired go
                    // out with the request.
                    if (c.matches(url) && c.expiresAt() > System.currentTimeMillis()) result.add(c);
                }
            }
            return result;
        }
    };

    public static void init() {
        enabled = true;
        RetrofitHttpManager.getInstance().resetClient();
    }

    /**
     * Covers all stored cookies whatever their domain. For example, live cookies a=1 and b=2 give
     * "a=1; b=2", and with none the result is "".
     */
    public static String getCookie() {
        StringBuilder sb = new StringBuilder();
        synchronized (cookies) {
            for (Cookie c : cookies) {
                if (c.expiresAt() <= System.currentTimeMillis()) continue;
                if (sb.length() > 0) sb.append("; ");
                sb.append(c.name()).append('=').append(c.value());
            }
        }
        return sb.toString();
    }
}
