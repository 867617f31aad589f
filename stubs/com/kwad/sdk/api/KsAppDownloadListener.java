/* Stand-in for the Kuaishou (kwad) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.kwad.sdk.api;

/** Hears the download of an app ad's app. */
public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onDownloadFinished();

    void onDownloadFailed();

    void onProgressUpdate(int progress);

    void onInstalled();
}
