package app.device;

import android.os.Handler;

/**
 * Holds the send config and the handler requests are posted to. Not the ad.loader class of the
 * same name.
 */
public final class SlotSettingsCache {

    public final Object config;
    public final Handler handler;

    public SlotSettingsCache(Object config, Handler handler) {
        this.config = config;
        this.handler = handler;
    }

    public static Object getConfig(SlotSettingsCache cache) {
        return cache.config;
    }

    public static Handler getHandler(SlotSettingsCache cache) {
        return cache.handler;
    }
}
