/*
 * Listens on "device_token" from construction, but both callbacks are empty, so values it receives
 * have no effect.
 */
package app.device;

import android.content.Context;

import ms.bz.bd.c.x0;

public final class DeviceTokenCallback extends BaseCallback implements SettingsRegistry.ValueListener {

    public DeviceTokenCallback(Context context) {
        SettingsRegistry.getInstance(context).register("device_token", this);
    }

    @Override
    public final void onValue(String param) {
    }

    @Override
    public final void a(String str, x0 prefsSource) {
    }
}
