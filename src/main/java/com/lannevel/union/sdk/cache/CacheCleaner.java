package com.lannevel.union.sdk.cache;

import android.text.TextUtils;

import adapter.KsAdLoader;
import com.lannevel.union.sdk.utils.DownloadUtils;
import com.lannevel.union.sdk.utils.PkgInstallUtils;

import ad.config.AdInfo;
import ad.report.AdEventReporter;

/**
 * Drops an installed package from the caches kept for it outside the networks' adapters: the shown
 * app ads, the finished downloads, the Kuaishou downloads and the list of apps waiting for install.
 */
public final class CacheCleaner {

    /** True, and the install reported with way, when a shown or Kuaishou-downloaded ad of pkg was kept. */
    public static boolean clearCache(String pkg, int way) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        AdInfo shown = PkgInstallUtils.shownAds.remove(pkg);
        AdInfo ks = KsAdLoader.downloads.remove(pkg);
        PkgInstallUtils.downloads.remove(pkg);
        DownloadUtils.removeUninstallInfo(pkg);
        AdInfo info = ks != null ? ks : shown;
        if (info != null) {
            AdEventReporter.reportRemoval(info, way);
        }
        return info != null;
    }
}
