/*
 * Gives the device identifiers the servers receive, each as Base64 of its text with no line wraps.
 * The system services come from AppContextProvider's context. Any exception inside the guarded
 * getters, from a missing context, interface or permission, yields "". getDecryptData hands the
 * servers' text to AesUtils.decrypt, which yields "" on failure.
 */
package com.appbox.retrofithttp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.appbox.baseutils.AesUtils;
import com.lannevel.adx.sdk.base.GlobalConfig;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;

import common.AppContextProvider;

/**
 * The device identifiers the servers take, each Base64 of its text ("" when the system withholds
 * it), and the decryption of the servers' data (the protocol's AES, see AesUtils).
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class EncryptConstants {
    public static String getDecryptData(String data) {
        return AesUtils.decrypt(data);
    }

    private static String b64(String s) {
        // Null and empty text both give "".
        return s == null || s.isEmpty() ? "" : Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static Object service(String name) {
        Context c = AppContextProvider.getContext();
        // Without a context this returns null. The cast and call in each getter then throw, and
        // the getter's catch turns that into "".
        return c == null ? null : c.getSystemService(name);
    }

    public static String getMacAdrrB6() {
        try {
            // getByName returns null when there is no wlan0 interface. That, or a null hardware
            // address, throws and gives "".
            byte[] mac = NetworkInterface.getByName("wlan0").getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            // Each byte becomes two lower-case hex digits joined by colons. A negative byte prints
            // unsigned, so -1 gives "ff", and bytes 0x02 and 0x00 give "02:00".
            for (byte b : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            return b64(sb.toString());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWifiMacB6() {
        try {
            return b64(((WifiManager) service(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImeiB6() {
        try {
            return b64(((TelephonyManager) service(Context.TELEPHONY_SERVICE)).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getRealImeiB6() {
        // The text comes from the imported GlobalConfig's getImei, not from this package's
        // GlobalConfig, and it is encoded without a try.
        return b64(GlobalConfig.getImei());
    }

    public static String getMeidB6() {
        try {
            return b64(((TelephonyManager) service(Context.TELEPHONY_SERVICE)).getMeid());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidIdB6() {
        // Uses the same imported GlobalConfig as getRealImeiB6, again without a try.
        return b64(GlobalConfig.getAndroidId());
    }
}
