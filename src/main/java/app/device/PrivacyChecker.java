package app.device;

import android.content.Context;

/**
 * The privacy-consent gate. The app stores the user's agreement as "is_first_enter" = false in its
 * ConfigStore (UnityInteractHelper.initOtherSDK, read by BaseApplication before any SDK starts);
 * this reads that same SharedPreferences file and key. No consent while the key is absent.
 */
public final class PrivacyChecker {

    static final String CONFIG_STORE = "config_store";

    public static boolean isAllowed(Context context) {
        return context != null
                && !context.getSharedPreferences(CONFIG_STORE, Context.MODE_PRIVATE).getBoolean("is_first_enter", true);
    }
}
