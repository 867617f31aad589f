/*
 * Robolectric tests that show full-screen ads through UnionAdWrapper and check two sequences: the
 * events a recording app listener hears, and the report names from StartedApp.reports(). Each case
 * wraps a network ad object and shows it over a fresh activity. It then drives the ad by tapping
 * labelled views in the latest shown dialog and advancing the clock, so every assertion depends on
 * the order of those taps and idles.
 */
package ad.config;

import static com.unity3d.player.StartedApp.idle;
import static com.unity3d.player.StartedApp.reports;
import static com.unity3d.player.StartedApp.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.PlaceholderAd;

/** Full-screen ads as the app shows them: videos, splashes and express ads in the feed dialog. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {

    /**
     * A fresh activity for each test, the page every wrapper is shown over.
     */
    private Activity activity;

    /**
     * Runs before each test, so every test starts with a new resumed activity and a freshly
     * initialised ADX SDK.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ADX SDK started with no config of its own: the asset's, every switch off (not vivo).
        AdTool.getAdTool().init(RuntimeEnvironment.getApplication(), null, null, false);
    }

    /** The app's full-screen listener, recording what it hears. */
    static final class Recorder implements UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener {
        /**
         * Holds events in arrival order. The reward entry keeps only the verify flag, so its code
         * and message never affect the assertions.
         */
        final List<String> events = new ArrayList<>();

        public void onAdShow() { events.add("show"); }
        public void onAdVideoBarClick() { events.add("click"); }
        public void onAdClose() { events.add("close"); }
        public void onVideoComplete() { events.add("complete"); }
        public void onVideoError() { events.add("error"); }
        public void onSkippedVideo() { events.add("skip"); }
        public void onRewardVerify(boolean verify, int code, String msg) { events.add("reward:" + verify); }
        public void onWatchAgain() { events.add("again"); }
    }

    /**
     * Sets the listener before showing, so the show event is recorded, then idles so posted
     * callbacks run before the caller taps.
     */
    private Recorder show(UnionAdWrapper wrapper) {
        Recorder app = new Recorder();
        wrapper.setUnionFullScreenAdInteractionListener(app);
        wrapper.showFullScreenVideoAd(activity);
        idle();
        return app;
    }

    /**
     * Returns the latest dialog's decor view while that dialog is still showing, otherwise null;
     * the tests use null to assert that the ad closed.
     */
    private static View shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    @Test
    public void videoCallbacksReachTheAppAndTheReports() {
        // The tapped video plays for the placeholder's full length and then closes. The play
        // completes without reward, so the app hears reward false, and the reports show
        // ad_play_duration in that position.
        Recorder tt = show(new UnionAdWrapper(new TTFullScreenVideoAd("t1"), new AdInfo(1, "t1")));
        tap(shown(), "TT t1");
        idle(PlaceholderAd.VIDEO_MS);
        tap(shown(), "close");
        assertEquals(asList("show", "click", "complete", "reward:false", "close"), tt.events);
        assertEquals(asList("ad_show", "ad_click", "ad_video_complete", "ad_play_duration", "ad_close"), reports());

        // The network's video is set on the field after construction, together with the "ks" tag.
        // Tapping skip puts skip where complete stood in the first case.
        UnionAdWrapper ks = new UnionAdWrapper(new AdInfo(2, "k1"), "ks");
        ks.ksFullScreenAd = new KsFullScreenVideoAd("k1");
        Recorder app = show(ks);
        tap(shown(), "KS k1");
        tap(shown(), "skip");
        tap(shown(), "close");
        // Showing again after the activity has finished makes the app hear error and adds ad_error
        // to the reports.
        activity.finish();
        ks.showFullScreenVideoAd(activity);
        assertEquals(asList("show", "click", "skip", "reward:false", "close", "error"), app.events);
        // subList(5, 11) steps past the five reports from the first video, because reports keep
        // accumulating within a test.
        assertEquals(asList("ad_show", "ad_click", "ad_skip", "ad_play_duration", "ad_close", "ad_error"),
                reports().subList(5, 11));
    }

    @Test
    public void splashEndsOnSkipAndOnTimeOver() {
        UnionAdWrapper tt = new UnionAdWrapper(new AdInfo(3, "s1"), "tt");
        tt.ttSplashAd = new CSJSplashAd("s1");
        Recorder app = show(tt);
        tap(shown(), "TT s1");
        tap(shown(), "skip");
        // A skipped splash still verifies the reward, and the app hears close before the reward,
        // after which no dialog is left showing.
        assertEquals(asList("show", "click", "close", "reward:true"), app.events);
        assertEquals(null, shown());

        UnionAdWrapper ks = new UnionAdWrapper(new AdInfo(4, "s2"), "ks");
        ks.ksSplashAd = new KsSplashScreenAd("s2");
        Recorder ksApp = show(ks);
        // Left alone, this splash ends after its show time with no click: the app hears close and
        // then reward true, and ad_show_duration is reported last.
        idle(KsSplashScreenAd.SHOW_MS);
        assertEquals(asList("show", "close", "reward:true"), ksApp.events);
        assertEquals(null, shown());
        assertEquals(asList("ad_show", "ad_click", "ad_show_end", "ad_show", "ad_show_end", "ad_show_duration"), reports());
    }

    @Test
    public void expressAdsInTheFeedDialog() {
        Recorder tt = show(new UnionAdWrapper(new TTNativeExpressAd(activity, "e1", 300, 200), new AdInfo(5, "e1")));
        tap(shown(), "TT e1");
        tap(shown(), "close");
        // The first close leaves a dialog showing and only the second close dismisses it; neither
        // close reaches the app, whose events stay show and click.
        assertTrue(shown() != null);
        tap(shown(), "close");
        assertEquals(null, shown());
        assertEquals(asList("show", "click"), tt.events);

        int dialogs = ShadowDialog.getShownDialogs().size();
        // A zero-sized express ad opens no dialog, so the number of shown dialogs is unchanged.
        show(new UnionAdWrapper(new TTNativeExpressAd(activity, "e2", 0, 0), new AdInfo(6, "e2")));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        UnionAdWrapper ks = new UnionAdWrapper(new AdInfo(7, "f1"), "ks");
        ks.ksFeedAd = new KsFeedAd("f1");
        Recorder ksApp = show(ks);
        tap(shown(), "KS f1");
        assertEquals(asList("show", "click"), ksApp.events);

        // This express ad's single close dismisses its dialog, unlike the first express ad's two
        // closes.
        Recorder baidu = show(new UnionAdWrapper(new ExpressResponse(activity, "b1", 300, 200), new AdInfo(8, "b1")));
        tap(shown(), "Baidu b1");
        tap(shown(), "close");
        assertEquals(null, shown());
        assertEquals(asList("show", "click"), baidu.events);
        // Six reports for three shown ads, each a show and a click; the zero-sized ad adds none.
        assertEquals(asList("ad_show", "ad_click", "ad_show", "ad_click", "ad_show", "ad_click"), reports());
    }
}
