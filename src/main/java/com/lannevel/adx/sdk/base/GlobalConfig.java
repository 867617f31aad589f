/*
 * Answers the ad SDK's device and app questions through static calls. The device id set at start
 * wins, otherwise the Android id is used. OAID, IMEI, package and app name are also served here.
 * Any read that throws gives "" instead.
 */
package com.lannevel.adx.sdk.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import common.AppContextProvider;

/**
 * The ad SDK's device facts. The OAID is the one com.appbox.baseutils.GlobalConfig holds; the
 * device id is the one the SDK is started with, else the Android id. Ids the system withholds
 * read as "".
 */
public final class GlobalConfig {
    /**
     * Shared by every caller and set only by setDeviceId. A null or empty value makes getDeviceId
     * fall back to the Android id.
     */
    private static String deviceId;

    public static String getOAID() {
        return com.appbox.baseutils.GlobalConfig.getInstance().getOaid();
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static String getDeviceId(Context context) {
        return TextUtils.isEmpty(deviceId) ? getAndroidId() : deviceId;
    }

    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(AppContextProvider.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A missing phone permission makes getImei throw, and the catch below turns that into "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            // A null manager throws here and is caught as well.
            TelephonyManager tm = (TelephonyManager) AppContextProvider.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        // loadLabel gives a CharSequence, which String.valueOf turns into text.
        try {
            return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        } catch (Exception e) {
            return "";
        }
    }
}
