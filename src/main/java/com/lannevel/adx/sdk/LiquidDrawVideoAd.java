/*
 * Turns the ad's url into an X5 WebView on the first getView, then reports rendering and showing
 * to the app's InteractionListener. destroy releases the WebView, so a later getView builds a new
 * one.
 */
package com.lannevel.adx.sdk;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

/** An ADX draw (full-page feed) ad: its page in a view the app places. */
public class LiquidDrawVideoAd extends LiquidAd {
    private transient View view;
    private transient InteractionListener interactionListener;

    public interface DrawVideoAdListener extends AdListener<LiquidDrawVideoAd> {
    }

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    public View getView() {
        // The view is built once per ad and only when a url exists; without one, getView keeps
        // returning null.
        if (view == null && url != null) {
            WebView webView = new WebView(AdTool.getAdTool().getContext());
            webView.loadUrl(url);
            view = webView;
        }
        return view;
    }

    public double getDuration() {
        return duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void render() {
        View v = getView();
        if (interactionListener == null) {
            return;
        }
        if (v == null) {
            interactionListener.onRenderFail(null, "no page", -1);
        } else {
            // Width and height come straight from the view, so they are 0 until it has been laid
            // out.
            interactionListener.onRenderSuccess(v, v.getWidth(), v.getHeight());
        }
    }

    public void startVideo() {
        // Reports a show only after getView or render has built the view.
        if (interactionListener != null && view != null) {
            interactionListener.onAdShow(view, type);
        }
    }

    public void destroy() {
        if (view instanceof WebView) {
            ((WebView) view).destroy();
        }
        view = null;
    }
}
