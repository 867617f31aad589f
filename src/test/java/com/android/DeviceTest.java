/*
 * Exercises device-facing helper calls on a started app. These are notifications, which stay off
 * without recog_tf; asset and URL music through MusicPlayer; vibration; dynamic shortcut removal;
 * the clipboard; text sharing to a messaging app; launching other apps; and the download guide.
 * install fakes packages in Robolectric's package manager, and a media info provider fakes
 * MediaPlayer sources so playback can start.
 */
package com.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.android.utils.ConfigHelper;
import com.android.utils.MusicPlayer;
import com.android.utils.PlatformUtils;
import com.lannevel.union.sdk.utils.DownloadUtils;
import com.unity3d.player.StartedApp;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/** Jobs 9-14: notification, music, vibration, shortcuts, clipboard and sharing, other apps. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends StartedApp {

    /** An installed app with a launcher activity. */
    private void install(String pkg) {
        // Registers the package plus a .Main activity with a MAIN/LAUNCHER filter, so that launch
        // lookups for the package find it.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void noNotificationWhileTheConfigsRecogTfIsOff() {
        // None of the three calls posts a notification while recog_tf is off.
        UnityInteractHelper.showNotification("今日还可领取5次");
        UnityInteractHelper.showNotification("今日还可领取5次", "第2天");
        UnityInteractHelper.updateNotification("今日还可领取4次");
        idle();
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }

    @Test
    public void backgroundMusicPlaysTheAssetAndPausesAndResumes() {
        // Every data source gets a 250 ms duration and no preparation delay, so the player reaches
        // the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        UnityInteractHelper.playBgMusic("bg_music.wav");
        idle();
        MediaPlayer player = MusicPlayer.tipsInstance().mediaPlayer;
        assertTrue(player.isPlaying());
        assertEquals(250, player.getDuration());
        // pause and play act on the same player object that playBgMusic started.
        MusicPlayer.tipsInstance().pause();
        assertFalse(player.isPlaying());
        MusicPlayer.tipsInstance().play();
        assertTrue(player.isPlaying());

        // A missing asset leaves the current player playing.
        UnityInteractHelper.playBgMusic("missing.wav");
        idle();
        assertTrue(player.isPlaying());
    }

    @Test
    public void theMusicThreadsPlayerPlaysAUrlAndReleasesItsPlayersOnStop() throws Exception {
        set(MusicPlayer.class, "mInstance", null);
        // The static instance is cleared just above so that instance() builds a new MusicPlayer.
        // Sources are given a 250 ms duration, as in the previous test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        MusicPlayer music = MusicPlayer.instance();
        music.playUrl("https://example.com/song.mp3");
        // The URL plays asynchronously, so the test polls until mediaPlayer is set and playing.
        await(() -> music.mediaPlayer != null && music.mediaPlayer.isPlaying());
        MediaPlayer player = music.mediaPlayer;
        MediaPlayer bg = music.mediaPlayerBg;

        // stop releases both the main and the background players, leaving each in END, and then
        // sets mediaPlayer to null.
        music.stop();
        await(() -> music.mediaPlayer == null);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bg).getState());
    }

    @Test
    public void vibrationRunsForTheGivenTimeAndCancels() {
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        // A duration of 0 starts no vibration, 300 vibrates for 300 ms, and cancelVibrator cancels
        // it.
        UnityInteractHelper.setVibrator(0);
        assertFalse(vibrator.isVibrating());
        UnityInteractHelper.setVibrator(300);
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
        UnityInteractHelper.cancelVibrator();
        assertTrue(vibrator.isCancelled());
    }

    @Test
    public void removingAShortcutTakesOnlyTheOneNamed() {
        // recog_tf is set in the config result before removal. short_icon 1 removes ic_hb and
        // keeps ic_wx, and invalid JSON removes nothing.
        ConfigHelper.result = "{\"recog_tf\":true}";
        ShortcutManagerCompat.addDynamicShortcuts(app, Arrays.asList(
                new ShortcutInfoCompat.Builder(app, "ic_wx").setShortLabel("微信").setIntent(new Intent(Intent.ACTION_VIEW)).build(),
                new ShortcutInfoCompat.Builder(app, "ic_hb").setShortLabel("红包").setIntent(new Intent(Intent.ACTION_VIEW)).build()));
        UnityInteractHelper.removeShortcutInfo("{\"short_icon\":\"1\"}");
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        assertEquals(1, shortcuts.getDynamicShortcuts().size());
        assertEquals("ic_wx", shortcuts.getDynamicShortcuts().get(0).getId());
        UnityInteractHelper.removeShortcutInfo("{bad");
        assertEquals(1, shortcuts.getDynamicShortcuts().size());
    }

    @Test
    public void clipboardAndWeChatShare() {
        // An empty string is passed first; getClipBoard returns the text set afterwards.
        UnityInteractHelper.clipBoard("");
        UnityInteractHelper.clipBoard("邀请码 8866");
        idle();
        assertEquals("邀请码 8866", UnityInteractHelper.getClipBoard());

        // Without the target package installed, a toast reports the failure. After install, an
        // ACTION_SEND intent to its ShareImgUI activity carries the text.
        UnityInteractHelper.wxShare("快来玩");
        idle();
        assertEquals("调起微信失败，请检查是否安装了最新版微信", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mm");
        UnityInteractHelper.wxShare("快来玩");
        idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("快来玩", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherAppsAreFoundStartedAndGuidedOnceTheAdsAreUp() throws Exception {
        String pkg = "com.example.game";
        // isApkInstalled answers with strings. startApp takes JSON with package_name, and
        // PlatformUtils.startApp launches from the activity with FLAG_ACTIVITY_NEW_TASK set.
        assertEquals("false", UnityInteractHelper.isApkInstalled(pkg));
        install(pkg);
        assertEquals("true", UnityInteractHelper.isApkInstalled(pkg));
        UnityInteractHelper.startApp("{\"package_name\":\"" + pkg + "\"}");
        assertEquals(pkg, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        PlatformUtils.startApp(activity, pkg);
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(pkg, launch.getComponent().getPackageName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An ad downloaded an app that waits to be installed: the guide offers it once the ads are up.
        DownloadUtils.addUninstallInfo("com.example.other", Collections.singletonMap("package_name", "com.example.other"));
        // Before ads init, both calls return empty strings even though a downloaded app is
        // waiting.
        assertEquals("", UnityInteractHelper.getDownGuideApp("{\"is_force\":true}"));
        assertEquals("", UnityInteractHelper.getActiveApp());
        UnityInteractHelper.initOtherSDK();
        await(() -> UnityPlayerActivity.isAdInit);
        // After init, the forced guide returns the waiting package as JSON, and bad JSON gives an
        // empty string.
        JSONObject guide = new JSONObject(UnityInteractHelper.getDownGuideApp("{\"is_force\":true}"));
        assertEquals("com.example.other", guide.getString("package_name"));
        assertEquals("", UnityInteractHelper.getDownGuideApp("{bad"));
    }
}
