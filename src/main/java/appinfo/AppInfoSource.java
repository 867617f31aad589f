/*
 * Reads this app's own package details through the shared application context and returns them as
 * JSON: package name, version name, long version code and first install time.
 */
package appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

import common.AppContextProvider;

/** This app's package, version and install time. */
public class AppInfoSource {
    public static JSONObject getAppInfo() throws Exception {
        Context context = AppContextProvider.getContext();
        // Flags 0 asks for no extra sections, since only the basic fields are read; any lookup
        // failure is thrown to the caller.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return new JSONObject().put("package_name", info.packageName).put("version_name", info.versionName)
                .put("version_code", info.getLongVersionCode()).put("first_install_time", info.firstInstallTime);
    }
}
