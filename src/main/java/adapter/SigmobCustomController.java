/*
 * Supplies the Sigmob SDK's custom privacy controller. Every permission query answers with the
 * single flag given at construction. Device identifiers come from GlobalConfig, location and SIM
 * operator values are withheld as null, and the installed-package list is built from the package
 * names InstalledAppHelper returns. The context is used only for that package lookup.
 */
package adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;

import com.lannevel.adx.sdk.base.GlobalConfig;
import com.sigmob.windad.WindCustomController;

import java.util.ArrayList;
import java.util.List;

import apps.InstalledAppHelper;

public final class SigmobCustomController extends WindCustomController {

    /**
     * One flag answers every isCanUse query alike.
     */
    private final boolean canUse;
    private final Context context;

    public SigmobCustomController(boolean canUse, Context context) {
        this.canUse = canUse;
        this.context = context;
    }

    @Override
    public boolean isCanUseLocation() {
        return canUse;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return canUse;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return canUse;
    }

    @Override
    public boolean isCanUseAppList() {
        return canUse;
    }

    @Override
    public boolean isCanUseOaid() {
        return canUse;
    }

    @Override
    public Location getLocation() {
        return null;
    }

    @Override
    public String getDevImei() {

        return GlobalConfig.getImei();
    }

    @Override
    public String getAndroidId() {
        return GlobalConfig.getAndroidId();
    }

    @Override
    public String getDevOaid() {
        return GlobalConfig.getOAID();
    }

    @Override
    public String getDevSimOperatorCode() {
        return null;
    }

    @Override
    public String getDevSimOperatorName() {
        return null;
    }

    @Override
    public boolean isCanUseSimOperator() {
        return canUse;
    }

    @Override
    public List<PackageInfo> getInstallPackageInfoList() {
        List<PackageInfo> pif = new ArrayList<>();
        try {
            // Each name is resolved with PackageManager.getPackageInfo using flag 0. An exception
            // ends the whole loop and returns the packages gathered so far, which is an empty list
            // if the first lookup fails.
            List<String> packages = InstalledAppHelper.getInstance().getInstalledPackages(context);
            for (String packageName : packages) {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                pif.add(packageInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pif;
    }
}
