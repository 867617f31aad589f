/*
 * Checks helper calls that report device and app information, encrypt and decrypt, run anti-cheat
 * checks and keep the user session, all on a started app. Several calls give fixed answers until
 * ads are initialised. agree runs initOtherSDK and waits for isAdInit, and the tests compare
 * results before and after that point.
 */
package com.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.appbox.baseutils.GlobalConfig;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.unity3d.player.StartedApp;
import com.unity3d.player.UnityPlayerActivity;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 5-8: device and app information, crypto, the anti-cheat checks, the user session. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest extends StartedApp {

    private void agree() throws InterruptedException {
        // isAdInit turns true asynchronously, hence the wait.
        UnityInteractHelper.initOtherSDK();
        await(() -> UnityPlayerActivity.isAdInit);
    }

    @Test
    public void deviceAndAppInformation() throws Exception {
        JSONObject info = new JSONObject(UnityInteractHelper.getClientInfo());
        assertEquals("com.coolball.cstq", info.getString("box_pkg_name"));
        assertEquals("android", info.getString("os_name"));
        assertEquals("official", UnityInteractHelper.getChannelName());
        assertEquals("official", info.getString("channel_name"));
        // et is in seconds and must be at least 299 seconds ahead of the time of the check.
        assertTrue(info.getLong("et") >= System.currentTimeMillis() / 1000 + 299);
        assertEquals(20240924, UnityInteractHelper.getVersionCode());
        assertEquals("1.0.0.0", UnityInteractHelper.getVersionName());
        // No TD id or black box is available here, so both come back empty.
        assertEquals("", UnityInteractHelper.requestTDId());
        assertEquals("", UnityInteractHelper.getBlackBox());

        assertEquals(1, UnityInteractHelper.isNetworkAvailable());
        // Removing the active network makes isNetworkAvailable return 0.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, UnityInteractHelper.isNetworkAvailable());

        // At xhdpi the density is 2, so 301 px is 150.5 dp, which rounds up to 151.
        RuntimeEnvironment.setQualifiers("xhdpi");
        assertEquals(151, UnityInteractHelper.pxToDp(301));
        assertFalse(UnityInteractHelper.hasNotchInScreen());
        assertTrue(UnityInteractHelper.getStatusBarHeight() > 0);
        assertTrue(UnityInteractHelper.hasSafeArea());

        agree();
        // After agree the OAID is non-empty and matches GlobalConfig's.
        assertFalse(UnityInteractHelper.getOAID().isEmpty());
        assertEquals(GlobalConfig.getInstance().getOaid(), UnityInteractHelper.getOAID());
    }

    @Test
    public void cryptoRoundTripsAndTheCallersKey() throws Exception {
        String json = "{\"coin\":100}";
        // Sealing and opening round-trip. getDecryptData opens the same output, and input that was
        // never sealed gives an empty string.
        String sealed = UnityInteractHelper.getAesEncrypData(json);
        assertNotEquals(json, sealed);
        assertEquals(json, UnityInteractHelper.getAesDncrypData(sealed));
        assertEquals(json, UnityInteractHelper.getDecryptData(sealed));
        assertEquals("", UnityInteractHelper.getAesDncrypData("not sealed"));

        // getNgister must return Base64 of AES/CBC/PKCS5 ciphertext under the caller's 16-byte key
        // and IV. Here it is decrypted independently with the JDK cipher.
        String key = "0123456789abcdef";
        String iv = "fedcba9876543210";
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(UnityInteractHelper.getNgister("reg", key, iv)));
        assertEquals("reg", new String(plain, StandardCharsets.UTF_8));
    }

    @Test
    public void antiCheatChecksRunOnlyOnceTheAdsAreUp() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        // ADB is on, and one accessibility service besides the app's own is enabled. Before ads
        // init the checks still report nothing: status [0], false and 0.
        Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 1);
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.clicker/.AutoService:com.coolball.cstq/.Own");
        assertEquals(Collections.singletonList(0), UnityInteractHelper.getCheatStatus());
        assertFalse(UnityInteractHelper.isUserUsbDebug());
        assertEquals(0, UnityInteractHelper.getServiceCounts());

        agree();
        // After init, USB debugging and the one foreign service are detected, the other checks are
        // false, and the status list holds 6 and 7.
        assertTrue(UnityInteractHelper.isUserUsbDebug());
        assertEquals(1, UnityInteractHelper.getServiceCounts());
        assertFalse(UnityInteractHelper.isRoot() || UnityInteractHelper.isEmulator() || UnityInteractHelper.isHook()
                || UnityInteractHelper.isRunningInVirtualApk() || UnityInteractHelper.isXposedExistAndDisableIt()
                || UnityInteractHelper.isVPN() || UnityInteractHelper.isWifiProxy());
        assertEquals(Arrays.asList(6, 7), UnityInteractHelper.getCheatStatus());
    }

    @Test
    public void userInfoKeepsTheLastGoodUserIdAndReachesTheAdsOnceUp() throws Exception {
        // Bad JSON still replaces mUserInfo but keeps the last parsed user id.
        UnityInteractHelper.setUserInfo("{\"user_id\":\"u1\"}");
        assertEquals("u1", UnityInteractHelper.mUserId);
        UnityInteractHelper.setUserInfo("{bad");
        assertEquals("u1", UnityInteractHelper.mUserId);
        assertEquals("{bad", UnityInteractHelper.mUserInfo);
        SharedPreferencesHelper store = SharedPreferencesHelper.getInstance(app);
        // Before init nothing is written under liquid_ad_user.
        assertEquals("", store.getString("liquid_ad_user", ""));

        agree();
        // After init the raw JSON is also stored under liquid_ad_user.
        UnityInteractHelper.setUserInfo("{\"user_id\":\"u2\"}");
        assertEquals("u2", UnityInteractHelper.mUserId);
        assertEquals("{\"user_id\":\"u2\"}", store.getString("liquid_ad_user", ""));
    }
}
