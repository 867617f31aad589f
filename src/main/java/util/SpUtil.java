package util;

import android.content.Context;

import com.g.is.CUtils;

/**
 * The context the report SDK opens its preferences with. AppReportEngine sets it on init.
 */
public class SpUtil {
    public static Context context;

    /** Falls back to the report SDK's application context when none has been set. */
    public static void init() {
        if (context == null) {
            context = CUtils.getApplicationContext();
        }
    }
}
