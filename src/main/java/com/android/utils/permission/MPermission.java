/*
 * Builds a permission request: with(activity), then the request code and the permissions, then
 * request(). request() asks only for the permissions MPermissionUtil reports as not granted.
 * Before asking, it records each one as asked in ConfigStore, which MPermissionUtil needs to tell
 * "never ask again".
 */
package com.android.utils.permission;

import android.app.Activity;

import java.util.List;

import common.ConfigStore;

/** Asks the system for the permissions not yet granted, with a request code. */
public class MPermission {
    private final Activity activity;
    private int requestCode;
    /**
     * With the default empty array, or with no permissions passed, request() finds nothing denied
     * and returns.
     */
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        if (activity == null) return;
        List<String> denied = MPermissionUtil.findDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) return;
        for (String p : denied) {
            // The flag is set before the system dialog shows. Without it, a permission that was
            // never requested would later look like "never ask again", because the system shows no
            // rationale in that case either.
            ConfigStore.putBoolean(MPermissionUtil.ASKED + p, true);
        }
        activity.requestPermissions(denied.toArray(new String[0]), requestCode);
    }
}
