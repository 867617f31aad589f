// Stand-in for Tencent X5's WebView (com.tencent.smtt.sdk). There is no X5 core here, so the
// view is the system WebView and there is never an X5 crash to describe.
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public static String getCrashExtraMessage(Context context) {
        return "";
    }
}
