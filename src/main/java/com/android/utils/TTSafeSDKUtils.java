/*
 * Sets up a security SDK from two app config values and passes the device token it produces to the
 * Unity side. initSafeSDK reads the app id and license. It then builds a config whose token
 * observer leads to onRegisterSuccess, registers that config, and requests a token. When a token
 * arrives, it is kept in dev_token, a report is sent, and dev_token is handed to C# on the UI
 * thread. The static appId is set only by initSafeSDK, so onRegisterSuccess and reportByMS rely on
 * it having run first.
 */
package com.android.utils;

import android.text.TextUtils;

import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.unity3d.player.StringFog;
import com.unity3d.player.UnityPlayerActivity;
import com.volcengine.mobsecBiz.metasec.listener.ITokenObserver;
import com.volcengine.mobsecBiz.metasec.ml.MSConfig;
import com.volcengine.mobsecBiz.metasec.ml.MSManagerUtils;

import logging.Logger;

public class TTSafeSDKUtils {
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static String appId = "";
    private static String licenseStr = "";
    public static class SceneName {

        public static final String SCENE_WITHDRAW = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String SCENE_LOGIN = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String SCENE_WATCH_AD = StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Holds the last non-empty token the observer delivered; it stays null until one arrives, so
     * getDev_token can return null.
     */
    private static String dev_token;
    public static String getDev_token() {
        Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + dev_token);
        return dev_token;
    }

    public static void initSafeSDK(final UnityPlayerActivity activity, String channelName) {
        appId = AppConfigManager.getInstance().getHuoShanSafeSDK();
        licenseStr = AppConfigManager.getInstance().getHuoShanSDKLicenseStr();
        // If either value is missing, all setup is skipped: no observer is registered and
        // dev_token is never set.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(licenseStr)) {
            return;
        }
        // The config is registered with the SDK before initToken is called for the same appId.
        initMetaSec(activity, channelName);
        MSManagerUtils.initToken(appId);
    }

    private static void initMetaSec(final UnityPlayerActivity activity, String channelName) {
        MSConfig config = new MSConfig
                .Builder(appId, licenseStr, 99999)
                .setChannel(channelName)
                .addAdvanceInfo(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}))
                .addDataObserver(new ITokenObserver() {
                    @Override
                    public void onTokenLoaded(String token) {
                        Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + token);
                        onRegisterSuccess(activity, token);
                    }
                })
                .build();
        MSManagerUtils.init(activity.getApplicationContext(), config);

    }


    private static void onRegisterSuccess(final UnityPlayerActivity activity, String deviceToken) {
        try {
            // An empty token keeps the earlier value, but the report and the Unity call below
            // still run and forward that earlier, possibly null, token.
            if (!TextUtils.isEmpty(deviceToken)) {
                dev_token = deviceToken;
            }

            MSManagerUtils.get(appId).report(StringFog.decrypt(new byte[]{}, new byte[]{}));
            // run reads dev_token when it executes on the UI thread, not the value present when it
            // was posted.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + dev_token);
                    UnityInteractHelper.JavaCallCSharp(StringFog.decrypt(new byte[]{}, new byte[]{}), dev_token);
                }
            });
        } catch (Exception e) {
            Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Any exception from the lookup or the report is swallowed, so callers get no sign that a
     * scene went unreported.
     */
    public static void reportByMS(String scene) {
        try {
            MSManagerUtils.get(appId).report(scene);
        } catch (Exception e) {
            // report failures are ignored
        }
    }
}
