/*
 * Checks whether notifications are enabled, finds and reports which runtime permissions the
 * current foreground activity lacks, and asks that activity for one permission. Every lookup goes
 * through the activity held by ActivityManagerUtils, so results depend on which activity is
 * current at call time. The denial report joins the denied names into one string, stores it in a
 * map, logs it and sends it as a tracker event. It can also set a persistent flag in ConfigStore.
 */
package com.android.utils.permission;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.android.utils.ActivityManagerUtils;
import com.android.utils.MultiProcessBoxTracker;
import com.unity3d.player.StringFog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.AppContextProvider;
import logging.Logger;
import common.ConfigStore;

public class PhonePermissionUtils {
    /**
     * A null context is read as notifications enabled, so callers never get false just for lacking
     * a context.
     */
    private static boolean checkNotificationPermission(Context context) {
        return context != null ? NotificationManagerCompat.from(context).areNotificationsEnabled() : true;
    }

    /**
     * A null argument falls back to the application context; if that is null too, the private
     * check still yields true.
     */
    public static boolean checkNotifySetting(Context context) {
        if (context == null) {
            context = AppContextProvider.getContext();
        }
        return checkNotificationPermission(context);
    }

    /**
     * 权限是否授予
     */
    public static boolean isPermissionGranted() {
        Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
        // 找出未授权的列表
        List<String> deniedPermissionList = MPermissionUtil.findDeniedPermissions(activity, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        // Granted only when the denied list is empty.
        return deniedPermissionList.size() <= 0;
    }

    /**
     * needNeverAsk selects the lookup: findDeniedPermissions when true,
     * findDeniedPermissionWithoutNeverAskAgain when false; both branches then run the same join,
     * log, flag and event steps.
     */
    public static void reportPermissionDenied(boolean needNeverAsk, String[] requestPermission) {
        Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
        Map<String, String> permissionMap = new HashMap<>();

        if (needNeverAsk) {
            List<String> deniedPermissionListForAlwaysDenied = MPermissionUtil.findDeniedPermissions(activity, requestPermission);
            // A null result ends the call before anything is logged, flagged or sent; an empty
            // list still goes on and reports an empty string.
            if (deniedPermissionListForAlwaysDenied == null) return;
            StringBuilder stringBuilder = new StringBuilder();
            // A separator is appended after every name, so two names A and B give A, separator, B,
            // separator, with a trailing separator.
            for (int index = 0; index < deniedPermissionListForAlwaysDenied.size(); index++) {
                stringBuilder.append(deniedPermissionListForAlwaysDenied.get(index)).append(StringFog.decrypt(new byte[]{},
                        new byte[]{}));
            }
            permissionMap.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}), stringBuilder.toString());
            Logger.log(StringFog.decrypt(new byte[]{},
                    new byte[]{}), StringFog.decrypt(new byte[]{},
                    new byte[]{}) + stringBuilder.toString());

            // Matching is by substring on the joined text, so a marker found inside a longer
            // permission name also sets the flag.
            if (stringBuilder.toString().contains(StringFog.decrypt(new byte[]{},
                    new byte[]{})) || stringBuilder.toString().contains(StringFog.decrypt(new byte[]{},
                    new byte[]{}))) {
                // The flag is only ever set to true here; nothing in this method clears it.
                ConfigStore.setBoolean(StringFog.decrypt(new byte[]{},
                        new byte[]{}), true);
            }
            // The event is sent whether or not the flag was set.
            MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{},
                    new byte[]{}), permissionMap);
        } else {
            List<String> deniedPermissionList = MPermissionUtil.findDeniedPermissionWithoutNeverAskAgain(activity, requestPermission);
            // Same early return on null as the other branch.
            if (deniedPermissionList == null) return;
            StringBuilder stringBuilder = new StringBuilder();
            for (int index = 0; index < deniedPermissionList.size(); index++) {
                stringBuilder.append(deniedPermissionList.get(index)).append(StringFog.decrypt(new byte[]{},
                        new byte[]{}));
            }
            permissionMap.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}), stringBuilder.toString());
            Logger.log(StringFog.decrypt(new byte[]{},
                    new byte[]{}), StringFog.decrypt(new byte[]{},
                    new byte[]{}) + stringBuilder.toString());
            if (stringBuilder.toString().contains(StringFog.decrypt(new byte[]{},
                    new byte[]{})) || stringBuilder.toString().contains(StringFog.decrypt(new byte[]{},
                    new byte[]{}))) {
                ConfigStore.setBoolean(StringFog.decrypt(new byte[]{},
                        new byte[]{}), true);
            }
            MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{},
                    new byte[]{}), permissionMap);
        }
    }

    /**
     * 请求电话状态权限
     *
     */
    public static void requestPhoneStatusPermission() {
        // The request is logged before any check, so it is recorded even when no dialog follows.
        Logger.log(StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(new byte[]{},
                new byte[]{}));
        // 权限已被永久拒绝时交由 deniedPhoneStatus 处理
        if (MPermissionUtil.findNeverAskAgainPermissions(
                ActivityManagerUtils.getInstance().getCurrentActivity(),
                StringFog.decrypt(new byte[]{},
                new byte[]{})).size() > 0) {
            // If any requested permission is marked never-ask-again, control passes to
            // deniedPhoneStatus and no system dialog is shown, since it would not appear anyway.
            ActivityManagerUtils.getInstance().deniedPhoneStatus();
            // Returning here keeps the request below, which uses request code 4113, from running
            // after the denial handler.
            return;
        }

        // 弹窗请求用户授权
        MPermission.with(ActivityManagerUtils.getInstance().getCurrentActivity()).addRequestCode(
                4113)
                .permissions(StringFog.decrypt(new byte[]{},
                new byte[]{}))
                .request();

    }
}
