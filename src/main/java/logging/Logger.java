/*
 * Each method is a thin wrapper over android.util.Log. log and info write at info level, d and
 * debug at debug level, warning at warn level, and e and error at error level. Each passes the
 * message through String.valueOf, so a null message is logged as "null".
 */
package logging;

import android.util.Log;

/** The app's log: every level the code calls, on android.util.Log. */
public final class Logger {
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
