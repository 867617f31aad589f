/*
 * Helpers for launcher shortcuts that open UnityPlayerActivity, plus device notch checks.
 * showShortcut is the entry point for shortcuts: it gates on ConfigHelper.isRecogTf() and records
 * an event. It then maps the incoming id to a shortcut id, resolves the icon through getShortIcon
 * and passes both to onAddShortcut, which replaces any dynamic shortcut with that id.
 * removeShortcut undoes this for one id or, when none is given, for a fixed set of three. The
 * hasNotch methods are separate probes that use reflection or a system feature flag, and most of
 * them report false when the probe fails.
 */
package com.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.unity3d.player.R;
import com.unity3d.player.StringFog;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Utils {
    //获取资源id
    public static int getShortIcon(Context context, String name, int defIcon) {
        // getIdentifier returns 0 when no resource of that name exists, so both a zero id and a
        // NotFoundException fall through to defIcon. For example, a missing name with defIcon set
        // to R.drawable.ic_launcher returns R.drawable.ic_launcher. Other runtime exceptions are
        // not caught and reach the caller.
        try {
            int iconId = context.getResources().getIdentifier(name, StringFog.decrypt(new byte[]{}, new byte[]{}), context.getPackageName());
            if (iconId != 0) {
                return iconId;
            }
        } catch (Resources.NotFoundException ex) {
            Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ex.getMessage());
        }
        return defIcon;
    }

    public static boolean hasNotchHw(Activity activity) {
        // Loads the class through the activity's own class loader and invokes a no-argument method
        // on it statically. Any failure yields false, including a missing class on the device or a
        // null result that cannot unbox to boolean.
        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass(StringFog.decrypt(new byte[]{}, new byte[]{}));
            Method get = HwNotchSizeUtil.getMethod(StringFog.decrypt(new byte[]{}, new byte[]{}));
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasNotchOPPO(Activity activity) {
        // Unlike the other probes this has no try block, so an exception from the package manager
        // reaches the caller.
        return activity.getPackageManager().hasSystemFeature(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    public static boolean hasNotchVIVO(Activity activity) {
        try {
            Class<?> FtFeature = Class.forName(StringFog.decrypt(new byte[]{}, new byte[]{}));
            Method method = FtFeature.getMethod(StringFog.decrypt(new byte[]{}, new byte[]{}), int.class);
            // The Class object is passed as the receiver, which reflection ignores for a static
            // method. Any exception is printed and then reported as false below.
            return (boolean) method.invoke(FtFeature, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasNotchXiaoMi(Activity activity) {
        try {
            Class<?> SystemProperties = Class.forName(StringFog.decrypt(new byte[]{}, new byte[]{}));
            Method getInt = SystemProperties.getMethod(StringFog.decrypt(new byte[]{}, new byte[]{}), String.class, int.class);
            // The lookup defaults to 0 when the property is absent, so only a stored value of
            // exactly 1 counts as a notch. For example, 0 or 2 both give false.
            return (int) getInt.invoke(SystemProperties, StringFog.decrypt(new byte[]{}, new byte[]{}), 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void onAddShortcut(String shortLabel, int iconId, String ID, Context context) {
        try {
            // Dynamic shortcuts need API 25 (N_MR1), so on older devices this method does nothing
            // and reports nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, ID)
                        .setShortLabel(shortLabel)
                        .setIcon(IconCompat.createWithResource(context, iconId))
                        .setIntent(new Intent(StringFog.decrypt(new byte[]{}, new byte[]{}), null, context, UnityPlayerActivity.class))
                        .build();
                // Removing the id before adding leaves a single dynamic shortcut for ID, built
                // from the current label and icon, however often this is called.
                ShortcutManagerCompat.removeDynamicShortcuts(context, Collections.singletonList(ID));
                ShortcutManagerCompat.addDynamicShortcuts(context, Collections.singletonList(shortcut));
            }
        } catch (Exception ex) {
            Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ex.getMessage());
        }
    }

    public static void removeShortcut(String ID, Context context) {
        try {
            if (context == null) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                StringFog.decrypt(new byte[]{}, new byte[]{});
                return;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return;
            List<String> ids;
            // A null or empty ID removes all three fixed ids instead of none.
            if (TextUtils.isEmpty(ID)) {
                ids = new ArrayList<>();
                ids.add(StringFog.decrypt(new byte[]{}, new byte[]{}));
                ids.add(StringFog.decrypt(new byte[]{}, new byte[]{}));
                ids.add(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else {
                ids = Collections.singletonList(ID);
            }

            // Removing from the dynamic list does not affect copies the user has pinned.
            // disableShortcuts on the platform ShortcutManager also covers those, and the earlier
            // check guarantees API 25 or above here.
            ShortcutManagerCompat.removeDynamicShortcuts(context, ids);
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                shortcutManager.disableShortcuts(ids);
            }
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringBuilder sb = new StringBuilder();
            sb.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
            sb.append(ids);
        } catch (Exception ex) {
            Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ex.getMessage());
        }
    }

    public static void showShortcut(String shortLabel, String id, Context context) {
        try {
            if (context == null) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                StringFog.decrypt(new byte[]{}, new byte[]{});
                return;
            }

            Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + id);
            // When ConfigHelper.isRecogTf() returns false, nothing is tracked or added.
            if (!ConfigHelper.isRecogTf()) return;

            HashMap<String, String> args = new HashMap<>();
            args.put(StringFog.decrypt(new byte[]{}, new byte[]{}), id);

            // The event is recorded for every id that passes the gate, including ids that match
            // none of the cases below.
            MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), args);

            final String shortcutId;
            int iconRes = R.drawable.ic_launcher;
            // the shortcut id also serves as the drawable name of its icon
            if (id.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                shortcutId = StringFog.decrypt(new byte[]{}, new byte[]{});
                iconRes = getShortIcon(context, shortcutId, iconRes);
            } else if (id.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                shortcutId = StringFog.decrypt(new byte[]{}, new byte[]{});
                iconRes = getShortIcon(context, shortcutId, iconRes);
            } else if (id.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                shortcutId = StringFog.decrypt(new byte[]{}, new byte[]{});
                iconRes = getShortIcon(context, shortcutId, iconRes);
            } else {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                StringFog.decrypt(new byte[]{}, new byte[]{});
                // An unknown id leaves shortcutId empty, so the check below skips onAddShortcut.
                shortcutId = "";
            }
            if (!TextUtils.isEmpty(shortcutId)) {
                Utils.onAddShortcut(shortLabel, iconRes, shortcutId, context);
            }
        } catch (Exception ex) {
            Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ex.getMessage());
        }
    }

}
