/*
 * Checks that AppConfig, built with a context, returns the user agent, region, language and
 * app-track JSON stored in the SharedPreferences that h2.a returns for that context. Changing
 * app_track after construction changes what getAppTrack returns.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import ms.bz.bd.c.h2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void gettersReadTheDeviceStore() {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = h2.a(ctx);
        // commit writes synchronously, so the values are in the store before AppConfig reads them.
        prefs.edit().putString("user_agent", "UA/1").putString("app_region", "cn")
                .putString("app_language", "zh").putString("app_track", "{\"channel\":\"c1\"}").commit();
        AppConfigBuilder builder = new AppConfigBuilder();
        builder.context = ctx;
        AppConfig config = new AppConfig(builder);
        assertEquals("UA/1", config.getUserAgent());
        assertEquals("cn", config.getStoredRegion());
        assertEquals("zh", config.getLanguage());
        assertEquals("c1", config.getAppTrack().optString("channel"));
        // Unparseable JSON makes getAppTrack return null instead of throwing.
        prefs.edit().putString("app_track", "{bad").commit();
        assertNull(config.getAppTrack());
    }
}
