package app.device;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * Relays changes seen on a content URI to its owning SettingsRegistry.
 */
public final class SettingsObserver extends ContentObserver {

    public final SettingsRegistry owner;

    public SettingsObserver(SettingsRegistry settingsRegistry, Handler handler) {
        super(handler);
        owner = settingsRegistry;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        // Calls the one-argument onChange first, then passes the URI to the owner.
        onChange(selfChange);
        SettingsRegistry.notifyUriChanged(owner, uri);
    }
}
