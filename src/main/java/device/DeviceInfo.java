/*
 * Builds one JSON object from the build facts, the Android ID and the OAID, plus package, version,
 * channel and network type when a context is given, then returns its text.
 */
package device;

import android.content.Context;
import android.os.Build;

import com.appbox.baseutils.GlobalConfig;

import org.json.JSONObject;

import common.ChannelUtils;
import common.NetworkUtils;

/** The device and app facts the config request sends, as JSON text. */
public class DeviceInfo {
    public static String getDeviceInfo(Context context) {
        JSONObject o = new JSONObject();
        // Any exception stops the filling and is swallowed; keys put before it stay, so the text
        // may be partial, or "{}" if nothing was added.
        try {
            o.put("brand", Build.BRAND).put("model", Build.MODEL).put("manufacturer", Build.MANUFACTURER)
                    .put("os_version", Build.VERSION.RELEASE).put("sdk_int", Build.VERSION.SDK_INT)
                    .put("android_id", com.lannevel.adx.sdk.base.GlobalConfig.getAndroidId())
                    .put("oaid", GlobalConfig.getInstance().getOaid());
            // A null context skips only the app-specific keys.
            if (context != null) {
                o.put("package_name", context.getPackageName())
                        .put("version_name", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName)
                        .put("channel", ChannelUtils.getChannel(context))
                        .put("network_type", NetworkUtils.getNetworkType(context));
            }
        } catch (Exception ignored) {
        }
        return o.toString();
    }
}
