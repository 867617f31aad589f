package ad.config;

import static ad.config.AdTestSupport.idle;
import static ad.config.AdTestSupport.idleFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.kwad.sdk.api.KsNativeAd;
import com.lannevel.union.sdk.ui.NativeFeedAdActivity;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.sigmob.windad.natives.WindNativeAdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.PlaceholderAd;

/** Native ads bound into a page's views, as the native feed page binds them. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    private static final String APP = "com.example.advertised";

    private Activity activity;
    private LinearLayout page;

    /** The page's render callback, recording what it hears. */
    private static final class Callback implements NativeFeedAdActivity.AdRenderCallback {
        final List<String> events = new ArrayList<>();

        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onRenderFail(String msg) { events.add("fail " + msg); }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new LinearLayout(activity);
        activity.setContentView(page);
    }

    /** Binds the wrapper's ad into a new container, then puts the container on the page. */
    private UnionAdWrapper.NativeViewHolder bind(UnionAdWrapper wrapper, Callback callback) {
        UnionAdWrapper.NativeViewHolder holder = new UnionAdWrapper.NativeViewHolder();
        holder.container = new NativeAdContainer(activity);
        holder.ctaButton = new TextView(activity);
        holder.mediaView = new MediaView(activity);
        holder.container.addView(holder.ctaButton);
        holder.container.addView(holder.mediaView);
        wrapper.bindNativeAd(activity, holder, callback);
        page.addView(holder.container);
        idle();
        return holder;
    }

    private static UnionAdWrapper wrapper(String source, String pkg) {
        AdInfo info = new AdInfo(9, "n1");
        info.pkgName = pkg;
        return new UnionAdWrapper(info, source);
    }

    @Test
    public void showClickAndRenderFailureReachTheRenderCallback() {
        UnionAdWrapper tt = wrapper("tt", null);
        tt.ttFeedAd = new TTFeedAd("n1", null);
        UnionAdWrapper ks = wrapper("ks", null);
        ks.ksNativeAd = new KsNativeAd("n1", null);
        UnionAdWrapper gdt = wrapper("gdt", null);
        gdt.gdtNativeData = new NativeUnifiedADData("n1", null);
        UnionAdWrapper baidu = wrapper("ssp", null);
        baidu.sspNativeResponse = new NativeResponse();
        UnionAdWrapper sigmob = wrapper("smb", null);
        sigmob.sigmobNativeData = new WindNativeAdData("n1");
        for (UnionAdWrapper wrapper : asList(tt, ks, gdt, baidu, sigmob)) {
            Callback callback = new Callback();
            bind(wrapper, callback).container.performClick();
            assertEquals(wrapper.source, asList("show", "click"), callback.events);
        }

        Callback failed = new Callback();
        sigmob.bindNativeAd(activity, new UnionAdWrapper.NativeViewHolder(), failed);
        assertEquals(asList("fail 600100:no container"), failed.events);
    }

    @Test
    public void downloadsToastOnceAfterTheTipsAndAnInstallOpensTheApp() {
        UnionAdWrapper ks = wrapper("ks", APP);
        ks.ksNativeAd = new KsNativeAd("n1", APP);
        UnionAdWrapper.NativeViewHolder holder = bind(ks, new Callback());
        holder.container.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(ShadowToast.getLatestToast());
        holder.container.performClick();
        idle();
        assertEquals(activity.getString(com.lannevel.union.sdk.R.string.feed_ad_downloading), ShadowToast.getTextOfLatestToast());

        UnionAdWrapper tt = wrapper("tt", APP);
        tt.ttFeedAd = new TTFeedAd("n1", APP);
        bind(tt, new Callback()).ctaButton.performClick();
        idleFor(PlaceholderAd.DOWNLOAD_MS);

        PackageInfo app = new PackageInfo();
        app.packageName = APP;
        shadowOf(activity.getPackageManager()).installPackage(app);
        ComponentName main = new ComponentName(APP, APP + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + APP)));
        idle();
        assertEquals(main, shadowOf(activity.getApplication()).getNextStartedActivity().getComponent());
        assertEquals(main, shadowOf(activity.getApplication()).getNextStartedActivity().getComponent());
    }
}
