/*
 * Keeps one context for the SDK. init stores the application context, or the given one when that
 * is null, and ignores null. getApplicationContext returns null before init.
 */
package com.g.is;

import android.content.Context;

/**
 * Holds the application context for the report SDK.
 */
public class CUtils {
    private static Context applicationContext;

    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
