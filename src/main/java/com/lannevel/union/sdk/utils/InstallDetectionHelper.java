/*
 * Polls InstalledReceiver.pendingInstalls and uses PackageManager to find pending packages that
 * are now installed. For each one it clears the cached ad, click and cache data for every channel
 * and reports the install. checkPendingInstalls is throttled to once per second by a static
 * timestamp shared by all instances. onAppInstalled relies on InstalledReceiver's processed marks
 * so a package is reported only once.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lannevel.union.sdk.cache.CacheCleaner;
import com.lannevel.union.sdk.receiver.InstalledReceiver;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import ad.config.AdInfo;

import adapter.AdClickTracker;
import adapter.BaiduAdLoader;
import adapter.TtAdLoader;

/**
 * 安装检测辅助工具类，用于检测下载的应用是否已安装
 */
public class InstallDetectionHelper {

    /**
     * Minimum gap between detections, in milliseconds.
     */
    private static final long MIN_DETECTION_INTERVAL = 1000;
    /**
     * Static, so the throttle applies across all instances.
     */
    private static long lastDetectionTime = 0;
    private PackageManager packageManager;

    public InstallDetectionHelper(Context context) {
        this.packageManager = context.getPackageManager();
    }

    // 执行检测逻辑
    private void checkHelperInstalls() {
        if (InstalledReceiver.pendingInstalls == null || InstalledReceiver.pendingInstalls.isEmpty())
            return;

            // Iterates over a copy of the keys so that removing entries inside the loop does not
            // disturb iteration over the live map.
            try {
                // 复制一份待检测的包名列表
                Set<String> pendingPackages = new HashSet<>(InstalledReceiver.pendingInstalls.keySet());

                // 遍历所有等待安装的应用
                for (String pkg : pendingPackages) {
                    if (TextUtils.isEmpty(pkg)) continue;
                    // 获取广告详细信息
                    AdInfo adInfo = InstalledReceiver.pendingInstalls.get(pkg);
                    // Entries whose AdInfo is null stay in the map and are skipped on every pass.
                    if (adInfo != null && isAppInstalled(pkg)) {
                        // 应用已安装，处理成功逻辑
                        onAppInstalled(pkg, adInfo);
                        // 从等待列表中移除
                        InstalledReceiver.pendingInstalls.remove(pkg);
                    }
                }
            }catch (Exception e){
                e.getMessage();
            }
    }



    /**
     * 检查应用是否已安装
     */
    private boolean isAppInstalled(String packageName) {
        try {
            // Throws NameNotFoundException when the package is absent; flag 0 asks for no extra
            // package details.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }catch (Exception e){
            e.getMessage();
        }
        return false;
    }

    /**
     * 应用安装成功后的处理逻辑
     */
    private void onAppInstalled(String packageName, AdInfo adInfo) {
        try {
            // The processed mark is set before any cleanup, so a repeat call for the same package
            // returns early.
            if (InstalledReceiver.isProcessed(packageName)) return;

            InstalledReceiver.markProcessed(packageName);

            // Each channel's cleanup result is passed to reportInstall, whose argument order is
            // tt, gdt, cache, sig, which differs from the order of these calls.
            boolean tt = TtAdLoader.removeCachedAd(packageName, 2);
            boolean gdt = AdClickTracker.removeCachedClick(packageName, 2);
            boolean sig = BaiduAdLoader.consumeCache(packageName, 2);
            boolean cache = CacheCleaner.clearCache(packageName, 2);

            InstalledReceiver.removePending(packageName);

            InstalledReceiver.reportInstall(packageName, tt, gdt, cache, sig);

            if (adInfo != null) {
                adInfo.toString();
            }
        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * 检查是否需要执行检测（频率控制）
     */
    private boolean shouldPerformDetection() {
        long currentTime = System.currentTimeMillis();
        // Example: last run at 5000 and now 5800 gives a gap of 800, which is less than 1000, so
        // the check is skipped. lastDetectionTime changes only when a check runs, so the next one
        // is allowed from 6000.
        if (currentTime - lastDetectionTime < MIN_DETECTION_INTERVAL) {
            return false;
        }
        lastDetectionTime = currentTime;
        return true;
    }

    /**
     * 检查等待安装的应用列表
     */
    public void checkPendingInstalls() {
        try {
            if (!shouldPerformDetection()) return;

            // 执行检测逻辑
            checkHelperInstalls();
        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * 安全地获取 Map 的大小
     */
    private int getMapSize(WeakHashMap<String, AdInfo> map) {
        return map != null ? map.size() : 0;
    }

    /**
     * 获取当前等待安装的应用数量
     * @return 应用数量
     */
    public int getPendingAppCount() {
        // Returns 0 when the map is null or reading it throws.
        int count = 0;
        try {
            if (InstalledReceiver.pendingInstalls != null) {
                count += getMapSize(InstalledReceiver.pendingInstalls);
            }
        }catch (Exception e){
            e.getMessage();
        }
        return count;
    }
}
