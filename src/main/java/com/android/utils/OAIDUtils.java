/*
 * Obtains the device OAID through OAIDHelper and fetches an encrypted remote configuration, with
 * one shared instance reached through instance(). requestQAIDConf sends one GET at a time. When
 * the response code is 1, it decrypts and decodes a response field and saves the text in
 * ConfigStore. When isReLoad is true, it then calls loadOAID on success, error or exception.
 * loadOAID's helper callback stores the prior id, publishes the new one to GlobalConfig, reports
 * timing and notifies the listener on the main thread.
 */
package com.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.android.appconfig.AppConfigManager;
import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.GlobalConfig;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.unity3d.player.StringFog;

import java.util.HashMap;

import org.json.JSONObject;

import common.AppContextProvider;
import common.ConfigStore;
import logging.Logger;

public class OAIDUtils {

    /**
     * Starts empty and is replaced only inside the helper callback, so getOaid returns "" until
     * the first id arrives.
     */
    private String oaid = "";

    public String getOaid() {
        return oaid;
    }

    private OAIDHelper oaidHelper;

    /**
     * Bound to the main looper so listener callbacks posted from the helper callback run on the
     * main thread, whatever thread delivers the ids.
     */
    private Handler handler;

    public OAIDUtils() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static OAIDUtils instance() {
        return InstanceHolder.getInstance();
    }

