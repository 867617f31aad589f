/*
 * Reads the last battery-changed broadcast and returns, as JSON, the level as a percentage and
 * whether the device is charging or full.
 */
package battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.json.JSONObject;

import common.AppContextProvider;

/** The battery level (percent, -1 when unknown) and whether it is charging. */
public class BatteryInfoSource {
    public static JSONObject getBatteryInfo() throws Exception {
        // Registering a null receiver only returns the sticky intent, so nothing stays registered.
        Intent b = AppContextProvider.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = b == null ? -1 : b.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = b == null ? -1 : b.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = b == null ? -1 : b.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // For example, level 45 on scale 50 gives 90. A missing value or a zero scale gives -1 and
        // avoids dividing by zero.
        return new JSONObject().put("level", level < 0 || scale <= 0 ? -1 : level * 100 / scale)
                .put("charging", status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
    }
}
