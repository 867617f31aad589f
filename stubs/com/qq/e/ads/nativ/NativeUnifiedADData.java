/* Stand-in for the Tencent GDT (Youlianghui, com.qq.e) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.List;

import standin.PlaceholderAd;

/**
 * A native ad drawn by the app. Bound to its container, the container's first showing is the
 * exposure and a tap on a click view the click; an app ad's click downloads the (placeholder)
 * app, each step changing its app status. Its video, bound to a media view, gets ready when shown
 * and plays once started.
 */
public class NativeUnifiedADData {

    public static final int APP_NOT_INSTALLED = 0;
    public static final int APP_INSTALLED = 1;
    public static final int APP_DOWNLOADING = 4;
    public static final int APP_DOWNLOADED = 8;
    public static final int ERROR_NO_CONTAINER = 5004;

    private final String posId;
    private final String appPackage;
    private NativeADEventListener listener;
    private NativeADMediaListener mediaListener;
    private int appStatus = APP_NOT_INSTALLED;
    private int progress;
    private boolean destroyed;
    /** Whether the video plays muted. */
    public boolean muted;

    /** appPackage is the advertised app's package, or null for an ad that opens a page. */
    public NativeUnifiedADData(String posId, String appPackage) {
        this.posId = posId;
        this.appPackage = appPackage;
    }

    public String getTitle() {
        return "GDT " + posId;
    }

    public String getDesc() {
        return "placeholder ad";
    }

    /** Placeholder ads carry no images. */
    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return java.util.Collections.emptyList();
    }

    /** 2 is a video ad, 1 a picture ad; a placeholder app ad plays a video. */
    public int getAdPatternType() {
        return appPackage == null ? 1 : 2;
    }

    /** The price, in hundredths of the cpm. */
    public int getECPM() {
        return standin.PlaceholderAd.PRICE;
    }

    public AppMiitInfo getAppMiitInfo() {
        return appPackage == null ? null : new AppMiitInfo(appPackage);
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void setVideoMute(boolean mute) {
        muted = mute;
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        mediaListener = null;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public boolean isAppAd() {
        return appPackage != null;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    /** Taps on the creative views are clicks too. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews, List<View> creativeViews) {
        List<View> all = new java.util.ArrayList<>(clickViews);
        if (creativeViews != null) {
            all.addAll(creativeViews);
        }
        bindAdToView(context, container, params, all);
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews) {
        if (container == null) {
            if (listener != null) listener.onADError(new AdError(ERROR_NO_CONTAINER, "no container"));
            return;
        }
        PlaceholderAd.onShown(container, () -> { if (listener != null) listener.onADExposed(); });
        PlaceholderAd.onClicks(clickViews, v -> {
            if (listener != null) listener.onADClicked();
            if (isAppAd() && appStatus == APP_NOT_INSTALLED) {
                setStatus(APP_DOWNLOADING, 0);
                PlaceholderAd.later(PlaceholderAd.DOWNLOAD_MS, () -> {
                    setStatus(APP_DOWNLOADED, 100);
                    PlaceholderAd.whenInstalled(context, appPackage, () -> setStatus(APP_INSTALLED, 100));
                });
            }
        });
    }

    private void setStatus(int status, int progress) {
        this.appStatus = status;
        this.progress = progress;
        if (listener != null) listener.onADStatusChanged();
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
        this.mediaListener = mediaListener;
        View video = PlaceholderAd.view(mediaView.getContext(), "GDT video " + posId, () -> {
            mediaListener.onVideoInit();
            mediaListener.onVideoLoading();
            mediaListener.onVideoReady();
        }, mediaListener::onVideoClicked);
        mediaView.addView(video);
    }

    public void startVideo() {
        final NativeADMediaListener l = mediaListener;
        if (l != null) {
            l.onVideoStart();
            PlaceholderAd.later(PlaceholderAd.VIDEO_MS, l::onVideoCompleted);
        }
    }
}
