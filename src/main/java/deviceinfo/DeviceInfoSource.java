/*
 * Returns a new JSON object with the Build brand, model, manufacturer, device and hardware fields;
 * put errors reach the caller.
 */
package deviceinfo;

import android.os.Build;

import org.json.JSONObject;

/** The device's make and model. */
public class DeviceInfoSource {
    public static JSONObject getDeviceInfo() throws Exception {
        return new JSONObject().put("brand", Build.BRAND).put("model", Build.MODEL)
                .put("manufacturer", Build.MANUFACTURER).put("device", Build.DEVICE).put("hardware", Build.HARDWARE);
    }
}
