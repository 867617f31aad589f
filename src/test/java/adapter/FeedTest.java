/*
 * TT and Baidu feed ads are loaded, and GDT ones are built by wrapping NativeUnifiedADData in
 * UnionFeedAdImpl. Each is given the shared interaction and dislike listeners and then attached,
 * rendered and clicked by showAndTap. The events list collects every callback across one test's
 * ads. Each assertion therefore reads as the ads' events joined in the order they were shown.
 */
package adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.unity3d.player.StartedApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.config.AdInfo;
import ad.config.UnionFeedAdImpl;

/** Job 4: feed ads (TT, Baidu, GDT) build their template view, report the render, hear show and click; TT and Baidu dislike. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private Activity activity;
    /**
     * A fresh list per test, since JUnit makes a new test instance for each method.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Ads.start();
    }

    private final UnionFeedAd.InteractionListener app = new UnionFeedAd.InteractionListener() {
        public void onAdClick(View view) { events.add("click"); }
        public void onAdShow(View view) { events.add("show"); }
        public void onWatchVideoClick(View view) { events.add("watch"); }
    };

    private final UnionFeedAd.DislikeCallback dislike = new UnionFeedAd.DislikeCallback() {
        public void onSelected(int position, String value, boolean enforce) { events.add("dislike " + value); }
        public void onCancel() { events.add("cancel"); }
        public void onShow() { events.add("dislike shown"); }
    };

    /**
     * Runs the given load with a listener that keeps the ads, delivers it through Ads.loaded() and
     * returns the first ad. An empty load would throw at ads.get(0), with its error code already
     * recorded in events.
     */
    private UnionFeedAd loaded(java.util.function.Consumer<UnionFeedAd.UnionFeedAdListener> load) {
        List<UnionFeedAd> ads = new ArrayList<>();
        load.accept(new UnionFeedAd.UnionFeedAdListener() {
            public void onError(int code, String msg) { events.add("error " + code); }
            public void onLoad(List<UnionFeedAd> list) { ads.addAll(list); }
        });
        Ads.loaded();
        return ads.get(0);
    }

    /** Shows the ad's view on the page, renders it and taps it. */
    private View showAndTap(UnionFeedAd ad) {
        // Listeners are set before the view is built. The view is fetched before render and
        // attached after it, and idle(0) runs the posted show before the click.
        ad.setInteractionListener(app);
        ad.setDislikeCallback(dislike);
        View view = ad.getFeedAdView();
        ad.render();
        activity.setContentView(view);
        StartedApp.idle(0);
        view.performClick();
        return view;
    }

    @Test
    public void templateViewsRenderAndReportShowAndClick() {
        // One template slot is shared by the TT and Baidu loads and by the hand-built GDT ad.
        UnionAdSlot template = new UnionAdSlot.Builder().setSlotId(10).setAdCount(1).setSlotType(1).setTemplate(104).build();
        template.setUnitId("n1");
        View tt = showAndTap(loaded(l -> TtAdLoader.loadFeedAdByType(template, l, null, "wf", false)));
        // The TT template view must contain an R.id.lottery child.
        assertNotNull(tt.findViewById(R.id.lottery));
        showAndTap(loaded(l -> BaiduAdLoader.loadNativeFeed(template, l, null, "wf", false)));
        UnionFeedAdImpl gdt = new UnionFeedAdImpl(new NativeUnifiedADData("g1", null), template);
        gdt.setAdInfo(new AdInfo(10, "g1"));
        ViewGroup gdtView = (ViewGroup) showAndTap(gdt);
        // GDT's first child is clicked as well, after the outer view.
        gdtView.getChildAt(0).performClick();
        // Baidu's own native ad tells no show to the app, only the click it is handed.
        assertEquals(asList("show", "click", "click", "show", "click"), events);
        assertTrue(StartedApp.reports().contains("ad_render"));
    }

    @Test
    public void gdtVideoAdInATemplateRendersAndReportsShowAndClick() {
        AdInfo info = new AdInfo(10, "g3");
        // Template 101 is set on the ad info rather than the slot, with a package name on the GDT
        // data.
        info.templateId = 101;
        UnionFeedAdImpl gdt = new UnionFeedAdImpl(new NativeUnifiedADData("g3", "com.example.game"), Ads.slot(10, "g3", 1));
        gdt.setAdInfo(info);
        ((ViewGroup) showAndTap(gdt)).getChildAt(0).performClick();
        assertEquals(asList("show", "click"), events);
    }

    @Test
    public void expressFeedAndBaiduNativeViewHandTheDislikeToTheApp() {
        View view = showAndTap(loaded(l -> TtAdLoader.loadFeedAdByType(Ads.slot(11, "e1", 0), l, null, "wf", false)));
        // Tapping "close" on the TT express view opens its dislike, which the callback reports as
        // "dislike close".
        StartedApp.tap(view, "close");
        view = showAndTap(loaded(l -> BaiduAdLoader.loadNativeFeed(Ads.slot(13, "b1", 0), l, null, "wf", false)));
        StartedApp.tap(view, "close");
        // The TT express ad gives show and the dislike choice; the Baidu native ad gives only the
        // cancel.
        assertEquals(asList("show", "dislike close", "cancel"), events);
    }
}
