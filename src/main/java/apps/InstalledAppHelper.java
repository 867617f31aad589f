package apps;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/** The packages installed on the device. */
public final class InstalledAppHelper {

    private static final InstalledAppHelper INSTANCE = new InstalledAppHelper();

    public static InstalledAppHelper getInstance() {
        return INSTANCE;
    }

    /** Empty when the package list can not be read. */
    public List<String> getInstalledPackages(Context context) {
        List<String> names = new ArrayList<>();
        try {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                names.add(info.packageName);
            }
        } catch (Exception e) {
            names.clear();
        }
        return names;
    }
}
