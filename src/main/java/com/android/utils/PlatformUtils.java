/*
 * Helpers for other packages on the device and for building a JSON string: two install checks, a
 * launcher for another app's main entry, and a converter from an integer type plus string values
 * to JSON. They share no state and can be called in any order.
 */
package com.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.unity3d.player.StringFog;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PlatformUtils {

    public static final String PACKAGE_WECHAT = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String PACKAGE_MOBILE_QQ = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String PACKAGE_QZONE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String PACKAGE_SINA = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Returns the JSON text of an object that holds type under key and again, as a string, under a
     * second fixed key; if anything throws, the catch returns type between two constant strings,
     * so the method never throws.
     */
    public static String convertMapToFormattedJson(int type, Map<String, String> map, String key) {
        try {
            JSONObject json = new JSONObject();
            json.put(key, type);
            if (map != null) {
                String[] names = {};
                for (int index = 0; index < 8; index++) {
                    String name = names[index];
                    Object value = map.get(name);
                    if (value != null) {
                        // Each present value is turned to text and sent through five chained
                        // replacements, newline, carriage return and tab among them, so each
                        // replacement works on the output of the one before.
                        json.put(name, value.toString().replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})).replace("\n", StringFog.decrypt(new byte[]{}, new byte[]{}))
                                .replace("\r", StringFog.decrypt(new byte[]{}, new byte[]{}))
                                .replace("\t", StringFog.decrypt(new byte[]{}, new byte[]{})));
                    }
                }
            }
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(type));
            return json.toString();
        } catch (Exception e) {
            return StringFog.decrypt(new byte[]{}, new byte[]{}) + type + StringFog.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Scans the whole installed list; a null list or context, a null packageName or any failed
     * query gives false instead of an exception.
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
            if (installedPackages != null) {
                for (int i = 0; i < installedPackages.size(); i++) {
                    if (packageName.equals(installedPackages.get(i).packageName)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A single lookup: NameNotFoundException for an absent package maps to false, but other
     * exceptions still propagate.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startApp(Activity activity, String packageName) {
        try {
            if (activity == null) {
                LogOut.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            // Null when the package is absent or has no launcher activity; then nothing starts and
            // nothing is logged.
            Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage != null) {
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(launchIntentForPackage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
