/*
 * Checks how DeviceId gets, stores and resets the cdid. Before consent it only returns a value
 * published through SettingsRegistry. After consent it migrates an id from the applog_stats
 * preferences into the h2.a store and publishes it to registered listeners. A reset removes the id
 * from both stores. setDeviceId(null) clears the id DeviceId holds, before each test and again
 * mid-test, so getDeviceId looks it up anew.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import common.ConfigStore;
import ms.bz.bd.c.h2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void clearCache() {
        DeviceId.setDeviceId(null);
    }

    /** As UnityInteractHelper.initOtherSDK stores the agreement in ConfigStore. */
    private void consent(boolean agreed) {
        // The flag is stored inverted: is_first_enter false means the user agreed.
        ConfigStore.putBoolean("is_first_enter", !agreed);
    }

    @Test
    public void getDeviceIdWaitsForConsentThenMigratesAndPublishes() {
        String[] published = new String[1];
        SettingsRegistry.getInstance(ctx).register("cdid", v -> published[0] = v);
        // With no consent and nothing published, no id is given.
        assertNull(DeviceId.getDeviceId(ctx));
        // A value published under cdid is returned even though consent was never stored.
        SettingsRegistry.getInstance(ctx).publish("cdid", "from-registry");
        assertEquals("from-registry", DeviceId.getDeviceId(ctx));

        DeviceId.setDeviceId(null);
        consent(true);
        SharedPreferences stats = ctx.getSharedPreferences("applog_stats", 0);
        // With consent, an old cdid in applog_stats is returned, copied into the h2.a store with
        // cdid_migrate set to true, and published to the listener registered above.
        stats.edit().putString("cdid", "old-id").commit();
        assertEquals("old-id", DeviceId.getDeviceId(ctx));
        assertEquals("old-id", h2.a(ctx).getString("cdid", null));
        assertTrue(h2.a(ctx).getBoolean("cdid_migrate", false));
        assertEquals("old-id", published[0]);
    }

    @Test
    public void resetClearsBothStoresAndMakesANewId() {
        consent(true);
        String first = DeviceId.getDeviceId(ctx);
        assertNotNull(first);
        DeviceId.resetDeviceId(ctx);
        // After a reset neither store holds cdid, so the next call makes an id different from the
        // first.
        assertFalse(h2.a(ctx).contains("cdid"));
        assertFalse(ctx.getSharedPreferences("applog_stats", 0).contains("cdid"));
        assertNotEquals(first, DeviceId.getDeviceId(ctx));
    }
}
