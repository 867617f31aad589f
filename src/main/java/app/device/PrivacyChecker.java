package app.device;

import android.content.Context;

import common.ConfigStore;

/**
 * The privacy-consent gate. The app stores the user's agreement as "is_first_enter" = false in its
 * ConfigStore (UnityInteractHelper.initOtherSDK, read by BaseApplication before any SDK starts);
 * this reads that key. No consent while the key is absent.
 */
public final class PrivacyChecker {

    public static boolean isAllowed(Context context) {
        return context != null && !ConfigStore.getBoolean("is_first_enter", true);
    }
}
