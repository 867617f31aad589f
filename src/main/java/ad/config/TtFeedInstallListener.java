/*
 * Watches the app download events of a Tt feed ad and acts only on install: it then posts the
 * wrapper's pendingTask, if one is set, to the main looper. Every other download state is ignored.
 */
package ad.config;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public final class TtFeedInstallListener implements TTAppDownloadListener {

    public final UnionAdWrapper wrapper;

    public TtFeedInstallListener(UnionAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Runnable task = wrapper.pendingTask;
        if (null != task) {
            // Posting to the main looper runs the task on the UI thread, whichever thread
            // delivered the install event.
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
