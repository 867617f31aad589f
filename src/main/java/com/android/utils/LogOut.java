package com.android.utils;

import android.util.Log;

/** Debug and error log lines of the bridge and the application. */
public class LogOut {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
