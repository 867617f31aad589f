/*
 * Reads the display metrics of the given context, or of the system when the context is null, and
 * converts between pixels and dp by dividing or multiplying by the density.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen sizes and dp/px conversions; a null context reads the system's display. */
public final class UIUtils {

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = metrics(context);
        return dm.widthPixels / dm.density;
    }

    public static int getScreenWidthInPx(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return metrics(context).heightPixels;
    }

    /** The screen height in dp. */
    public static float getHeight(Context context) {
        // The screen height in pixels divided by the density; for example, 1920 px at density 3
        // gives 640 dp.
        return px2dip(context, getScreenHeightInPx(context));
    }

    public static float px2dip(Context context, float px) {
        return px / metrics(context).density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }
}
