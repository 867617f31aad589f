/*
 * Tests draw video ads from TT, loaded through TtAdLoader, and from GDT, wrapped by hand around
 * NativeUnifiedADData. Each ad's view becomes the activity's content, and idling the main looper
 * lets it render, show and play for VIDEO_MS. Meanwhile the shared events list records the
 * interaction callbacks in order. The second test releases TT ads at two points of their delayed
 * view steps and checks that no callback follows the release.
 */
package adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.unity3d.player.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.config.AdInfo;
import ad.config.DrawVideoAdWrapper;
import ad.loader.AdCacheLoader;
import standin.PlaceholderAd;

/** Job 5: draw videos (TT, GDT) render their view, report show and completion, and ask for the next preload on show. */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoTest {

    /**
     * Shared by every ad in a test, so the asserted list is each ad's callbacks one after another.
     */
    private final List<String> events = new ArrayList<>();

    private final UnionDrawVideoAd.InteractionListener app = new UnionDrawVideoAd.InteractionListener() {
        public void onAdClick(View view, int type) { events.add("click"); }
        public void onAdShow(View view, int type) { events.add("show"); }
        public void onRenderSuccess(View view, float width, float height) { events.add("render"); }
        public void onRenderFail(View view, String msg, int code) { events.add("render fail"); }
    };

    /**
     * Load errors go into events as "error " plus the code, so a failed load shows up in the event
     * assertions rather than as an empty list alone.
     */
    private List<UnionDrawVideoAd> loadTt() {
        List<UnionDrawVideoAd> ads = new ArrayList<>();
        TtAdLoader.loadDrawVideoAd(Ads.slot(12, "d1", 1), null, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            public void onError(int code, String msg) { events.add("error " + code); }
            public void onLoad(List<UnionDrawVideoAd> list) { ads.addAll(list); }
        }, "wf", false);
        Ads.loaded();
        return ads;
    }

    @Test
    public void ttAndGdtDrawVideosRenderShowAndPreloadTheNext() throws Exception {
        Activity activity = Ads.start();
        List<UnionDrawVideoAd> ads = loadTt();
        ads.add(new DrawVideoAdWrapper(new NativeUnifiedADData("g2", null), new AdInfo(12, "g2"), 0, Ads.slot(12, "g2", 1)));
        for (UnionDrawVideoAd ad : ads) {
            ((DrawVideoAdWrapper) ad).setInteractionListener(app);
            // Setting the view as content lets it render. idle(0) runs that step, and
            // idle(VIDEO_MS) plays the video through to completion.
            activity.setContentView(ad.getDrawView());
            StartedApp.idle(0);
            StartedApp.idle(PlaceholderAd.VIDEO_MS);
        }
        assertEquals(asList("render", "show", "render", "show"), events);
        assertTrue(StartedApp.reports().containsAll(asList("ad_show", "ad_wf_show", "ad_video_complete")));
        // The next preload does not land at once, so the loop polls up to 100 times until
        // drawAdCache holds slot 12. Each pass idles 50 ms and sleeps 5 ms of real time.
        for (int i = 0; i < 100 && !AdCacheLoader.drawAdCache.containsKey(12L); i++) {
            StartedApp.idle(50);
            Thread.sleep(5);
        }
        assertTrue(AdCacheLoader.drawAdCache.containsKey(12L));
    }

    /**
     * Returns a TT draw ad already attached and rendered, which adds "render" and "show" to
     * events.
     */
    private DrawVideoAdWrapper renderedTt(Activity activity) {
        DrawVideoAdWrapper ad = (DrawVideoAdWrapper) loadTt().get(0);
        ad.setInteractionListener(app);
        activity.setContentView(ad.getDrawView());
        ad.render();
        return ad;
    }

    @Test
    public void ttDrawVideoReleasedWhileItsDetailAnimationOrItsButtonStepsWait() {
        Activity activity = Ads.start();
        // The detail row slides out 6 s after render, and then asks for the action button 3 s and 5 s later.
        renderedTt(activity).release();
        // The first ad was released at once. This one is released 6.1 s after render, after the
        // detail row has slid out but before the button steps at 9 s and 11 s; idling 5 s more
        // reaches 11.1 s.
        DrawVideoAdWrapper ad = renderedTt(activity);
        StartedApp.idle(6100);
        ad.release();
        StartedApp.idle(5000);
        // Only each ad's render and show appear, so neither release lets a delayed step call back.
        assertEquals(asList("render", "show", "render", "show"), events);
    }
}
