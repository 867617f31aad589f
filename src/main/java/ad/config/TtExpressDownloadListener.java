/*
 * Turns Pangle app download callbacks into at most one download-start report and one
 * download-finish report per listener instance. The first active callback reports the start. The
 * first finish reports completion and, when ad info exists, caches it in TtAdLoader under its
 * package name. Idle, pause, failure and install events are ignored.
 */
package ad.config;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import ad.report.AdEventReporter;
import adapter.TtAdLoader;

/** Reports the first download start and finish of a Pangle app download ad. */
public final class TtExpressDownloadListener implements TTAppDownloadListener {

    private final UnionAdWrapper wrapper;
    /**
     * Active callbacks repeat with progress, so each flag lets its event be reported only once per
     * listener.
     */
    private boolean activeReported = false;
    /**
     * Guards onDownloadFinished in the same way, so a second finish callback neither reports nor
     * caches again.
     */
    private boolean finishedReported = false;

    public TtExpressDownloadListener(UnionAdWrapper wrapper) {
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
                // The cache entry is keyed by pkgName. A null ad info skips caching but has still
                // been passed to reportDownloadFinish.
                TtAdLoader.putCachedAd(UnionAdWrapper.adInfoOf(wrapper).pkgName, UnionAdWrapper.adInfoOf(wrapper));
            }
            finishedReported = true;
        }
    }

    @Override
    public void onInstalled(final String fileName, final String appName) {
    }
}
