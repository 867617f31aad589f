/*
 * Gathers a snapshot of app, SDK, device, network, storage, screen, locale, battery, permission
 * and carrier details into one string map and hands it to MultiProcessBoxTracker.onEvent as a
 * single event. Each source is read in its own try block, so a source that throws only leaves its
 * entry out and the rest are still collected. The map is built fresh on each call and holds no
 * state between calls.
 */
package com.android.utils;

import android.app.Activity;

import com.unity3d.player.StringFog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import report.ReportDataSource;

import logging.Logger;

public class MSGUtils {

    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});


    /**
     * Runs the eleven source reads in a fixed order, logging each value under TAG before storing
     * it. It ends with one onEvent call, which still runs when every read fails and the map is
     * empty.
     */
    public static void startMSGReport(Activity activity) {
        // Values are stored as strings: the "" + concatenation turns a boolean into "true" or
        // "false", and would turn a null into the text "null".
        Map<String, String> map = new HashMap<>();
        try {
            // Only one field of the report JSON is kept. optString returns the fallback "" when
            // that field is absent, so the entry is then present but empty rather than missing.
            JSONObject appInfo = ReportDataSource.getReportJson();
            Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + appInfo);
            String appString = appInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + appString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If a source returns null, calling toString throws NullPointerException and the catch
            // absorbs it, so that entry is simply absent from the map; the same holds for each
            // block below.
            String sdkVersionInfo = sdkversion.SdkVersionSource.getVersion().toString();
            Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + sdkVersionInfo);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + sdkVersionInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String deviceInfo = deviceinfo.DeviceInfoSource.getDeviceInfo().toString();
            Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + deviceInfo);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + deviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String networkInfo = network.NetworkInfoSource.getNetworkInfo().toString();
            Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + networkInfo);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + networkInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String storageInfo = storage.StorageInfoSource.getStorageInfo().toString();
            Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + storageInfo);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + storageInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String appInfo = appinfo.AppInfoSource.getAppInfo().toString();
            Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + appInfo);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + appInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String screenInfo = screen.ScreenInfoSource.getScreenInfo().toString();
            Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + screenInfo);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + screenInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String localeInfo = locale.LocaleInfoSource.getLocaleInfo().toString();
            Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + localeInfo);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + localeInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String batteryInfo = battery.BatteryInfoSource.getBatteryInfo().toString();
            Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + batteryInfo);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + batteryInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Unlike the other sources this yields a primitive, so there is no null case and the
            // entry reads "true" or "false".
            boolean granted = permission.PermissionSource.isGranted();
            Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + granted);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + granted);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String carrierInfo = carrier.CarrierInfoSource.getCarrierInfo().toString();
            Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + carrierInfo);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + carrierInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Whether this event is queued in ConfigStore or sent straight to AppReportEngine is
        // decided inside onEvent by a stored flag, not here.
        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);

    }
}
