/* Stand-in for the Baidu Mobads ad SDK: a placeholder ad whose taps drive the callbacks. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import standin.BaiduAd;
import standin.PlaceholderAd;

/**
 * An express (template) ad: its view is there once it has loaded, and render() puts the
 * placeholder ad into it; the view reports exposure and clicks, and its "close" closes the ad.
 */
public class ExpressResponse extends BaiduAd {

    private final Context context;
    private final String adPlaceId;
    private final int widthDp;
    private final int heightDp;
    /** The ad's view; render() puts the ad in it. */
    private final FrameLayout view;
    private ExpressInteractionListener listener;
    private ExpressCloseListener closeListener;
    private AdCloseListener adCloseListener;
    private boolean closed;

    public ExpressResponse(Context context, String adPlaceId, int widthDp, int heightDp) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.view = new FrameLayout(context);
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void setExpressCloseListener(ExpressCloseListener listener) {
        this.closeListener = listener;
    }

    /** The dislike window and the download window show only for app ads; this placeholder is none. */
    public void setExpressDislikeListener(ExpressDislikeListener listener) {
    }

    public void setDownloadWindowListener(ExpressAdDownloadWindowListener listener) {
    }

    public void setAdCloseListener(AdCloseListener listener) {
        this.adCloseListener = listener;
    }

    /** The privacy page and the dislike choice show only for app ads; this placeholder is none. */
    public void setAdPrivacyListener(AdPrivacyListener listener) {
    }

    public void setAdDislikeListener(AdDislikeListener listener) {
    }

    /** Available until it is closed. */
    public boolean isAdAvailable() {
        return !closed;
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        final ExpressInteractionListener l = listener;
        FrameLayout ad = PlaceholderAd.view(context, "Baidu " + adPlaceId, () -> {
            if (l != null) {
                l.onAdExposed();
                l.onAdShow();
            }
        }, () -> { if (l != null) l.onAdClick(); });
        view.removeAllViews();
        view.addView(ad);
        PlaceholderAd.button(ad, "close", Gravity.TOP | Gravity.END,
                () -> {
                    if (closeListener != null) closeListener.onAdClose(this);
                    if (adCloseListener != null) adCloseListener.onAdClosed();
                    closed = true;
                });
        if (l != null) {
            l.onAdRenderSuccess(view, widthDp, heightDp);
            l.onRenderSuccess();
        }
    }

    /** Implemented with one of two method sets, so each method has a no-op default. */
    public interface ExpressInteractionListener {
        default void onAdClick() {
        }

        default void onAdUnionClick() {
        }

        default void onAdExposed() {
        }

        default void onAdShow() {
        }

        default void onAdRenderSuccess(View view, float width, float height) {
        }

        default void onRenderSuccess() {
        }

        default void onAdRenderFail(View view, String msg, int code) {
        }

        default void onRenderFail() {
        }
    }

    public interface AdCloseListener {
        void onAdClosed();
    }

    public interface AdPrivacyListener {
        void onClick();
    }

    public interface AdDislikeListener {
        void onDislikeClick();
    }

    public interface ExpressCloseListener {
        void onAdClose(ExpressResponse response);
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    public interface ExpressAdDownloadWindowListener {
        void onADPermissionShow();

        void onADPermissionClose();

        void onADFunctionClick();

        void onADPrivacyClick();

        void adDownloadWindowShow();

        void adDownloadWindowClose();
    }
}
