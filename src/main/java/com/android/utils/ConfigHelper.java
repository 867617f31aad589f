/*
 * Fetches a remote app configuration and shares it with Java callers, Unity and the UI.
 * getConfigEntity posts AES-encrypted device info, plus a list of launchable packages, to
 * URL_CONFIG. On success it AES-decrypts the reply field, keeps it in the static result and
 * persists it in ConfigStore. toSuccess then parses it into the static configEntity, notifies the
 * callback, forwards the raw JSON to C# on the UI thread, logs a tracker event and may show a
 * notice dialog. On a network error the last persisted JSON is replayed through toSuccess, while
 * isForbidScreen and isRecogTf read single flags from that cached JSON.
 */
package com.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.android.utils.dialog.DialogHelper;
import com.appbox.baseutils.AesUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.unity3d.player.StringFog;
import com.unity3d.player.UnityPlayerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePalApplication;

import device.DeviceInfo;

import common.ConfigStore;

/**
 * @Description 应用配置
 */
public class ConfigHelper {
    public static final String URL_CONFIG_TEST = StringFog.decrypt(new byte[]{},
            new byte[]{});
    /**
     * Built when the class loads, so AppConfigManager must already return its base URL by then;
     * the URL is a prefix, that base URL and a suffix joined in that order.
     */
    public static final String URL_CONFIG = StringFog.decrypt(new byte[]{}, new byte[]{})
            + AppConfigManager.getInstance().getBaseUrl() + StringFog.decrypt(new byte[]{},
            new byte[]{});

    /**
     * Set only by toSuccess; once non-null, getConfigEntity answers from it without a network
     * call, so successful fetches are not repeated in this process.
     */
    public static ConfigEntity configEntity;

    /**
     * Decrypted config JSON as last received, filled by a successful fetch or lazily from
     * ConfigStore by getConfigResult, isForbidScreen and isRecogTf; an offline replay in onError
     * does not set it.
     */
    public static String result;

    /**
     * Gson target for the config JSON; because the class has a no-argument constructor, fields
     * absent from the JSON keep the defaults written here.
     */
    public static class ConfigEntity implements Serializable {
        public boolean location_flag = false;
        public boolean sm_flag = true;
        public boolean td_flag = true;
        public boolean vv_flag = true;
        public boolean hs_flag = true;
        public boolean ck_flag = false;
        public boolean tly_flag = false;
        public boolean dir_flag = false;
        public boolean req_perm_flag = false;
        //禁止截屏
        public boolean forbid_screen = false;
        public boolean ysdk_flag = false;
        public boolean use_ysdk = false;
        public boolean recog_tf = false;
        //公告弹窗延迟时间
        public long notice_delay;
        public long per_dialog_delay;
        /**
         * When non-empty, toSuccess shows this text in a notice dialog together with notice_delay,
         * which is 0 when the JSON omits it.
         */
        public String notice_content;
        public String ocrKey = "";
        public String ocrSecret = "";
    }

    /**
     * getConfigEntity calls onSuccess synchronously when a config is cached, otherwise from the
     * HTTP callback.
     */
    public interface ConfigCallback {
        void onSuccess(ConfigEntity config);

        void onError(Exception e);
    }

    /**
     * Filters the candidate names through isAppInstalled using the application context, so the
     * JSON array sent holds only names found on this device.
     */
    private static List<String> getInstalledPackages() {
        List<String> result = new ArrayList<>();
        List<String> pkgNames = Arrays.asList(new String[]{});
        for (String pkgName : pkgNames) {
            if (isAppInstalled(pkgName, LitePalApplication.getContext())) {
                result.add(pkgName);
            }
        }
        return result;
    }

