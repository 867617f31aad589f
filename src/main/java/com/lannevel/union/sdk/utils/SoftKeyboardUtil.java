/*
 * Runs a single check on the main looper that hides the soft keyboard of the focused view in the
 * current non-ad activity, then reposts itself every 500 ms. startCheckKeyboardStatus starts this
 * loop, and stopCheckKeyboardStatus ends it.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * While an ad shows, checks every half second that no soft keyboard is left open over the game's
 * page, and closes it.
 */
public final class SoftKeyboardUtil {

    private static final SoftKeyboardUtil INSTANCE = new SoftKeyboardUtil();
    private static final long CHECK_INTERVAL_MS = 500L;

    /**
     * The main-looper handler makes the check run on the UI thread whichever thread calls start or
     * stop.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            Activity activity = UnionActivityUtils.getInstance().getCurrentNotAdActivity();
            View focus = activity == null ? null : activity.getCurrentFocus();
            // The keyboard is hidden only when the page has a focused view, since
            // hideSoftInputFromWindow needs that view's window token.
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    public static SoftKeyboardUtil getInstance() {
        return INSTANCE;
    }

    public void startCheckKeyboardStatus() {
        // Removing any pending check first keeps a single loop running; calling start twice would
        // otherwise make the checks run twice as often.
        handler.removeCallbacks(check);
        handler.post(check);
    }

    public void stopCheckKeyboardStatus() {
        handler.removeCallbacks(check);
    }
}
