package com.lannevel.union.sdk.utils;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.config.AdInfo;
import common.AppContextProvider;

/** Keeps, by package name, the app ads shown and whether their download finished. */
public final class PkgInstallUtils {

    public static final Map<String, AdInfo> shownAds = new ConcurrentHashMap<>();
    public static final Map<String, Boolean> downloads = new ConcurrentHashMap<>();

    public static void cacheAdInfoList(String pkg, AdInfo info) {
        if (!TextUtils.isEmpty(pkg) && info != null) {
            shownAds.put(pkg, info);
        }
    }

    public static void cacheDownloadInfo(String pkg, boolean finished) {
        if (!TextUtils.isEmpty(pkg)) {
            downloads.put(pkg, finished);
        }
    }

    /** True when the app pkg is installed on the device. */
    public static boolean isAPKInstalled(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            AppContextProvider.getContext().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** True when pkg is the package of an ad shown from the network source. */
    public static boolean isMatchPkgName(String pkg, String source) {
        AdInfo info = TextUtils.isEmpty(pkg) ? null : shownAds.get(pkg);
        return info != null && TextUtils.equals(info.source, source);
    }
}
