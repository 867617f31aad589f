/* Stand-in for the Pangle (CSJ, ByteDance) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import standin.PlaceholderAd;
import standin.TtAd;

/**
 * An express (template) ad: render() puts its placeholder into its view at the accepted size (a
 * height of 0 fits the content), or fails when no width was given; the view reports show and click, and its "close" is a dislike choice.
 */
public class TTNativeExpressAd extends TtAd {

    public static final int RENDER_NO_SIZE = 107;

    private final Context context;
    private final float widthDp;
    private final float heightDp;
    /** The ad's view; render() puts the ad in it. */
    private FrameLayout view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public TTNativeExpressAd(Context context, String codeId, float widthDp, float heightDp) {
        super(codeId, PlaceholderAd.appPackage);
        this.context = context;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.view = context == null ? null : new FrameLayout(context);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        if (widthDp <= 0) {
            if (listener != null) {
                listener.onRenderFail(null, "express view size not set", RENDER_NO_SIZE);
            }
            return;
        }
        FrameLayout ad = PlaceholderAd.view(context, "TT " + codeId,
                () -> { if (listener != null) listener.onAdShow(view, 1); },
                () -> {
                    if (listener != null) listener.onAdClicked(view, 1);
                    download(context);
                });
        view.removeAllViews();
        view.addView(ad);
        PlaceholderAd.button(ad, "close", Gravity.TOP | Gravity.END, () -> {
            if (dislikeCallback != null) dislikeCallback.onSelected(0, "close", false);
        });
        if (listener != null) {
            listener.onRenderSuccess(view, widthDp, heightDp);
        }
    }

    /** The express view plays no video of its own; the listener is kept for the ad's life. */
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void destroy() {
        listener = null;
        view = null;
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
