/* Stand-in for the Sigmob (WindAd) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.sigmob.windad.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import java.util.List;

import standin.PlaceholderAd;
import standin.SigmobAd;

/**
 * A native ad drawn by the app. Bound to a container, the container's first showing is the
 * exposure and taps on the click views are clicks, a tap on the dislike view a dislike; binding
 * without a container fails. Its video, bound to a frame, loads when shown and plays once started.
 * Interaction type 1 is an app download, 2 a page.
 */
public class WindNativeAdData extends SigmobAd {

    public static final int ERROR_NO_CONTAINER = 600100;

    private final String placementId;
    private final String appPackage;
    private NativeADMediaListener mediaListener;
    private DislikeInteractionCallback dislikeCallback;

    public WindNativeAdData(String placementId) {
        this(placementId, null);
    }

    public WindNativeAdData(String placementId, String appPackage) {
        this.placementId = placementId;
        this.appPackage = appPackage;
    }

    public String getTitle() {
        return "Sigmob " + placementId;
    }

    public String getCTAText() {
        return appPackage == null ? "open" : "download";
    }

    /** Placeholder ads carry no images. */
    public String getIconUrl() {
        return null;
    }

    public int getInteractionType() {
        return appPackage == null ? 2 : 1;
    }

    public AdAppInfo getAdAppInfo() {
        return appPackage == null ? null : new AdAppInfo(appPackage);
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void bindViewForInteraction(Context context, ViewGroup container, List<View> clickViews,
                                       List<View> creativeViews, View dislikeView, NativeADEventListener listener) {
        if (container == null) {
            listener.onAdError(new WindAdError(ERROR_NO_CONTAINER, "no container"));
            return;
        }
        PlaceholderAd.onShown(container, listener::onAdExposed);
        PlaceholderAd.onClicks(clickViews, v -> listener.onAdClicked());
        PlaceholderAd.onClicks(creativeViews, v -> listener.onAdClicked());
        if (dislikeView != null) {
            dislikeView.setOnClickListener(v -> {
                if (dislikeCallback != null) dislikeCallback.onSelected(0, "close", false);
            });
        }
    }

    public void bindMediaView(ViewGroup mediaLayout, NativeADMediaListener listener) {
        this.mediaListener = listener;
        mediaLayout.addView(PlaceholderAd.view(mediaLayout.getContext(), "Sigmob video " + placementId,
                listener::onVideoLoad, null));
    }

    public void startVideo() {
        final NativeADMediaListener l = mediaListener;
        if (l != null) {
            l.onVideoStart();
            PlaceholderAd.later(PlaceholderAd.VIDEO_MS, l::onVideoCompleted);
        }
    }

    public interface NativeADMediaListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoError(WindAdError error);

        void onVideoLoad();

        void onVideoCompleted();
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
