/*
 * Reports at most one download start and one download finish per listener for a Pangle full screen
 * app download ad. On the first finish, the ad info is also cached in TtAdLoader under its package
 * name when it exists. Idle, pause, failure and install callbacks do nothing.
 */
package ad.config;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import ad.report.AdEventReporter;
import adapter.TtAdLoader;

/** Reports the first download start and finish of a Pangle app download ad. */
public final class TtFullScreenDownloadListener implements TTAppDownloadListener {

    private final UnionAdWrapper wrapper;
    /**
     * Set on the first active callback, so every later active callback for the same download is
     * ignored for reporting.
     */
    private boolean activeReported = false;
    /**
     * The same once-only guard for the finish report and the TtAdLoader caching that goes with it.
     */
    private boolean finishedReported = false;

    public TtFullScreenDownloadListener(UnionAdWrapper wrapper) {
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
                TtAdLoader.putCachedAd(UnionAdWrapper.adInfoOf(wrapper).pkgName, UnionAdWrapper.adInfoOf(wrapper));
            }
            finishedReported = true;
        }
    }

    @Override
    public void onInstalled(final String fileName, final String appName) {
    }
}