    /**
     * The cached config is returned only when a callback is given; with a null callback a new
     * request is sent on every call.
     */
    public static void getConfigEntity(final UnityPlayerActivity activity, final ConfigCallback callback) {
        if (configEntity != null && callback != null) {
            callback.onSuccess(configEntity);
            return;
        }

        JSONObject sendObj = new JSONObject();
        try {
            JSONObject deviceInfoJson = new JSONObject(DeviceInfo.getDeviceInfo(LitePalApplication.getContext()));
            JSONArray installedPackages = new JSONArray(getInstalledPackages());
            deviceInfoJson.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}), installedPackages);
            sendObj.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    AesUtils.encrypt(deviceInfoJson.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse(StringFog.decrypt(new byte[]{},
                new byte[]{})),
                sendObj.toString());


        // The callback keeps activity and callback from the enclosing call, so both results below
        // reach the caller that started this request.
        RetrofitHttpManager.post(URL_CONFIG).requestBody(requestBody).execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                LogOut.debug(StringFog.decrypt(new byte[]{},
                        new byte[]{}),
                        StringFog.decrypt(new byte[]{},
                        new byte[]{})
                        + e.getMessage());
                // Falls back to the config stored by the last successful fetch, so the callback
                // and Unity receive the older config as if it were fresh.
                String result = ConfigStore.getString(StringFog.decrypt(new byte[]{},
                        new byte[]{}), "");
                if (!TextUtils.isEmpty(result)) {
                    LogOut.debug(StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                            StringFog.decrypt(new byte[]{},
                            new byte[]{}));
                    toSuccess(activity, callback, result);
                } else {
                    LogOut.debug(StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                            StringFog.decrypt(new byte[]{},
                            new byte[]{})
                            + e.getMessage());
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }

            @Override
            public void onSuccess(String respExt) {
                try {
                    JSONObject json = new JSONObject(respExt);
                    // The payload field is decrypted and stored in ConfigHelper.result before
                    // parsing, so the catch block below can report the text that failed.
                    String result = json.optString(StringFog.decrypt(new byte[]{},
                            new byte[]{}));
                    result = AesUtils.decrypt(result);
                    ConfigHelper.result = result;
                    toSuccess(activity, callback, result);
                    // Runs only after toSuccess returns without throwing, so a reply that fails to
                    // parse or deliver is never saved for offline replay.
                    ConfigStore.putString(StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                            ConfigHelper.result);
                } catch (Exception e) {
                    LogOut.debug(StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                            StringFog.decrypt(new byte[]{},
                            new byte[]{})
                            + e.getMessage());
                    // If decryption itself threw, ConfigHelper.result still holds the previous
                    // value, possibly null, and that is what the event reports.
                    HashMap<String, String> map = new HashMap<>();
                    map.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                            ConfigHelper.result);
                    MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                            map);
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Reads ConfigStore only while the cache is empty, using an empty default, and keeps what it
     * read for later calls.
     */
    public static String getConfigResult() {
        if (TextUtils.isEmpty(result)) {
            result = ConfigStore.getString(StringFog.decrypt(new byte[]{},
                    new byte[]{}), "");
        }

        return result;
    }

    /**
     * Counts a package as installed only if it has a launcher intent, so installed apps without a
     * launchable activity are reported as absent; a null context or empty name also gives false.
     */
    private static boolean isAppInstalled(String pkg, Context context) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        Intent intent = packageManager.getLaunchIntentForPackage(pkg);
        return intent != null;
    }

    /**
     * Parses the JSON anew on each call instead of using configEntity; a missing config or any
     * parse error yields false.
     */
    public static boolean isForbidScreen() {
        boolean result = false;
        try {
            if (TextUtils.isEmpty(ConfigHelper.result)) {
                ConfigHelper.result = ConfigStore.getString(StringFog.decrypt(new byte[]{},
                        new byte[]{}), "");
            }

            if (!TextUtils.isEmpty(ConfigHelper.result)) {
                Gson gson = new Gson();
                ConfigEntity configEntity = gson.fromJson(ConfigHelper.result,
                        ConfigEntity.class);
                if (configEntity != null) {
                    result = configEntity.forbid_screen;
                }
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Same lookup as isForbidScreen but for recog_tf, with the same false result when nothing is
     * stored or parsing throws.
     */
    public static boolean isRecogTf() {
        boolean result = false;
        try {
            if (TextUtils.isEmpty(ConfigHelper.result)) {
                ConfigHelper.result = ConfigStore.getString(StringFog.decrypt(new byte[]{},
                        new byte[]{}), "");
            }

            if (!TextUtils.isEmpty(ConfigHelper.result)) {
                Gson gson = new Gson();
                ConfigEntity configEntity = gson.fromJson(ConfigHelper.result, ConfigEntity.class);
                if (configEntity != null) {
                    result = configEntity.recog_tf;
                }
            }
        } catch (Exception e) {

        }
        return result;
    }

    private static void toSuccess(final UnityPlayerActivity activity, ConfigCallback callback, final String result) {
        Gson gson = new Gson();
        // Assigned before the null check, so text that Gson maps to null, such as an empty string,
        // leaves configEntity null and throws before any callback runs.
        configEntity = gson.fromJson(result, ConfigEntity.class);
        if (configEntity == null) {
            throw new JsonParseException(result);
        }

        if (callback != null) {
            callback.onSuccess(configEntity);
        }

        // activity must be non-null here; Unity receives the raw JSON, not the parsed entity, so
        // it also sees fields ConfigEntity does not declare.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityInteractHelper.JavaCallCSharp(StringFog.decrypt(new byte[]{},
                        new byte[]{}), result);
            }
        });

        HashMap<String, String> map = new HashMap<>();
        map.put(StringFog.decrypt(new byte[]{},
                new byte[]{}), result);
        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), map);

        // Shown after every successful parse, including an offline replay from ConfigStore.
        if (!TextUtils.isEmpty(configEntity.notice_content)) {
            DialogHelper.showNoticeContentDialog(activity, configEntity.notice_content, configEntity.notice_delay);
        }
    }
}
