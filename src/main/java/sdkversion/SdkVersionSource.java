/*
 * Reports the device's API level, release string and security patch string as JSON, which
 * ReportDataSource files under "sdk".
 */
package sdkversion;

import android.os.Build;

import org.json.JSONObject;

/** The Android version of the device. */
public class SdkVersionSource {
    public static JSONObject getVersion() throws Exception {
        return new JSONObject().put("sdk_int", Build.VERSION.SDK_INT).put("release", Build.VERSION.RELEASE)
                .put("security_patch", Build.VERSION.SECURITY_PATCH);
    }
}
