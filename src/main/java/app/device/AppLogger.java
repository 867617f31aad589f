/*
 * Routes every log call through one static, replaceable v1 logger. The default logger forwards
 * each call to an AgileLogger, which writes to ALog under the "DrLog" tag. Its two-argument calls
 * also write to android.util.Log: a warning when given a SecurityException and an error when given
 * a Throwable. The static helpers map onto the v1 methods: logDebug goes to b, logInfo to c,
 * logMessage to the one-argument a, and the error and warning helpers to the two-argument
 * overloads.
 */
package app.device;

import android.util.Log;

import com.ss.android.agilelogger.ALog;

import ms.bz.bd.c.v1;

public final class AppLogger {

    public static final int logLevel = 0;

    /**
     * setLogger replaces this field, so every later helper call goes to the new logger and no
     * longer to this default.
     */
    public static v1 logger = new v1(){

        public final v1 delegate;

        {
            delegate = new AgileLogger(0);
        }

        @Override
        public final void a(String msg) {
            delegate.a(msg);
        }

        @Override
        public final void a(String msg, SecurityException e) {
            Log.w("DrLog", msg, e);
            delegate.a(msg, e);
        }

        @Override
        public final void a(String msg, Throwable e) {
            Log.e("DrLog", msg, e);
            delegate.a(msg, e);
        }

        @Override
        public final void b(String msg) {
            delegate.b(msg);
        }

        @Override
        public final void c(String msg) {
            delegate.c(msg);
        }
    };

    /**
     * Sent to b, which AgileLogger writes at info level like c and the one-argument a.
     */
    public static void logDebug(String info) {
        logger.b(info);
    }

    public static void logErrorMessage(String error) {
        // The cast picks the Throwable overload, so the message goes to Log.e; an uncast null
        // would pick the more specific SecurityException overload and go to Log.w instead.
        logger.a(error, (Throwable) null);
    }

    public static void logInfo(String info) {
        logger.c(info);
    }

    public static void logMessage(String info) {
        logger.a(info);
    }

    public static void setLogger(v1 newLogger) {
        logger = newLogger;
    }

    public static void logError(String error, Throwable throwable) {
        logger.a(error, throwable);
    }

    /**
     * Passes a null message, so only the throwable carries information.
     */
    public static void logThrowable(Throwable error) {
        logger.a(null, error);
    }

    public static void logWarning(String warning, SecurityException e) {
        logger.a(warning, e);
    }

    // Forwards to ALog and stops trying after the first failure.
    public static final class AgileLogger implements v1  {

        /**
         * No code sets this back to true, so after one ALog failure the instance drops all further
         * messages.
         */
        public boolean enabled;

        public AgileLogger() {
            enabled = true;
        }

        /**
         * The int argument is ignored; this behaves exactly like the no-argument constructor.
         */
        public AgileLogger(int i) {
            this();
        }

        @Override
        public final void a(String s) {
            if (!enabled) {
                return;
            }
            try {
                ALog.i("DrLog", s);
            } catch (Throwable throwable) {
                enabled = false;
            }
        }

        @Override
        public final void a(String s, SecurityException w) {
            if (!enabled) {
                return;
            }
            try {
                ALog.w("DrLog", s);
            } catch (Throwable throwable) {
                enabled = false;
            }
        }

        @Override
        public final void a(String s, Throwable t) {
            if (!enabled) {
                return;
            }
            try {
                // Only the message reaches ALog; the throwable argument is not passed on.
                ALog.e("DrLog", s);
            } catch (Throwable throwable) {
                enabled = false;
            }
        }

        @Override
        public final void b(String s) {
            if (!enabled) {
                return;
            }
            try {
                ALog.i("DrLog", s);
            } catch (Throwable throwable) {
                enabled = false;
            }
        }

        @Override
        public final void c(String s) {
            if (!enabled) {
                return;
            }
            try {
                ALog.i("DrLog", s);
            } catch (Throwable throwable) {
                enabled = false;
            }
        }
    }

}
