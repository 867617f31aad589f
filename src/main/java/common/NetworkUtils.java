/*
 * Reads the active network from ConnectivityManager and reports whether it is connected and what
 * kind it is; a null context or a missing service reads as no network.
 */
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private static NetworkInfo active(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile", another type's name in lower case, or "none" when not connected. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = active(context);
        // A network that exists but is still connecting also gives "none".
        if (info == null || !info.isConnected()) return "none";
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                // Other types, such as ethernet, give the platform's type name, lower-cased with
                // the default locale.
                return info.getTypeName().toLowerCase();
        }
    }
}
