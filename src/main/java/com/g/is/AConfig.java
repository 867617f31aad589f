/*
 * Collects device and app facts as Strings through static getters that share one context set by
 * setContext. Getters that use that context call it inside a try, so they return "" when
 * setContext has not run or a service call fails. getDeviceID makes one id per install. It first
 * uses the static cache, then the "device_id" entry in preferences "d_data", and otherwise derives
 * an id from ANDROID_ID or makes a random one, which it stores. Build-field and processor getters
 * need no context.
 */
package com.g.is;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Device and app facts sent with each event, all as Strings. A fact that can't be read (no
 * context, no permission) is "".
 */
public class AConfig {
    /**
     * Set only by setContext. While it is null, every context-based getter ends in its catch or
     * null check and returns "".
     */
    private static Context context;
    /**
     * Cache of getDeviceID's result; it is only read and written under getDeviceID's class lock.
     */
    private static String deviceId;

    public static void setContext(Context ctx) {
        if (ctx != null) {
            // Prefers the application context, so a passed Activity is not kept in a static field,
            // and falls back to ctx when that is null. A null ctx leaves any earlier context in
            // place.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** A fresh random id on every call. */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * The id of this install on this device: made once (from ANDROID_ID, or at random when that is
     * missing), then kept in the report SDK's preferences.
     */
    public static synchronized String getDeviceID() {
        // A cached id wins. Without a context nothing can be read or stored, so "" is returned and
        // a later call made after setContext tries again.
        if (!TextUtils.isEmpty(deviceId) || context == null) {
            return deviceId == null ? "" : deviceId;
        }
        SharedPreferences sp = context.getSharedPreferences("d_data", Context.MODE_PRIVATE);
        // Reusing the stored id keeps it the same across process restarts.
        deviceId = sp.getString("device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            String androidId = getANDROIDID();
            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always maps to the same
            // id. The random fallback holds only as long as the preferences keep it.
            deviceId = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
            // apply writes asynchronously; the static cache serves later calls in the meantime.
            sp.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    @SuppressLint("HardwareIds")
    public static String getANDROIDID() {
        try {
            // getString may return null, which nonNull turns into "". A null context throws
            // NullPointerException, which the catch handles.
            return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    /** The Wi-Fi MAC address as the Wi-Fi service reports it. */
    @SuppressLint("HardwareIds")
    public static String getMAC() {
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return nonNull(wm.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    /** The MAC address of the wlan0 interface, read from the network interfaces. */
    public static String getLocalMac() {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            // getByName gives null when there is no wlan0 interface, and getHardwareAddress gives
            // null when the address can't be read.
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two lowercase hex digits, with a colon before all but the
                // first. Formatter treats a negative byte as unsigned, so bytes 0x0A and 0xFF give
                // "0a:ff".
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission this throws SecurityException, which the catch
            // turns into "".
            return nonNull(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getClientVersion() {
        PackageInfo info = packageInfo();
        return info == null ? "" : nonNull(info.versionName);
    }

    public static String getClientVersionCode() {
        PackageInfo info = packageInfo();
        // Gives "" only when the package info can't be read; otherwise versionCode is written as
        // decimal text.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    public static String getSystemModel() {
        return nonNull(Build.MODEL);
    }

    public static String getDeviceBrand() {
        return nonNull(Build.BRAND);
    }

    public static String getDeviceManufacturer() {
        return nonNull(Build.MANUFACTURER);
    }

    public static String getSystemVersion() {
        return nonNull(Build.VERSION.RELEASE);
    }

    public static String getCpuInfo() {
        return nonNull(Build.HARDWARE);
    }

    public static String getCpuCoreNum() {
        // Counts the processors available to the VM at call time; it never returns "".
        return String.valueOf(Runtime.getRuntime().availableProcessors());
    }

    /** Total RAM in bytes. */
    public static String getTotalRam() {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            return String.valueOf(mi.totalMem);
        } catch (Exception e) {
            return "";
        }
    }

    /** The screen size in pixels, as "widthxheight". */
    public static String getDisplayMetrics() {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // A 1080 by 2340 screen gives "1080x2340".
            return dm.widthPixels + "x" + dm.heightPixels;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getSerial() {
        return nonNull(Build.SERIAL);
    }

    public static String getOperator() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return nonNull(tm.getNetworkOperatorName());
        } catch (Exception e) {
            return "";
        }
    }

    /** Free bytes on the partition of the app's files. */
    public static String getTotalAvailableMemorySize(Context ctx) {
        try {
            // Uses the passed ctx, not the shared context, so it works before setContext; a null
            // ctx is caught and gives "".
            return String.valueOf(new StatFs(ctx.getFilesDir().getPath()).getAvailableBytes());
        } catch (Exception e) {
            return "";
        }
    }

    /** Total bytes of the partition of the app's files. */
    public static String getTotalMemorySize(Context ctx) {
        try {
            return String.valueOf(new StatFs(ctx.getFilesDir().getPath()).getTotalBytes());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Shared by the two version getters. It returns null when there is no context or the package
     * lookup fails, and both getters turn that into "".
     */
    private static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps the all-Strings rule: nullable platform values pass through here before they are
     * returned.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
