/*
 * Follows an advertised app from a TT full-screen ad's download through to its install. Tapping
 * the ad and idling for DOWNLOAD_MS stores the package in TtAdLoader.adCache and as a TT download
 * record. installApp then weighs that record's time against a GDT record written by hand to choose
 * which one to act on. Two package-added broadcasts finish the flow, and only one ad_install
 * report may result.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.lannevel.union.sdk.utils.DownloadUtils;
import com.unity3d.player.StartedApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import ad.config.AdRequestConfig;
import ad.config.UnionAdWrapper;
import standin.PlaceholderAd;

/**
 * Job 8: a finished app download of a TT full-screen ad is recorded by package; installApp hands
 * the newer of the TT and GDT records on; an install is attributed once.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadInstallTest {

    private static final String APP = "com.example.advertised";

    @After
    public void tearDown() {
        // appPackage is static, so it is cleared after the test to keep later tests from seeing
        // this package.
        PlaceholderAd.appPackage = null;
    }

    @Test
    public void downloadIsRecordedTheNewerRecordInstallsAndTheInstallCountsOnce() {
        Activity activity = Ads.start();
        PlaceholderAd.appPackage = APP;
        // The download listeners go on before the ad is shown and tapped, so the finished download
        // is caught.
        DownloadUtils.initDownloadListeners(activity);
        Ads.App app = new Ads.App();
        TtAdLoader.loadFullScreenVideo(Ads.slot(14, "f1", 1), AdRequestConfig.create(false, null, app, null, "wf"));
        Ads.loaded();
        UnionAdWrapper ad = (UnionAdWrapper) app.ad;
        // The package is set on the ad info by hand so the download is recorded under APP.
        ad.getAdInfo().pkgName = APP;
        ad.showFullScreenVideoAd(activity);
        // idle(0) runs the posted show work. The tap then starts the download, and idling
        // DOWNLOAD_MS lets it finish.
        StartedApp.idle(0);
        StartedApp.tap("TT f1");
        StartedApp.idle(PlaceholderAd.DOWNLOAD_MS);
        assertTrue(TtAdLoader.adCache.containsKey(APP));
        assertTrue(DownloadUtils.hasTTDownloadInfo(activity, APP));

        // An older GDT record leaves the TT event to be handed back; a newer one opens the installer.
        SharedPreferencesHelper store = SharedPreferencesHelper.getInstance(activity);
        // Timestamp "1" is older than the TT record, so installApp hands the TT event to the TT ad
        // manager, whose first event carries APP as package_name.
        store.putString("gdt_download_" + APP, "{\"download_timestamp\":\"1\",\"file_path\":\"/sdcard/a.apk\"}");
        DownloadUtils.installApp(activity, APP);
        assertEquals(APP, TTAdSdk.getAdManager().events.get(0).getString("package_name"));
        // Long.MAX_VALUE is newer than any TT time, so this call opens the installer on the GDT
        // file path instead, and the TT event count stays at 1.
        store.putString("gdt_download_" + APP, "{\"download_timestamp\":\"" + Long.MAX_VALUE + "\",\"file_path\":\"/sdcard/a.apk\"}");
        DownloadUtils.installApp(activity, APP);
        assertEquals(1, TTAdSdk.getAdManager().events.size());
        assertEquals(Uri.parse("file:///sdcard/a.apk"), shadowOf(activity.getApplication()).getNextStartedActivity().getData());

        PackageInfo installed = new PackageInfo();
        installed.packageName = APP;
        shadowOf(activity.getPackageManager()).installPackage(installed);
        // The same install broadcast is sent twice, 2 s apart, yet the install must be attributed
        // only once.
        for (int i = 0; i < 2; i++) {
            activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + APP)));
            StartedApp.idle(2000);
        }
        assertEquals(1, Collections.frequency(StartedApp.reports(), "ad_install"));
    }
}
