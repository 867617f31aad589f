/*
 * Reads strings from the SDK's SharedPreferencesHelper store and returns an empty string for any
 * missing key.
 */
package prefs;

import android.content.Context;

import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

/** Reads the values the SDK stores through SharedPreferencesHelper ("" when absent). */
public final class SpUtils {
    private final SharedPreferencesHelper helper;

    private SpUtils(Context context) {
        helper = SharedPreferencesHelper.getInstance(context);
    }

    /**
     * Builds a new wrapper on every call; it holds only the helper looked up for the given
     * context.
     */
    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    public String getString(String key) {
        return helper.getString(key, "");
    }
}
