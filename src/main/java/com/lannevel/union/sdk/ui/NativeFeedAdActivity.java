package com.lannevel.union.sdk.ui;

import android.app.Activity;

/** The page that shows a native ad full screen; the wrapped ad's listeners report to its callback. */
public class NativeFeedAdActivity extends Activity {

    public interface AdRenderCallback {
        void onAdShow();

        void onAdClick();

        void onRenderFail(String msg);
    }
}
