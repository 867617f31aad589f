// Stand-in for ByteDance's ALog (com.ss.android.agilelogger), the file logger inside its SDKs. It
// writes each line to logcat and, like Android's Log.println, refuses a null message.
package com.ss.android.agilelogger;

import android.util.Log;

public final class ALog {

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    private static void write(int priority, String tag, String msg) {
        if (msg == null) {
            throw new NullPointerException("println needs a message");
        }
        Log.println(priority, tag, msg);
    }
}
