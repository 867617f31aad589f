/*
 * Holds a process-wide device id, loaded from preferences or created as a random UUID, and shares
 * it through the "cdid" registry key.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

import ms.bz.bd.c.h2;

public final class DeviceId {

    public static volatile String deviceId;


    /**
     * Double-checked locking on a volatile field ensures only one thread creates the id. When
     * privacy checks refuse, it returns null and waits for a published "cdid".
     */
    public static String getDeviceId(Context context) {
        if (deviceId == null) {
            synchronized (DeviceId.class) {
                if (deviceId == null) {
                    if (PrivacyChecker.isAllowed(context)) {
                        deviceId = loadOrCreateDeviceId(context);
                        SettingsRegistry.getInstance(context).publish("cdid", deviceId);
                    } else {
                        // Registers again on each call made while the id is still null.
                        SettingsRegistry.getInstance(context).register("cdid", new CdidCallback());
                    }
                }
            }
        }
        return deviceId;
    }

    /**
     * Clears memory and both stores, so the next allowed getDeviceId creates a fresh UUID.
     */
    public static void resetDeviceId(Context context) {
        deviceId = null;
        h2.a(context).edit().remove("cdid").apply();
        SharedPreferences sp = context.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
        if (sp.contains("cdid")) {
            sp.edit().remove("cdid").apply();
        }
    }

    /**
     * Checks the h2 store first, then "applog_stats", then makes a new UUID. Both stores are
     * written and marked "cdid_migrate" only when the h2 store was empty.
     */
    public static String loadOrCreateDeviceId(Context context) {
        SharedPreferences spDevice = h2.a(context);
        String cdid = spDevice.getString("cdid", null);
        if (TextUtils.isEmpty(cdid)) {
            SharedPreferences spStats = context.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
            cdid = spStats.getString("cdid", null);
            if (TextUtils.isEmpty(cdid)) {
                cdid = UUID.randomUUID().toString();
            }
            spStats.edit().putString("cdid", cdid).apply();
            spDevice.edit().putString("cdid", cdid).putBoolean("cdid_migrate", true).apply();
        }
        return cdid;
    }

    public static void setDeviceId(String cdid) {
        deviceId = cdid;
    }
}
