/*
 * Counts enabled accessibility services that belong to other packages, reading the colon-separated
 * secure setting through the shared app context. The single instance holds no state, so each
 * getCount call reads the setting afresh.
 */
package security;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import common.AppContextProvider;

/**
 * Counts the suspicious services running: accessibility services of other apps that are switched
 * on (what auto-clickers use).
 */
public class ServiceCounter {
    private static final ServiceCounter INSTANCE = new ServiceCounter();

    public static ServiceCounter getInstance() {
        return INSTANCE;
    }

    public int getCount() {
        Context context = AppContextProvider.getContext();
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) return 0;
        int count = 0;
        for (String service : enabled.split(":")) {
            // Entries take the form package/service, so testing the prefix with its slash excludes
            // only this app's own services. For example, "a/x:b/y" read from app a gives 1.
            if (!service.isEmpty() && !service.startsWith(context.getPackageName() + "/")) count++;
        }
        return count;
    }
}
