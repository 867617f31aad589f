/* Stand-in for the Pangle (CSJ, ByteDance) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import java.util.Collections;
import java.util.List;

import standin.PlaceholderAd;

/**
 * A feed ad: a native ad of the feed kind, with a large placeholder image (image mode 3) and no
 * image URLs. Its video view, made for an ad of video mode, plays when shown.
 */
public class TTFeedAd extends TTNativeAd {

    public static final int IMAGE_MODE_LARGE = 3;
    public static final int IMAGE_MODE_VIDEO = 15;

    /** Set by the loader; the video view needs it. */
    Context context;
    private VideoAdListener videoListener;

    public TTFeedAd(String codeId, String appPackage) {
        super(codeId, appPackage);
    }

    public String getTitle() {
        return "TT " + codeId;
    }

    public String getDescription() {
        return "placeholder ad";
    }

    public String getButtonText() {
        return appPackage == null ? "open" : "download";
    }

    public int getImageMode() {
        return IMAGE_MODE_LARGE;
    }

    /** Placeholder ads carry no images: the icon and cover are none, the image list has three without a URL. */
    public TTImage getIcon() {
        return null;
    }

    public TTImage getVideoCoverImage() {
        return null;
    }

    public List<TTImage> getImageList() {
        return Collections.nCopies(3, new TTImage(null));
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public double getVideoDuration() {
        return PlaceholderAd.VIDEO_MS / 1000.0;
    }

    public ComplianceInfo getComplianceInfo() {
        return appPackage == null ? null : new ComplianceInfo(appPackage);
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike();
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    /** The ad's video: shown, it loads and plays, and completes after VIDEO_MS. */
    public View getAdView() {
        if (context == null) {
            return null;
        }
        return PlaceholderAd.view(context, "TT video " + codeId, () -> {
            if (videoListener != null) {
                final VideoAdListener l = videoListener;
                l.onVideoLoad(this);
                l.onVideoAdStartPlay(this);
                PlaceholderAd.later(PlaceholderAd.VIDEO_MS, () -> l.onVideoAdComplete(this));
            }
        }, null);
    }

    public void destroy() {
        videoListener = null;
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
