/* Stand-in for the Kuaishou (kwad) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import standin.PlaceholderAd;

/**
 * A feed ad with its own view: render() builds it (and fails for a finishing activity); the view
 * reports its show and clicks, and its "close" is the dislike.
 */
public class KsFeedAd {

    public static final int RENDER_ERROR_NO_ACTIVITY = 40001;

    private final String posId;
    private View feedView;
    private AdInteractionListener listener;

    public KsFeedAd(String posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            android.widget.FrameLayout view = PlaceholderAd.view(context, "KS " + posId,
                    () -> { if (listener != null) listener.onAdShow(); },
                    () -> { if (listener != null) listener.onAdClicked(); });
            PlaceholderAd.button(view, "close", Gravity.TOP | Gravity.END,
                    () -> { if (listener != null) listener.onDislikeClicked(); });
            feedView = view;
        }
        return feedView;
    }

    public void render(Context context, AdRenderListener renderListener) {
        if (context instanceof Activity && !PlaceholderAd.alive((Activity) context)) {
            renderListener.onAdRenderFailed(RENDER_ERROR_NO_ACTIVITY, "activity finishing");
            return;
        }
        renderListener.onAdRenderSuccess(getFeedView(context));
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface AdRenderListener {
        void onAdRenderFailed(int code, String msg);

        void onAdRenderSuccess(View view);
    }
}
