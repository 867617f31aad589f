package com.lannevel.union.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.lannevel.adx.sdk.InstallCallbackListener;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import adapter.KsAdLoader;
import com.lannevel.union.sdk.utils.DownloadUtils;
import com.lannevel.union.sdk.utils.InstallDetectionHelper;
import com.lannevel.union.sdk.utils.PkgInstallUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import ad.config.AdInfo;
import adapter.AdClickTracker;
import adapter.BaiduAdLoader;
import adapter.TtAdLoader;

/**
 * Hears app installs. An installed package that an ad's download or click was kept for waits in
 * pendingInstalls until InstallDetectionHelper attributes it, once.
 */
public class InstalledReceiver extends BroadcastReceiver {

    public static WeakHashMap<String, AdInfo> pendingInstalls = new WeakHashMap<>();
    /** The packages whose install was reported, an ad's apps that Unity may open. */
    public static final Set<String> processed = ConcurrentHashMap.newKeySet();
    private static Context registeredOn;

    /** Registers a receiver on the application, once. */
    public static synchronized void register(Context context) {
        Context app = context.getApplicationContext();
        if (registeredOn != app) {
            registeredOn = app;
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            app.registerReceiver(new InstalledReceiver(), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String pkg = data == null ? null : data.getSchemeSpecificPart();
        AdInfo info = attributedAd(pkg);
        if (info != null) {
            synchronized (InstalledReceiver.class) {
                pendingInstalls.put(pkg, info);
            }
            new InstallDetectionHelper(context).checkPendingInstalls();
        }
    }

    /** The ad whose download or click was kept for pkg, or null. */
    static AdInfo attributedAd(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }
        for (Map<String, AdInfo> cache : new Map[]{TtAdLoader.adCache, AdClickTracker.clicks,
                BaiduAdLoader.adInfoByKey, KsAdLoader.downloads, PkgInstallUtils.shownAds}) {
            AdInfo info = cache == null ? null : cache.get(pkg);
            if (info != null) {
                return info;
            }
        }
        // A TT app download that TtAdLoader's download listener kept on DownloadUtils' list, its ad unknown.
        return DownloadUtils.getUninstallInfo(pkg) == null ? null : new AdInfo();
    }

    public static boolean isProcessed(String pkg) {
        return processed.contains(pkg);
    }

    public static void markProcessed(String pkg) {
        processed.add(pkg);
    }

    public static synchronized void removePending(String pkg) {
        pendingInstalls.remove(pkg);
    }

    /** Reports the install and which caches held the package. */
    public static void reportInstall(String pkg, boolean tt, boolean gdt, boolean cache, boolean sig) {
        Map<String, String> params = new HashMap<>();
        params.put("pkg_name", pkg);
        params.put("tt", String.valueOf(tt));
        params.put("gdt", String.valueOf(gdt));
        params.put("cache", String.valueOf(cache));
        params.put("ssp", String.valueOf(sig));
        ReportHandler.onEvent("ad_app_installed", params);
        InstallCallbackListener app = AdUnionTool.getAdTool().getInstallCallbackListener();
        if (app != null) {
            app.onInstallComplete(pkg);
        }
    }
}
