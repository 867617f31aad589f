/* Stand-in for the Kuaishou (kwad) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.kwad.sdk.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import standin.PlaceholderAd;

/**
 * A native ad drawn by the app. Once registered, the container's first showing is the show and a
 * tap on a click view the click. A click on an app ad downloads the (placeholder) app: before the
 * first download the app may show its own tips dialog, else the SDK shows one; later clicks start
 * the download again. The install is heard from the device. Its video view reports ready, start
 * and completion as it plays.
 */
public class KsNativeAd {

    private final String posId;
    private final String appPackage;
    private KsAppDownloadListener downloadListener;
    private VideoPlayListener videoPlayListener;
    private View videoView;
    private boolean tipsDone;
    private boolean installWatched;

    /** appPackage is the advertised app's package, or null for an ad that opens a page. */
    public KsNativeAd(String posId, String appPackage) {
        this.posId = posId;
        this.appPackage = appPackage;
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    /** The network's own play reports; the stand-in has nowhere to send them. */
    public void reportAdVideoPlayStart() {
    }

    public void reportAdVideoPlayEnd() {
    }

    public View getVideoView(Context context) {
        if (videoView == null) {
            videoView = PlaceholderAd.view(context, "KS video " + posId, () -> {
                VideoPlayListener l = videoPlayListener;
                if (l != null) {
                    l.onVideoPlayReady();
                    l.onVideoPlayStart();
                    PlaceholderAd.later(PlaceholderAd.VIDEO_MS, l::onVideoPlayComplete);
                }
            }, null);
        }
        return videoView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        PlaceholderAd.onShown(container, () -> listener.onAdShow(this));
        PlaceholderAd.onClicks(clickViews, v -> {
            listener.onAdClicked(v, this);
            if (appPackage != null) {
                download(v.getContext(), listener);
            }
        });
    }

    private void download(Context context, AdInteractionListener listener) {
        if (tipsDone) {
            startDownload(context);
            return;
        }
        tipsDone = true;
        DialogInterface.OnClickListener confirm = (d, which) -> startDownload(context);
        if (listener.handleDownloadDialog(confirm)) {
            return;
        }
        listener.onDownloadTipsDialogShow();
        new AlertDialog.Builder(context)
                .setMessage("download " + appPackage + "?")
                .setPositiveButton("download", confirm)
                .setOnDismissListener(d -> listener.onDownloadTipsDialogDismiss())
                .show();
    }

    private void startDownload(Context context) {
        final KsAppDownloadListener l = downloadListener;
        if (l == null) {
            return;
        }
        l.onDownloadStarted();
        PlaceholderAd.later(PlaceholderAd.DOWNLOAD_MS, () -> {
            l.onProgressUpdate(100);
            l.onDownloadFinished();
            if (!installWatched) {
                installWatched = true;
                PlaceholderAd.whenInstalled(context, appPackage, l::onInstalled);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener);
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayReady();
    }
}
