/*
 * Checks that a device token handed to DeviceTokenStore is saved under device_token in the h2.a
 * preferences and published to SettingsRegistry listeners. A SettingsObserver change for a URI
 * ending in that key publishes the stored value a second time.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ms.bz.bd.c.h2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceTokenStoreTest {

    @Test
    public void tokenIsStoredPublishedAndRedispatchedOnChange() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<>();
        SettingsRegistry registry = SettingsRegistry.getInstance(ctx);
        registry.register("device_token", got::add);
        new DeviceTokenStore(ctx).a("token-1", h2::a);
        assertEquals("token-1", h2.a(ctx).getString("device_token", null));
        new SettingsObserver(registry, null).onChange(false, Uri.parse("content://any/device_token"));
        // Two identical entries: one publish comes from storing the token and one from the
        // observed change.
        assertEquals(Arrays.asList("token-1", "token-1"), got);
    }
}
