/*
 * Saves a received device token into the prefs that x0 supplies and then publishes it.
 */
package app.device;

import android.content.Context;

import ms.bz.bd.c.x0;

public final class DeviceTokenStore extends BaseCallback {
    public final Context context;

    public DeviceTokenStore(Context context) {
        this.context = context;
    }

    @Override
    public final void a(String str, x0 prefsSource) {
        prefsSource.a(context).edit().putString("device_token", str).apply();
        // Published after the write is queued, so listeners run once the token is stored.
        SettingsRegistry.getInstance(context).publish("device_token", str);
    }
}
