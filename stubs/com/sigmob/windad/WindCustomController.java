/* Stand-in for the Sigmob (WindAd) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.sigmob.windad;

import android.content.pm.PackageInfo;
import android.location.Location;

import java.util.List;

/** The app's say on which device data the SDK may read, and the data it hands in itself. */
public abstract class WindCustomController {
    public boolean isCanUseLocation() { return true; }
    public Location getLocation() { return null; }
    public boolean isCanUsePhoneState() { return true; }
    public String getDevImei() { return null; }
    public boolean isCanUseAndroidId() { return true; }
    public String getAndroidId() { return null; }
    public boolean isCanUseOaid() { return true; }
    public String getDevOaid() { return null; }
    public boolean isCanUseAppList() { return true; }
    public List<PackageInfo> getInstallPackageInfoList() { return null; }
    public boolean isCanUseSimOperator() { return true; }
    public String getDevSimOperatorCode() { return null; }
    public String getDevSimOperatorName() { return null; }
}
