package com.lannevel.adx.sdk.ad.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the page at the "url" extra in an X5 WebView. With "schemeSupport", links to other than
 * http(s) pages go to the app that handles them. An ADX ad's page ("adId") is reported closed.
 */
public class X5WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        final boolean schemeSupport = getIntent().getBooleanExtra("schemeSupport", false);
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                if (schemeSupport) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiquidRewardVideoAd.onPageClosed(getIntent().getStringExtra("adId"));
    }
}
