/*
 * Runs independent device and process checks, each returning true when its sign is found: root,
 * emulator build properties, an app directory nested inside another app's, a hooking framework
 * (whose hooks one check also switches off), USB debugging, a tunnel-style network interface and a
 * system proxy. The methods share no state and can be called in any order. Where a check catches
 * an error, it treats the sign as not found.
 */
package security;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;

/** Checks of the device and process the game's anti-cheat reports. */
public class SecurityChecks {
    /**
     * The existence of any one of these paths is enough to count as root; the last path is an app
     * package file rather than a binary.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
            "/vendor/bin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/app/Superuser.apk"};
    private static final String[] HOOK_PACKAGES = {"de.robv.android.xposed.installer", "com.saurik.substrate",
            "org.lsposed.manager"};

    public static boolean isRoot() {
        // "test-keys" in the build tags counts as root on its own, before any file is checked;
        // null tags skip this test.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) return true;
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    public static boolean isEmulator(Context context) {
        // A single match among the fingerprint, model, hardware, product or manufacturer strings
        // is enough to return true.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk") || Build.MANUFACTURER.contains("Genymotion");
    }

    /** A multi-instance app runs this one inside its own data directory: "/data/" twice in the path. */
    public static boolean isRunningInVirtualApk(Context context) {
        String dir = context.getFilesDir().getAbsolutePath();
        // The two indexes differ only when "/data/" occurs at least twice. For example,
        // /data/user/0/pkg/files gives 0 for both and so false.
        return dir.indexOf("/data/") != dir.lastIndexOf("/data/");
    }

    /** Finds the Xposed bridge in this process and, when found, switches its hooks off. */
    public static boolean isXposedExistAndDisableIt() {
        try {
            // A successful class lookup alone counts as found, so the answer is true even if the
            // field below can't be set. Any Throwable from the lookup, including the
            // class-not-found error, gives false.
            Class<?> bridge = Class.forName("de.robv.android.xposed.XposedBridge");
            try {
                java.lang.reflect.Field f = bridge.getDeclaredField("disableHooks");
                f.setAccessible(true);
                // Passes null as the receiver, which works only because disableHooks is a static
                // field.
                f.set(null, true);
            } catch (Exception ignored) {
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** A hooking framework is installed, or its classes sit in this thread's call stack. */
    public static boolean isHook(Context context) {
        for (String pkg : HOOK_PACKAGES) {
            try {
                // getPackageInfo throws when the package is absent, so reaching the return means
                // that package is installed; the packages are tried in turn.
                context.getPackageManager().getPackageInfo(pkg, 0);
                return true;
            } catch (Exception ignored) {
            }
        }
        // Scans the calling thread's stack as it is now; a frame from either framework's packages
        // means a hook sits in the call path.
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            String c = e.getClassName();
            if (c.startsWith("de.robv.android.xposed") || c.startsWith("com.saurik.substrate")) return true;
        }
        return false;
    }

    public static boolean isUserUsbDebug(Context context) {
        // Reads the global ADB setting with 0 as the default when it is absent; only exactly 1
        // counts.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    public static boolean isVPN() {
        try {
            // getNetworkInterfaces may return null, which Collections.list rejects. That failure
            // and any SocketException fall to the catch and give false.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                // An interface counts only when it is up and its name starts with tun, ppp or
                // pptp.
                if (ni.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // A proxy counts only when the host is non-empty and a port other than "-1" is set. For
        // example, a host with port 8888 gives true, while a host with no port gives false.
        return host != null && !host.isEmpty() && port != null && !"-1".equals(port);
    }
}
