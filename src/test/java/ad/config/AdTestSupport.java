package ad.config;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared by the ad/config tests: a recording app listener, the reports sent, taps and time. */
final class AdTestSupport {

    /** The app's full-screen listener, recording what it hears. */
    static final class Recorder implements UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener {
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

    /** The ADX SDK started with no config of its own: the asset's, every switch off (not vivo). */
    static void adxSwitchesOff() {
        AdTool.getAdTool().init(RuntimeEnvironment.getApplication(), null, null, false);
    }

    /** The event names reported so far, in order. */
    static List<String> reports() {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdEventReporter")) {
            names.add(item.msg.substring(0, item.msg.indexOf(' ')));
        }
        return names;
    }

    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // A placeholder's label sits on the clickable ad block; buttons are clickable themselves.
        (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
