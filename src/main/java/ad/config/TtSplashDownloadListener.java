/*
 * Reports at most one download start and one download finish per listener for a Pangle app
 * download ad. On the first finish, when ad info exists, its package name is recorded through
 * PkgInstallUtils and the ad info is cached in TtAdLoader. Other download states are ignored.
 */
package ad.config;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.utils.PkgInstallUtils;

import ad.report.AdEventReporter;
import adapter.TtAdLoader;

/** Reports the first download start and finish of an app download ad, caching the package info. */
public final class TtSplashDownloadListener implements TTAppDownloadListener {

    private final UnionAdWrapper wrapper;
    /**
     * Becomes true on the first active callback, so further active calls skip the start report.
     */
    private boolean activeReported = false;
    private boolean finishedReported = false;

    public TtSplashDownloadListener(UnionAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, final String fileName, final String appName) {
        if (!activeReported) {
            AdEventReporter.reportDownloadStart(UnionAdWrapper.adInfoOf(wrapper));
            activeReported = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, final String fileName, final String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, final String fileName, final String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, final String fileName, final String appName) {
        if (!finishedReported) {
            AdEventReporter.reportDownloadFinish(UnionAdWrapper.adInfoOf(wrapper));
            if (UnionAdWrapper.adInfoOf(wrapper) != null) {
                String pname = UnionAdWrapper.adInfoOf(wrapper).pkgName;
                // The package is recorded with true before the ad is cached, and both calls use
                // the same pkgName, read once into pname.
                PkgInstallUtils.cacheDownloadInfo(pname, true);
                TtAdLoader.putCachedAd(pname, UnionAdWrapper.adInfoOf(wrapper));
            }
            // Set inside the guard, so repeated finish callbacks skip the report and both caches.
            finishedReported = true;
        }
    }

    @Override
    public void onInstalled(final String fileName, final String appName) {
    }
}
