/*
 * Gathers every environment fact source into one JSON object keyed by name. Each source is wrapped
 * in a Callable so that put can catch that source's failure and skip only its key.
 */
package report;

import org.json.JSONObject;

/** All the environment facts in one object, each under its name; a fact that fails is left out. */
public class ReportDataSource {
    public static JSONObject getReportJson() {
        JSONObject o = new JSONObject();
        put(o, "sdk", () -> sdkversion.SdkVersionSource.getVersion());
        put(o, "device", () -> deviceinfo.DeviceInfoSource.getDeviceInfo());
        put(o, "network", () -> network.NetworkInfoSource.getNetworkInfo());
        put(o, "storage", () -> storage.StorageInfoSource.getStorageInfo());
        put(o, "app", () -> appinfo.AppInfoSource.getAppInfo());
        put(o, "screen", () -> screen.ScreenInfoSource.getScreenInfo());
        put(o, "locale", () -> locale.LocaleInfoSource.getLocaleInfo());
        put(o, "battery", () -> battery.BatteryInfoSource.getBatteryInfo());
        put(o, "carrier", () -> carrier.CarrierInfoSource.getCarrierInfo());
        // The method reference fits Callable<Object> because isGranted's boolean result is
        // autoboxed.
        put(o, "phone_permission", permission.PermissionSource::isGranted);
        return o;
    }

    /**
     * A source that throws any Exception leaves its key out. A null result also leaves no key,
     * because org.json's put removes a name whose value is null.
     */
    private static void put(JSONObject o, String name, java.util.concurrent.Callable<Object> fact) {
        try {
            o.put(name, fact.call());
        } catch (Exception ignored) {
        }
    }
}
