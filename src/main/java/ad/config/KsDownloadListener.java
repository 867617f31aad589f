/*
 * Reacts to the app download events of a Ks ad. When a download starts it may show a short
 * downloading toast on the main thread, and when the app is installed it posts the wrapper's
 * pendingTask to the main looper. toastShown is a one-slot array shared with whoever created the
 * listener, so it works as a mutable flag both sides can see.
 */
package ad.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.lannevel.union.sdk.R;

public final class KsDownloadListener implements KsAppDownloadListener {

    public final UnionAdWrapper wrapper;
    public final boolean[] toastShown;
    public final Activity activity;

    public KsDownloadListener(UnionAdWrapper wrapper,
                              boolean[] toastShown, Activity activity) {
        this.wrapper = wrapper;
        this.toastShown = toastShown;
        this.activity = activity;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadStarted() {
        // A set flag suppresses this one toast, then is cleared
        if (!toastShown[0]) {
            new Handler(Looper.getMainLooper()).post(() ->
                    showDownloadingToast(activity));
        }
        // Reset on every start whether or not a toast was posted: with the flag preset to true,
        // two starts give no toast and then one toast.
        toastShown[0] = false;
    }

    @Override
    public void onDownloadFinished() {
    }

    @Override
    public void onDownloadFailed() {
    }

    @Override
    public void onProgressUpdate(int progress) {
    }

    @Override
    public void onInstalled() {
        // pendingTask is read once into a local so that the null check and the post use the same
        // value.
        Runnable task = wrapper.pendingTask;
        if (null != task) {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static void showDownloadingToast(Activity activity) {
        Toast.makeText(activity, activity.getString(R.string.feed_ad_downloading), Toast.LENGTH_SHORT).show();
    }
}
