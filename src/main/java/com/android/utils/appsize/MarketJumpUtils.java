/*
 * Opens the system's app details screen for this app, where the user can change its permissions;
 * if the screen can't be started, the failure is only logged.
 */
package com.android.utils.appsize;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.android.utils.LogOut;

public class MarketJumpUtils {
    /** Opens this app's page in the system settings, where its permissions are granted. */
    public static void jumpAppPermissionPage(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            // A context that is not an Activity, such as the application context, can only start
            // an activity in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // The exception is swallowed here, so the caller never learns whether the screen
            // opened.
            LogOut.e("MarketJumpUtils", "no settings page: " + e);
        }
    }
}
