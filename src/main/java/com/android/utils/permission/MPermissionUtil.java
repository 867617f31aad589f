/*
 * Checks permissions against the system and splits the denied ones into two groups. One group can
 * still be requested. The other counts as "never ask again": it was asked before, under the
 * ConfigStore key MPermission sets, and the system now shows no rationale for it. Both splits
 * start from findDeniedPermissions, so for the same input the two lists together hold exactly the
 * denied permissions.
 */
package com.android.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import common.AppContextProvider;
import common.ConfigStore;

/**
 * Which permissions are not granted. A denied permission counts as "never ask again" only once
 * it was asked for (MPermission records that) and the system shows no rationale for it.
 */
public class MPermissionUtil {
    /**
     * Key prefix in ConfigStore; the permission name is appended, giving one flag per permission.
     */
    static final String ASKED = "mpermission_asked_";

    public static List<String> findDeniedPermissions(Activity activity, String... permissions) {
        // The application context is enough to check grants, but without an Activity nothing can
        // count as "never ask again".
        Context context = activity != null ? activity : AppContextProvider.getContext();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            // When no context is available, every permission counts as denied.
            if (context == null || context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }

    public static List<String> findDeniedPermissionWithoutNeverAskAgain(Activity activity, String... permissions) {
        List<String> result = new ArrayList<>();
        for (String p : findDeniedPermissions(activity, permissions)) {
            if (!neverAsk(activity, p)) result.add(p);
        }
        return result;
    }

    public static List<String> findNeverAskAgainPermissions(Activity activity, String... permissions) {
        List<String> result = new ArrayList<>();
        for (String p : findDeniedPermissions(activity, permissions)) {
            if (neverAsk(activity, p)) result.add(p);
        }
        return result;
    }

    /**
     * The system shows no rationale both before the first request and after "don't ask again". The
     * stored asked flag tells the two cases apart. With a null activity, the result is always
     * false.
     */
    private static boolean neverAsk(Activity activity, String permission) {
        return activity != null && ConfigStore.getBoolean(ASKED + permission, false)
                && !activity.shouldShowRequestPermissionRationale(permission);
    }
}
