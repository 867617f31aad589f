package loader;

import android.content.Context;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AppControlListener;
import com.lannevel.adx.sdk.ConfigBackListener;
import com.lannevel.adx.sdk.LiquidAd;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import app.ads.bridge.AdManagerImpl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The ADX server side: fetches the ad config and the unit-slot config from the base URL the SDK
 * was started with and stores them where AdManagerImpl reads them, and loads ADX ads. Answers come
 * on the HTTP client's thread.
 */
public class AdLoader {
    /** Asks the server for its development answers. */
    public static boolean devMode;

    static final int TIMEOUT = -2;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    interface Result {
        void onData(String body, JSONObject data);

        void onFail(int code, String msg);
    }

    /**
     * Fetches the ad config; a body with a "data" object is stored as "liquid_ad_config", the
     * cached configs are dropped, and the unit-slot config is fetched too when the config asks.
     */
    public static void uploadConfig(final ConfigBackListener listener) {
        get("adx/config", null, 0, new Result() {
            @Override
            public void onData(String body, JSONObject data) {
                SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext());
                sp.putString("liquid_ad_config", body);
                sp.putString("ad_config_callback", "true");
                AdManagerImpl.getInstance().adConfig = null;
                AdManagerImpl.getInstance().adUnitSlotConfig = null;
                if (AdManagerImpl.getInstance().isRequestSlotConfig()) {
                    uploadSlotConfig();
                }
                if (listener != null) {
                    listener.onSuccess(body);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }
        });
    }

    static void uploadSlotConfig() {
        get("adx/slot_config", null, 0, new Result() {
            @Override
            public void onData(String body, JSONObject data) {
                SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).putString("liquid_ad_unit_config", body);
                AdManagerImpl.getInstance().adUnitSlotConfig = null;
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    public static void loadRewardVideoAd(LiquidAdSlot slot, AdConfig config, LiquidRewardVideoAd.RewardVideoAdListener listener, boolean requestAd) {
        loadAd("reward", slot, config, requestAd, 0, LiquidRewardVideoAd.class, listener);
    }

    public static void loadDrawVideoAd(LiquidAdSlot slot, AdConfig config, LiquidDrawVideoAd.DrawVideoAdListener listener) {
        loadAd("draw", slot, config, true, 0, LiquidDrawVideoAd.class, listener);
    }

    public static void loadFeedAd(LiquidAdSlot slot, AdConfig config, LiquidFeedAd.FeedAdListener listener) {
        loadAd("feed", slot, config, true, 0, LiquidFeedAd.class, listener);
    }

    /** An answer later than waitMs (when above 0) ends in onTimeout. */
    public static void loadSplashAd(LiquidAdSlot slot, AdConfig config, LiquidSplashAd.SplashAdListener listener, long waitMs) {
        loadAd("splash", slot, config, true, waitMs, LiquidSplashAd.class, listener);
    }

    public static void loadAppControl(String userId, final AppControlListener listener) {
        get("adx/app_control", new String[]{"user_id", userId}, 0, new Result() {
            @Override
            public void onData(String body, JSONObject data) {
                listener.onSuccess(data.toString());
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onFailed(msg);
            }
        });
    }

    /**
     * Asks for one ad of the kind for the slot and hands the "data" object of the answer, as an ad
     * of the type, to the listener. The slot's timeout in the config bounds the wait, unless a
     * wait time is given.
     */
    static <T extends LiquidAd> void loadAd(String kind, LiquidAdSlot slot, AdConfig config, boolean requestAd, long waitMs,
                                            final Class<T> type, final LiquidAd.AdListener<T> listener) {
        long timeout = waitMs > 0 ? waitMs : config != null ? config.getSlotTimeout(slot.getSlotId()) : 0;
        String[] params = {"slot_id", String.valueOf(slot.getSlotId()), "kind", kind, "request_ad", requestAd ? "1" : "0"};
        get("adx/ad", params, timeout, new Result() {
            @Override
            public void onData(String body, JSONObject data) {
                T ad;
                try {
                    ad = new Gson().fromJson(data.toString(), type);
                } catch (RuntimeException e) {
                    listener.onError(-1, String.valueOf(e));
                    return;
                }
                listener.onLoad(ad);
            }

            @Override
            public void onFail(int code, String msg) {
                if (code == TIMEOUT && listener instanceof LiquidSplashAd.SplashAdListener) {
                    ((LiquidSplashAd.SplashAdListener) listener).onTimeout();
                } else {
                    listener.onError(code, msg);
                }
            }
        });
    }

    /**
     * GETs path under the base URL with the device's parameters and the given name/value pairs.
     * Only a 2xx answer whose JSON holds a "data" object reaches onData; a base URL that is no
     * http(s) URL fails at once.
     */
    static void get(String path, String[] params, long timeoutMs, final Result result) {
        String baseUrl = AdTool.getAdTool().getBaseUrl();
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        Context context = AdTool.getAdTool().getContext();
        if (base == null || context == null) {
            result.onFail(-1, "no server: " + baseUrl);
            return;
        }
        HttpUrl.Builder url = base.newBuilder().addPathSegments(path)
                .addQueryParameter("device_id", AdTool.getAdTool().getDeviceId())
                .addQueryParameter("pkg", context.getPackageName())
                .addQueryParameter("sdk_version", AdManagerImpl.getInstance().getVersionName());
        if (devMode) {
            url.addQueryParameter("dev", "1");
        }
        for (int i = 0; params != null && i + 1 < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        OkHttpClient client = timeoutMs > 0 ? CLIENT.newBuilder().callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build() : CLIENT;
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result.onFail(e instanceof InterruptedIOException ? TIMEOUT : -1, String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                JSONObject data = null;
                String body = null;
                try {
                    body = response.body().string();
                    data = new JSONObject(body).optJSONObject("data");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                if (!response.isSuccessful() || data == null) {
                    result.onFail(code, "bad answer: " + code);
                    return;
                }
                result.onData(body, data);
            }
        });
    }
}
