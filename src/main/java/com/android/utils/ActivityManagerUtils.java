package com.android.utils;

import android.app.Activity;

import com.android.utils.dialog.DialogHelper;

import java.lang.ref.WeakReference;

/** Keeps the activity last resumed (held weakly, so a finished one can go). */
public class ActivityManagerUtils {
    private static final ActivityManagerUtils INSTANCE = new ActivityManagerUtils();
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static ActivityManagerUtils getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    /**
     * The phone-state permission was refused for good, so the app can no longer ask for it: the
     * tips dialog offers the app's settings page, where it can still be granted.
     */
    public void deniedPhoneStatus() {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> DialogHelper.showPermissionTipsDialog(activity));
        }
    }
}
