package com.appbox.retrofithttp.interceptors;

import android.text.TextUtils;

import com.appbox.retrofithttp.ConfigInterface;
import com.appbox.retrofithttp.RetrofitHttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the common URL parameters to every request: the manager's common params, the user's ids
 * (user_id, yid) and the fixed extra value (ext), each only when not empty.
 */
public class UrlCommonParamsInterceptor implements Interceptor {
    private final ConfigInterface config;
    private final String ext;

    public UrlCommonParamsInterceptor(ConfigInterface config, String ext) {
        this.config = config;
        this.ext = ext;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl.Builder url = chain.request().url().newBuilder();
        for (Map.Entry<String, String> e : RetrofitHttpManager.getInstance().getCommonParams().urlParamsMap.entrySet()) {
            add(url, e.getKey(), e.getValue());
        }
        if (config != null) {
            add(url, "user_id", config.getUserId());
            add(url, "yid", config.getYId());
        }
        add(url, "ext", ext);
        return chain.proceed(chain.request().newBuilder().url(url.build()).build());
    }

    private static void add(HttpUrl.Builder url, String name, String value) {
        if (!TextUtils.isEmpty(value)) url.setQueryParameter(name, value);
    }
}
