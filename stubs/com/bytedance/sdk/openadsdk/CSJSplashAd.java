/* Stand-in for the Pangle (CSJ, ByteDance) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.bytedance.sdk.openadsdk;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.PlaceholderAd;
import standin.TtAd;

/** A splash ad: shows a placeholder with a "skip" button, which closes by itself after 5 s. */
public class CSJSplashAd extends TtAd {

    public static final long SHOW_MS = 5000L;
    public static final int CLOSE_SKIP = 1;
    public static final int CLOSE_TIME_OVER = 2;

    private SplashAdListener listener;
    private boolean closed;

    public CSJSplashAd(String codeId) {
        super(codeId, null);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        FrameLayout view = PlaceholderAd.view(container.getContext(), "TT " + codeId, () -> {
            if (listener != null) listener.onSplashAdShow(this);
            PlaceholderAd.later(SHOW_MS, () -> close(CLOSE_TIME_OVER));
        }, () -> { if (listener != null) listener.onSplashAdClick(this); });
        PlaceholderAd.button(view, "skip", Gravity.TOP | Gravity.END, () -> close(CLOSE_SKIP));
        container.addView(view);
    }

    private void close(int type) {
        if (!closed && listener != null) {
            closed = true;
            listener.onSplashAdClose(this, type);
        }
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
