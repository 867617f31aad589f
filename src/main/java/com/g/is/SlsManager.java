package com.g.is;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.sls.android.producer.LogProducerResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import org.json.JSONObject;
import retrofit2.Retrofit;
import util.SpUtil;

/**
 * Fetches the SLS credentials (an STS token) from the config server, keeps them in preferences
 * "d_data" under "report_sdk_sls_config", and reports SLS send errors back to that server. Times
 * are in seconds: a token is good until current_time + token_expire_time.
 */
public class SlsManager {
    private static final String TAG = "SlsManager";
    /** After a request, no new one is started by refreshToken for this long. */
    private static final long RETRY_MILLIS = 60 * 1000;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static long current_time;
    public static long token_expire_time;
    /** Sent as the extra data of the client error reports; "slsCache" holds the access key id only. */
    public static Map<String, String> slsConfigMap = new ConcurrentHashMap<>();
    private static volatile long lastRequestTime;

    public interface SLSConfigCallbackListener {
        void slsConfigCallback(String accessKeyId, String accessKeySecret, String securityToken);
    }

    /** True when now (in seconds) has reached the deadline. */
    public static boolean isTokenExpired(long deadline) {
        return System.currentTimeMillis() / 1000 >= deadline;
    }

    /**
     * Called before every event: fetches a new token when the one held has expired, once the engine
     * is initialised and no request was started within the last minute.
     */
    public static void refreshToken() {
        if (SpUtil.context != null && isTokenExpired(current_time + token_expire_time)
                && System.currentTimeMillis() - lastRequestTime >= RETRY_MILLIS) {
            AppReportEngine.getAppReportEngine().refreshSLSToken();
        }
    }

    /**
     * POST /ali_t. A body carrying access_key_id, access_key_secret and token (at the top level or
     * under "data") is saved and handed to the listener; anything else leaves the token as it was.
     */
    public static void requestSlsConfig(final SLSConfigCallbackListener listener) {
        lastRequestTime = System.currentTimeMillis();
        try {
            service().getSlsConfme(body(new JSONObject())).enqueue(new HttpCallback() {
                @Override
                public void OnSucceed(String settings) {
                    try {
                        JSONObject jo = new JSONObject(settings);
                        if (jo.optJSONObject("data") != null) {
                            jo = jo.optJSONObject("data");
                        }
                        String id = jo.optString("access_key_id");
                        String secret = jo.optString("access_key_secret");
                        String token = jo.optString("token");
                        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(secret) || TextUtils.isEmpty(token)) {
                            Log.w(TAG, "sls config without credentials");
                            return;
                        }
                        long now = jo.optLong("current_time", System.currentTimeMillis() / 1000);
                        long ttl = jo.optLong("token_expire_time");
                        JSONObject saved = new JSONObject();
                        saved.put("access_key_id", id);
                        saved.put("access_key_secret", secret);
                        saved.put("token", token);
                        saved.put("current_time", now);
                        saved.put("token_expire_time", ttl);
                        SpUtil.init();
                        SpUtil.context.getSharedPreferences("d_data", Context.MODE_PRIVATE).edit()
                                .putString("report_sdk_sls_config", saved.toString()).apply();
                        current_time = now;
                        token_expire_time = ttl;
                        slsConfigMap.put("slsCache", id);
                        if (listener != null) {
                            listener.slsConfigCallback(id, secret, token);
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "bad sls config: " + e.getMessage());
                    }
                }

                @Override
                public void OnFailed(int code, String errmsg) {
                    Log.w(TAG, "sls config request failed: " + code + " " + errmsg);
                }
            });
        } catch (Exception e) {
            // No usable base URL: no token this time.
            Log.w(TAG, "sls config request not sent: " + e.getMessage());
        }
    }

    /** POST /ali_t_report with the failed result, the log store and the request id. */
    public static void reportSlsErrorInfo(LogProducerResult result, String logName, String requestId) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("result", String.valueOf(result));
            jo.put("log_name", logName);
            jo.put("request_id", requestId);
            service().getSlsErrorReport(body(jo)).enqueue(new HttpCallback() {
                @Override
                public void OnSucceed(String settings) {
                }

                @Override
                public void OnFailed(int code, String errmsg) {
                    Log.w(TAG, "sls error report failed: " + code + " " + errmsg);
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "sls error report not sent: " + e.getMessage());
        }
    }

    private static ConfmeInterface service() {
        return new Retrofit.Builder().baseUrl(BConstants.REMOTE_KEY.BASE_URL).client(CLIENT).build()
                .create(ConfmeInterface.class);
    }

    /** The given fields plus the app's package name and device id. */
    private static RequestBody body(JSONObject jo) throws Exception {
        jo.put("package_name", AConfig.getPackageName());
        jo.put("device_id", AConfig.getDeviceID());
        return RequestBody.create(JSON, jo.toString());
    }
}
