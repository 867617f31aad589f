/*
 * Keeps a newest-first list of downloaded but not yet installed packages, stored as a JSON array
 * string in shared preferences, and sends install requests to one of two ad channels.
 * addUninstallInfo cleans and stamps the download info, merges it into the stored list through
 * buildOrderedList, then writes the list back. getLatestUninstallEntry walks the list from the
 * front, drops installed packages as it goes, and returns the first one still missing. installApp
 * reads separate per-channel records keyed "tt_download_" or "gdt_download_" plus the package, and
 * when both exist it picks the one with the later timestamp. Public methods catch their exceptions
 * and fall back to null, false or no action.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdManager;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import adapter.AdClickTracker;
import adapter.BaiduAdLoader;
import adapter.TtAdLoader;

/**
 *   下载工具类
 */
public class DownloadUtils {

    /**
     * Each element of the stored array is a JSON object of string fields, including package_name
     * and download_timestamp.
     */
    private static final String ORDERED_UNINSTALL_LIST_KEY = "ordered_uninstall_list";

    /**
     * Builds a fresh array instead of editing oldList. Any existing entry with the same package is
     * dropped, so each package appears at most once, and the new item goes before the first
     * remaining item with a strictly older timestamp. Example: stored timestamps [300, 200, 100]
     * and a new 250 give [300, 250, 200, 100]; a new 200 lands after the existing 200 because the
     * comparison is strict.
     */
    private static JSONArray buildOrderedList(JSONArray oldList, String packageName,
                                              HashMap<String, String> info) {
        JSONArray newList = new JSONArray();
        if (oldList == null) {
            oldList = new JSONArray();
        }

        // A missing or non-numeric timestamp counts as 0, so such an item is placed after every
        // entry with a positive timestamp.
        long newTs = parseDownloadTs(info);
        JSONObject newItem = new JSONObject(info);

        boolean inserted = false;
        for (int i = 0; i < oldList.length(); i++) {
            try {
                JSONObject item = oldList.getJSONObject(i);
                String pkg = item.optString("package_name");

                // The duplicate is skipped before the insertion check, so the old entry's position
                // has no effect on where the new one goes.
                if (packageName.equals(pkg)) {
                    // 去重：跳过相同包名
                    continue;
                }

                if (!inserted && newTs > parseDownloadTsFromJson(item)) {
                    // 找到插入位置，将新项插入到下载时间更早的项之前（最新的在前面）
                    newList.put(newItem);
                    inserted = true;
                }
                newList.put(item);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // Also covers an empty old list, where the new item becomes the only element.
        if (!inserted) {
            // 如果所有元素的下载时间都不早于新项，追加到末尾
            newList.put(newItem);
        }
        return newList;
    }

    /**
     * Returns "tt" or "gdt" when only that channel has a non-empty record, and null when neither
     * does. When both exist it compares their download_timestamp values, treating missing or
     * unparseable ones as 0. Example: tt at 100 and gdt at 200 give "gdt".
     */
    private static String getLatestDownloadSource(Context context, String packageName) {
        try {
            String ttKey = "tt_download_" + packageName;
            HashMap<String, String> ttInfo =
                    SharedPreferencesHelper.getInstance(context).getHashMap(ttKey);
            String gdtKey = "gdt_download_" + packageName;
            HashMap<String, String> gdtInfo =
                    SharedPreferencesHelper.getInstance(context).getHashMap(gdtKey);

            // 检查数据有效性
            boolean ttValid = ttInfo != null && !ttInfo.isEmpty();
            boolean gdtValid = gdtInfo != null && !gdtInfo.isEmpty();

            if (ttValid && !gdtValid) return "tt";
            if (gdtValid && !ttValid) return "gdt";
            // Reached with a true condition only when neither record is valid.
            if (!ttValid || !gdtValid) return null;

            // 两者都有效时，比较时间戳
            long ttTime = 0, gdtTime = 0;
            try {
                String ttTsStr = ttInfo.get("download_timestamp");
                if (ttTsStr != null) {
                    ttTime = Long.parseLong(ttTsStr);
                }
            } catch (Exception e) {
                String ttTsStr = ttInfo.get("download_timestamp");
            }

            try {
                String gdtTsStr = gdtInfo.get("download_timestamp");
                if (gdtTsStr != null) {
                    gdtTime = Long.parseLong(gdtTsStr);
                }
            } catch (Exception e) {
                String gdtTsStr = gdtInfo.get("download_timestamp");
            }

            // A tie, including both timestamps being 0, resolves to "tt".
            return (ttTime >= gdtTime) ? "tt" : "gdt";
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * 获取下载时间最新且未安装的应用包名和下载信息 Map，
     * 已安装的应用会从列表中移除
     *
     * @return 包名及其下载信息的 Map.Entry，如果没有返回null
     */
    public static Map.Entry<String, HashMap<String, String>> getLatestUninstallEntry() {
        // Installed entries are removed from the in-memory list and also from storage through
        // removeUninstallInfo, which reloads and rewrites the stored list on each call. Entries
        // with an empty package_name are skipped but stay stored.
        try {
            final Context ctx = AdTool.getAdTool().getContext();
            SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(ctx);
            JSONArray list = getOrderedList(helper);

            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                String pkg = item.optString("package_name");
                if (!TextUtils.isEmpty(pkg) && !PkgInstallUtils.isAPKInstalled(pkg)) {
                    HashMap<String, String> info = toMap(item);
                    info.get("download_timestamp");
                    return new AbstractMap.SimpleEntry<>(pkg, info);
                }
                if (!TextUtils.isEmpty(pkg)) {
                    removeUninstallInfo(pkg);
                    // Steps the index back so the element that shifted into slot i is checked
                    // next.
                    list.remove(i);
                    i--;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * A missing, empty or malformed stored value yields an empty array, so callers never get null.
     */
    private static JSONArray getOrderedList(SharedPreferencesHelper helper) {
        if (helper == null) return new JSONArray();
        try {
            String s = helper.getString(ORDERED_UNINSTALL_LIST_KEY, "[]");
            if (TextUtils.isEmpty(s)) return new JSONArray();
            return new JSONArray(s);
        } catch (Exception e) {
            e.getMessage();
            return new JSONArray();
        }
    }

    /**
     * 获取待卸载应用的下载信息
     *
     * @param packageName 应用包名
     * @return 该应用下载信息的 Map，如果没有返回null
     */
    public static HashMap<String, String> getUninstallInfo(String packageName) {
        // Linear search by package_name that returns the first match converted to a string map.
        if (TextUtils.isEmpty(packageName)) return null;
        try {
            final Context ctx = AdTool.getAdTool().getContext();
            SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(ctx);
            JSONArray list = getOrderedList(helper);
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                if (packageName.equals(item.optString("package_name"))) {
                    return toMap(item);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Only checks that a non-empty record exists under the "gdt_download_" key.
     */
    public static boolean hasGDTDownloadInfo(Context context, String packageName) {
        try {
            String key = "gdt_download_" + packageName;
            HashMap<String, String> info =
                    SharedPreferencesHelper.getInstance(context).getHashMap(key);
            return info != null && !info.isEmpty();
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * Same check as hasGDTDownloadInfo, under the "tt_download_" key.
     */
    public static boolean hasTTDownloadInfo(Context context, String packageName) {
        try {
            String key = "tt_download_" + packageName;
            HashMap<String, String> info =
                    SharedPreferencesHelper.getInstance(context).getHashMap(key);
            return info != null && !info.isEmpty();
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    /***
     * 注册下载监听
     */
    public static void initDownloadListeners(Activity activity) {
        // The inner try keeps a failed tt listener registration from stopping the Baidu
        // registration below.
        try {
            // 注册 Activity
            AdClickTracker.registerActivity(activity);
            // 注册下载监听（渠道：CSJ）
            if (isSourceAllowed("tt")) {
                try {
                    TTAdSdk.getAdManager().register(new TtAdLoader.AppDownloadListener(activity));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            // 注册其他下载监听
            BaiduAdLoader.registerAll();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Does nothing for an installed package or one with no channel record. When both records
     * exist, getLatestDownloadSource chooses the channel; a null result from it triggers no
     * action.
     */
    public static void installApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            if (PkgInstallUtils.isAPKInstalled(packageName)) {
                return;
            }
            final boolean hasGdtInfo = DownloadUtils.hasGDTDownloadInfo(context, packageName);
            final boolean hasTtInfo = DownloadUtils.hasTTDownloadInfo(context, packageName);
            if (hasGdtInfo && hasTtInfo) {
                String latestSource = DownloadUtils.getLatestDownloadSource(context, packageName);
                if ("gdt".equals(latestSource)) {
                    AdClickTracker.installGdtApp(packageName);
                } else if ("tt".equals(latestSource)) {
                    TtAdLoader.reportDownloadEvent(context, packageName, false);
                }
            } else if (hasGdtInfo) {
                AdClickTracker.installGdtApp(packageName);
            } else if (hasTtInfo) {
                TtAdLoader.reportDownloadEvent(context, packageName, false);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * True only when the ad exchange manager exists and its configured source list contains this
     * exact string. Any failure gives false.
     */
    public static boolean isSourceAllowed(String source) {
        try {
            if (TextUtils.isEmpty(source)) return false;
            LiquidAdManager adx = AdTool.getAdTool().getAdxManager();
            if (adx == null) return false;
            List<String> allowSources = adx.getUninstall_pkg_source();
            if (allowSources == null || allowSources.isEmpty()) return false;
            return allowSources.contains(source);
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    private static long parseDownloadTs(HashMap<String, String> info) {
        if (info == null || info.isEmpty()) return 0L;
        return parseDownloadTsString(info.get("download_timestamp"));
    }

    private static long parseDownloadTsFromJson(JSONObject item) {
        if (item == null) return 0L;
        return parseDownloadTsString(item.optString("download_timestamp"));
    }

    /**
     * An empty or non-numeric string gives 0 instead of throwing.
     */
    private static long parseDownloadTsString(String s) {
        if (TextUtils.isEmpty(s)) return 0L;
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * 移除待卸载应用的下载信息
     *
     * @param packageName 应用包名
     */
    public static void removeUninstallInfo(String packageName) {
        // Removes the first matching entry only, which is enough because buildOrderedList keeps
        // packages unique. The list is written back even when nothing matched.
        if (TextUtils.isEmpty(packageName)) return;
        try {
            final Context ctx = AdTool.getAdTool().getContext();
            SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(ctx);
            JSONArray list = getOrderedList(helper);
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                if (packageName.equals(item.optString("package_name"))) {
                    list.remove(i);
                    break;
                }
            }
            helper.putString(ORDERED_UNINSTALL_LIST_KEY, list.toString());
            list.length();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 添加待卸载应用的下载信息（按下载时间从新到旧有序存储）
     *
     * @param packageName 应用包名
     * @param originInfo  下载信息，可包含键：
     *                    "download_timestamp"：毫秒时间戳字符串（数字），用于按下载时间排序，缺省时取当前时间
     */
    public static void addUninstallInfo(String packageName, Map<String, String> originInfo) {
        // Skips null input and packages that are already installed. Null keys or values are
        // dropped from the copy.
        if (TextUtils.isEmpty(packageName) || originInfo == null) return;
        if (PkgInstallUtils.isAPKInstalled(packageName)) return;
        try {
            // 拷贝键和值都不为空的项
            HashMap<String, String> copy = new HashMap<>();
            for (Map.Entry<String, String> e : originInfo.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    copy.put(e.getKey(), e.getValue());
                }
            }
            // Stamping the current time usually places the entry at the front of the newest-first
            // list.
            if (TextUtils.isEmpty(copy.get("download_timestamp"))) {
                copy.put("download_timestamp", String.valueOf(System.currentTimeMillis()));
            }
            // 确保 package_name 字段存在
            copy.put("package_name", packageName);

            final Context ctx = AdTool.getAdTool().getContext();
            SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(ctx);
            JSONArray oldList = getOrderedList(helper);
            // package_name is always overwritten with the argument before merging, so
            // buildOrderedList's duplicate check matches the stored field.
            JSONArray newList = buildOrderedList(oldList, packageName, copy);
            helper.putString(ORDERED_UNINSTALL_LIST_KEY, newList.toString());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * optString turns non-string JSON values into their string form, so every value in the map is
     * a string.
     */
    private static HashMap<String, String> toMap(JSONObject obj) {
        HashMap<String, String> map = new HashMap<>();
        if (obj == null) return map;

        Iterator<String> it = obj.keys();
        while (it.hasNext()) {
            String key = it.next();
            map.put(key, obj.optString(key));
        }
        return map;
    }
}
