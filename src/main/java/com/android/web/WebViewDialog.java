/*
 * Builds its whole view tree in the constructor: a vertical layout with a bar holding the title
 * and a close button, and a WebView below the bar. setData can therefore run before show(), and
 * onCreate only attaches the tree. The dialog can't be cancelled, so the close button is the only
 * way out. For codes above 1, the button stays hidden for that many seconds.
 */
package com.android.web;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A full-screen page: a title bar with a close button over a WebView showing the URL. The code is
 * 0 (privacy policy), 1 (user agreement) or, for other pages, the seconds the page stays before
 * it can be closed.
 */
public class WebViewDialog extends Dialog {
    private final LinearLayout root;
    private final TextView titleView;
    private final TextView closeView;
    private final WebView webView;

    public WebViewDialog(Activity activity) {
        // A full-screen theme with no title, so the layout covers the whole screen.
        super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(activity);
        titleView.setTextSize(18);
        titleView.setPadding(24, 24, 24, 24);
        // Width 0 with weight 1 gives the title all the space the close button leaves over.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        closeView = new TextView(activity);
        closeView.setText("关闭");
        closeView.setPadding(24, 24, 24, 24);
        closeView.setOnClickListener(v -> dismiss());
        bar.addView(closeView);
        root.addView(bar);
        webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 makes the WebView fill everything below the bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Back and outside touches do nothing, which makes the close button's delay hold.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(root);
    }

    public void setData(String title, String url, int code) {
        titleView.setText(title);
        if (url != null) webView.loadUrl(url);
        // Codes 0 and 1 show the close button at once. A code of 5 hides it, then shows it 5 ×
        // 1000 = 5000 ms later. The long multiply keeps large codes from overflowing int.
        if (code > 1) {
            closeView.setVisibility(View.INVISIBLE);
            closeView.postDelayed(() -> closeView.setVisibility(View.VISIBLE), code * 1000L);
        }
    }
}
