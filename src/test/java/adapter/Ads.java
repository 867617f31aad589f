/*
 * Helpers the adapter tests share. start registers the activity tracker, pre-initialises the union
 * SDK, starts the ADX SDK, sets the network loaders' ready flags and installs a fixed ADX config,
 * then returns a resumed activity. slot builds one-ad slots, loaded advances the clock by the
 * placeholder load time, and App records every load, show and chain callback as text. Tests call
 * start first, so the state the other helpers rely on is in place.
 */
package adapter;

import android.app.Activity;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.unity3d.player.StartedApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ads.bridge.AdManagerImpl;
import java.util.ArrayList;
import java.util.List;

import chain.AdChain;
import standin.PlaceholderAd;

/** Shared by the adapter tests: the game's page, slots, an app that records what it hears, and load time. */
final class Ads {

    /**
     * The game's page in front, the networks started, and an ADX config of defaults (splash timeout
     * 3 s, avg cpm 1, TT and GDT downloads kept for install).
     */
    static Activity start() {
        // Registration comes before the activity is built at the end, so the tracker is already in
        // place when that activity starts.
        UnionActivityUtils.getInstance().register(RuntimeEnvironment.getApplication());
        AdUnionTool.getAdTool().preInit(RuntimeEnvironment.getApplication());
        // Starts the ADX SDK with device id "device-1" and the last flag false.
        AdTool.getAdTool().init(RuntimeEnvironment.getApplication(), "", "device-1", false);
        // These flags are set directly in place of real network initialisation, so the loaders
        // proceed as if their SDKs had started.
        TtAdLoader.sdkInitialized = true;
        SigmobAdLoader.initialized = true;
        BiddingAdHandler.biddingEnabled = true;
        BaiduAdLoader.sdkInitialized = true;
        // The config sets splashTimeout to 3000 ms and uninstall sources tt and gdt. Under "wf",
        // key 12 holds one entry with id tt, si d2, pos 1 and cpm "30", and its "ids" map tt to
        // d2.
        AdManagerImpl.getInstance().adConfig = AdConfig.instance(
                "{\"data\":{\"as\":{\"splashTimeout\":3000,\"uninstall_pkg_source\":[\"tt\",\"gdt\"],"
                + "\"wf\":{\"12\":{\"so\":[{\"id\":\"tt\",\"si\":\"d2\",\"pos\":1,\"cpm\":\"30\"}],\"ids\":{\"tt\":\"d2\"}}}}}}");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static UnionAdSlot slot(long id, String unit, int type) {
        // Every slot asks for one ad at an express size of 300 by 200; the unit and a cpm of "2.5"
        // are set after build.
        UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(id).setAdCount(1).setSlotType(type)
                .setExpressViewSize(300, 200).build();
        slot.setUnitId(unit);
        slot.setCpm("2.5");
        return slot;
    }

    static void loaded() {
        // Advances the clock by the placeholder load time so that pending loads finish.
        StartedApp.idle(PlaceholderAd.LOAD_MS);
    }

    /** The app: what it hears from loads, shows and the chain, as text. */
    static class App implements UnionRewardVideoAd.UnionRewardVideoAdListener,
            UnionRewardVideoAd.UnionRewardAdInteractionListener, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener,
            UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener, UnionSplashAd.UnionSplashAdListener, AdChain {
        /**
         * events holds text in arrival order; ad keeps the last object delivered by any load
         * callback or by the chain.
         */
        final List<String> events = new ArrayList<>();
        Object ad;
        boolean finished;

        public void onError(int code, String msg) { events.add("error " + code); }
        public void onLoad(UnionRewardVideoAd ad) { this.ad = ad; events.add("load"); }
        public void onLoad(UnionFullScreenVideoAd ad) { this.ad = ad; events.add("load"); }
        public void onLoad(UnionSplashAd ad) { this.ad = ad; events.add("load"); }
        public void onTimeout() { events.add("timeout"); }
        public void onZoomOut() { }
        public boolean isSupportZoomOut() { return false; }
        public void onAdShow() { events.add("show"); }
        public void onAdVideoBarClick() { events.add("click"); }
        public void onAdClose() { events.add("close"); }
        public void onVideoComplete() { events.add("complete"); }
        public void onVideoError() { events.add("video error"); }
        public void onSkippedVideo() { events.add("skip"); }
        /**
         * The overload with an index records that index after the flag, so multi-step rewards can
         * be told apart from single ones.
         */
        public void onRewardVerify(boolean verify, int index, int code, String msg) { events.add("reward " + verify + " " + index); }
        public void onRewardVerify(boolean verify, int code, String msg) { events.add("reward " + verify); }
        public void onWatchAgain() { events.add("again"); }
        public void tryNextSdk(String sdk) { events.add("next " + sdk); }
        public void loadSdk(String sdkType, String currentSdk) { }
        public void onAdLoaded(Object data) { ad = data; events.add("chain load"); }
        /**
         * Tests set finished directly, and the chain reads it here.
         */
        public boolean isFinished() { return finished; }
        public void retryNext(String sdk) { }
        public void setBackupSdks(List<String> sdks, UnionRewardVideoAd ad) { }
        /**
         * Records the chain error code and returns false.
         */
        public boolean onLoadError(int code, String msg) { events.add("chain error " + code); return false; }
        public void release() { }
    }
}
