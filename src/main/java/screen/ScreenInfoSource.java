/*
 * Reads the display metrics from the shared app context's resources and returns the width and
 * height in pixels and the density in dpi, as JSON for the "screen" entry.
 */
package screen;

import android.util.DisplayMetrics;

import org.json.JSONObject;

import common.AppContextProvider;

/** The screen's size in pixels and its density. */
public class ScreenInfoSource {
    public static JSONObject getScreenInfo() throws Exception {
        DisplayMetrics dm = AppContextProvider.getContext().getResources().getDisplayMetrics();
        return new JSONObject().put("width", dm.widthPixels).put("height", dm.heightPixels)
                .put("density_dpi", dm.densityDpi);
    }
}
