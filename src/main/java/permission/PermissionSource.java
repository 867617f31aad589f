/*
 * Reports whether the app holds READ_PHONE_STATE, checked on the AppContextProvider context;
 * ReportDataSource files the answer as "phone_permission".
 */
package permission;

import android.Manifest;
import android.content.pm.PackageManager;

import common.AppContextProvider;

/** Whether the phone-state permission is granted. */
public class PermissionSource {
    public static boolean isGranted() {
        return AppContextProvider.getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