    public void loadOAID(LoadOAIDListener loadOAIDListener) {
        Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Set only while still zero, so a time set by requestQAIDConf is kept; for example, a
        // request at 1000 ms and ids at 1350 ms report "350".
        if(requestTime == 0)
            requestTime = System.currentTimeMillis();
        // The helper is built once; later calls do nothing, and their listener is not invoked by
        // this method.
        if (oaidHelper == null) {
            Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            oaidHelper = new OAIDHelper(new OAIDHelper.AppIdsUpdater() {
                @Override
                public void onIdsValid(String oaid) {
                    String oldOaid = ConfigStore.get(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                    // Adopts the stored value when none is held, so the put below writes that
                    // value back rather than an empty string.
                    if(TextUtils.isEmpty(OAIDUtils.this.oaid)){
                        OAIDUtils.this.oaid = oldOaid;
                    }

                    Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + OAIDUtils.instance().getOaid());

                    // Saves the value held before this update, then switches to the new id; for
                    // example, held "", stored "A" and new "B" leaves "A" in ConfigStore and "B"
                    // in oaid.
                    ConfigStore.put(StringFog.decrypt(new byte[]{}, new byte[]{}), OAIDUtils.this.oaid);
                    OAIDUtils.this.oaid = oaid;

                    GlobalConfig.getInstance().setOaid(OAIDUtils.this.oaid);
                    Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + OAIDUtils.instance().getOaid());

                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), (System.currentTimeMillis()-requestTime)+"");
                    MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(loadOAIDListener != null)
                                loadOAIDListener.onLoad();
                        }
                    });
                }
            });
            // Starts the lookup with the application context; the result comes back through
            // onIdsValid above.
            oaidHelper.getDeviceIds(AppContextProvider.getContext());
        }
    }

    /**
     * Shared start time for both timing events; zero means no timing has started yet.
     */
    private long requestTime = 0;
    /**
     * True while a GET is pending; both callbacks clear it first so a later call can send a new
     * request.
     */
    private boolean isLoading = false;

    /**
     * Built once at class initialization from the base URL AppConfigManager reports then; later
     * base URL changes are not picked up.
     */
    public static final String URL_PEM = StringFog.decrypt(new byte[]{}, new byte[]{}) + AppConfigManager.getInstance().getBaseUrl() + StringFog.decrypt(new byte[]{}, new byte[]{});

    public void requestQAIDConf(boolean isReLoad, LoadOAIDListener loadOAIDListener) {
        Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

        // A call made while a request is pending returns at once, and its listener and isReLoad
        // are dropped.
        if(isLoading){
            return;
        }

        isLoading = true;
        // Always overwrites the earlier time, so this request's event and any following loadOAID
        // event both measure from here.
        requestTime = System.currentTimeMillis();
        RetrofitHttpManager.get(URL_PEM)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        isLoading = false;
                        Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
                        // The device id lookup still starts after a failed request when isReLoad
                        // is set.
                        if (isReLoad) {
                            loadOAID(loadOAIDListener);
                        }
                        HashMap<String, String> params = new HashMap<>();
                        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
                        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);

                    }

                    @Override
                    public void onSuccess(String json) {
                        isLoading = false;
                        Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // getInt throws when the field is missing or not numeric, which sends
                            // control to the catch below, where the reload still happens.
                            int code = jsonObject.getInt(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            if(code == 1) {
                                // The decrypted text is Base64-decoded and turned into a string
                                // with the platform default charset before being stored.
                                String res = AesUtils.decrypt(jsonObject.optString(StringFog.decrypt(new byte[]{}, new byte[]{99, 111, 109, 46, 99, 111, 111, 108, 98, 97, 108, 108, 46, 99, 115, 116, 113})));
                                byte[] decodedRes = Base64.decode(res, Base64.DEFAULT);
                                String decodedResStr = new String(decodedRes);
                                Logger.log(StringFog.decrypt(new byte[]{44, 46, 36, 106, 43, 10, 3, 28, 7, 19}, new byte[]{99, 111, 109, 46, 99, 111, 111, 108, 98, 97, 108, 108, 46, 99, 115, 116, 113}), decodedResStr);
                                // Written only when code is 1; any other code leaves the earlier
                                // stored value in place.
                                ConfigStore.put(StringFog.decrypt(new byte[]{8, 10, 20, 113, 12, 14, 6, 8, 61, 17, 9, 1}, new byte[]{99, 111, 109, 46, 99, 111, 111, 108, 98, 97, 108, 108, 46, 99, 115, 116, 113}), decodedResStr);


                                HashMap<String, String> params = new HashMap<>();
                                params.put(StringFog.decrypt(new byte[]{}, new byte[]{99, 111, 109, 46, 99, 111, 111, 108, 98, 97, 108, 108, 46, 99, 115, 116, 113}), StringFog.decrypt(new byte[]{15, 0, 12, 74, 60, 28, 26, 15, 1, 4, 31, 31}, new byte[]{99, 111, 109, 46, 99, 111, 111, 108, 98, 97, 108, 108, 46, 99, 115, 116, 113}));
                                params.put(StringFog.decrypt(new byte[]{}, new byte[]{99, 111, 109, 46, 99, 111, 111, 108, 98, 97, 108, 108, 46, 99, 115, 116, 113}), (System.currentTimeMillis()-requestTime)+"");
                                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{22, 48, 10, 75, 23, 48, 0, 13, 11, 5, 51, 2, 75, 20}, new byte[]{99, 111, 109, 46, 99, 111, 111, 108, 98, 97, 108, 108, 46, 99, 115, 116, 113}), params);

                            }
                            // Reload the device OAID whatever the config result was
                            if (isReLoad) {
                                loadOAID(loadOAIDListener);
                            }
                        } catch (Exception e) {
                            // Also reached when AesUtils or Base64.decode fails on malformed data.
                            Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
                            if (isReLoad) {
                                loadOAID(loadOAIDListener);
                            }
                        }
                    }
                });
    }

    /**
     * Invoked on the main thread once the helper has delivered an id.
     */
    public interface LoadOAIDListener {
        void onLoad();
    }

    public static class InstanceHolder {

        /**
         * Created by the static block when InstanceHolder is first used, such as on the first
         * instance() call.
         */
        public static OAIDUtils instance;

        static {
            instance = new OAIDUtils();
        }

        public static OAIDUtils getInstance() {
            return instance;
        }
    }
}
