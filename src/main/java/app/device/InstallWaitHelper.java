package app.device;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps a per-thread flag marking that the current thread is waiting for install to finish.
 */
public final class InstallWaitHelper {

    public static final ThreadLocal<Boolean> installWaiting = new ThreadLocal<>();


    public InstallWaitHelper() {
        new AtomicBoolean(false);
    }

    public static void setInstallWaiting(boolean isWaiting) {
        if (isWaiting) {
            installWaiting.set(isWaiting);
        } else {
            // Removing the value, rather than storing false, leaves the thread with no flag, so a
            // read returns null.
            installWaiting.remove();
            AppLogger.logInfo("tryWaitingForInstallFinishWithOldWay finish because request finished");
        }
    }
}
