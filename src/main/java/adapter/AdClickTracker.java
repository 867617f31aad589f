package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.config.AdInfo;
import ad.report.AdEventReporter;

/**
 * The clicked app-download ads of GDT (and the networks that record theirs the same way), kept by
 * package name until the app is installed; and the install of a GDT-downloaded app.
 */
public final class AdClickTracker {

    public static final Map<String, AdInfo> clicks = new ConcurrentHashMap<>();
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    /** Empty packages and null infos are ignored; a later click of the same package replaces the earlier one. */
    static void putClick(String pkg, AdInfo info) {
        if (!TextUtils.isEmpty(pkg) && info != null) {
            clicks.put(pkg, info);
        }
    }

    /** True, and the install reported with way, only when a click of pkg was kept. */
    public static boolean removeCachedClick(String pkg, int way) {
        AdInfo info = TextUtils.isEmpty(pkg) ? null : clicks.remove(pkg);
        if (info == null) {
            return false;
        }
        AdEventReporter.reportRemoval(info, way);
        return true;
    }

    /** The page the installer is started from. */
    public static void registerActivity(Activity page) {
        activity = new WeakReference<>(page);
    }

    /** Opens the installer for the apk stored under "gdt_download_<pkg>" ("file_path"). */
    public static void installGdtApp(String pkg) {
        Activity page = activity.get();
        Context context = page != null ? page : AdTool.getAdTool().getContext();
        HashMap<String, String> record = SharedPreferencesHelper.getInstance(context).getHashMap("gdt_download_" + pkg);
        String path = record == null ? null : record.get("file_path");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }
}
