package ad.loader;

import android.text.TextUtils;

import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.AdUnionTool;
import adapter.KsAdLoader;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.config.AdInfo;
import ad.config.AdRequestConfig;
import adapter.AdxLoader;
import adapter.BiddingAdHandler;
import adapter.BaiduAdLoader;
import adapter.GdtAdHelper;
import adapter.OpAdShower;
import adapter.SigmobAdLoader;
import adapter.TtAdLoader;

/**
 * Starts the load of one waterfall or bidding entry on the network its source names, by the kind
 * of video the entry asks for (fs, frw, nfrw, srw, else a reward video); and ends the life of a
 * shown ad when it closes: it can not be shown again, and its slot wants a new one.
 */
public final class AdLifecycleHelper {

    /** The last ended ad of each slot id, for the loader to refill. */
    static final Map<Long, AdInfo> endedBySlot = new ConcurrentHashMap<>();

    public static void onAdClosed(AdInfo info) {
        if (info != null) {
            AdCacheManager.markShown(info.cacheKey);
            endedBySlot.put(info.slotId, info);
        }
    }

    public static void dispatchFullScreen(UnionAdSlot slot, AdRequestConfig config, AdTypeInfo info) {
        String source = prepare(slot, info);
        if ("tt".equals(source)) {
            TtAdLoader.loadFullScreenVideo(slot, config);
        } else if ("ssp".equals(source)) {
            BaiduAdLoader.loadFullScreenVideo(slot, config);
        } else if ("gdt".equals(source)) {
            GdtAdHelper.loadFullScreenVideo(slot, config);
        } else if ("ks".equals(source)) {
            KsAdLoader.loadFullScreenVideo(slot, config);
        } else {
            unsupported(slot, config, source);
        }
    }

    public static void dispatchFrw(UnionAdSlot slot, AdRequestConfig config, AdTypeInfo info) {
        String source = prepare(slot, info);
        if ("tt".equals(source)) {
            TtAdLoader.loadFullScreenExpressAd(slot, config);
        } else if ("ssp".equals(source)) {
            BaiduAdLoader.loadFullScreenExpress(slot, config);
        } else if ("smb".equals(source)) {
            SigmobAdLoader.loadNewInterstitial(slot, config);
        } else if ("tpo".equals(source)) {
            BiddingAdHandler.loadInterstitial(slot, config);
        } else {
            unsupported(slot, config, source);
        }
    }

    public static void dispatchNfrw(UnionAdSlot slot, AdRequestConfig config, AdTypeInfo info) {
        String source = prepare(slot, info);
        if ("tt".equals(source)) {
            TtAdLoader.loadFullScreenFeedAd(slot, config);
        } else if ("ssp".equals(source)) {
            BaiduAdLoader.loadFeedSelfRender(slot, config);
        } else if ("smb".equals(source)) {
            SigmobAdLoader.loadNativeAd(slot, config);
        } else {
            unsupported(slot, config, source);
        }
    }

    public static void dispatchSrw(UnionAdSlot slot, AdRequestConfig config, AdTypeInfo info) {
        String source = prepare(slot, info);
        if ("tt".equals(source)) {
            TtAdLoader.loadSplashAd(slot, config);
        } else if ("ssp".equals(source)) {
            BaiduAdLoader.loadSplash(slot, config);
        } else if ("smb".equals(source)) {
            SigmobAdLoader.loadFullScreenSplash(slot, config);
        } else {
            unsupported(slot, config, source);
        }
    }

    public static void dispatchDefault(UnionAdSlot slot, AdRequestConfig config, AdTypeInfo info) {
        String source = prepare(slot, info);
        if ("tt".equals(source)) {
            TtAdLoader.loadRewardVideo(slot, config);
        } else if ("ssp".equals(source)) {
            BaiduAdLoader.loadRewardVideo(slot, config);
        } else if ("smb".equals(source)) {
            SigmobAdLoader.loadRewardVideo(slot, config);
        } else if ("tpo".equals(source)) {
            BiddingAdHandler.loadRewardVideo(slot, config);
        } else if ("gdt".equals(source)) {
            GdtAdHelper.loadRewardVideoAd(slot, config);
        } else if ("ks".equals(source)) {
            KsAdLoader.loadRewardVideo(slot, config);
        } else if ("op".equals(source)) {
            OpAdShower.loadRewardVideo(slot, config);
        } else if ("adx".equals(source)) {
            AdxLoader.loadRewardVideo(slot, source, config.rewardListener, config.chain, config.preload);
        } else {
            unsupported(slot, config, source);
        }
    }

    /** Puts the entry's unit, price, place and the network's app id on the slot; the source. */
    public static String prepare(UnionAdSlot slot, AdTypeInfo info) {
        String source = info.getSource();
        if (!TextUtils.isEmpty(info.getUnitId())) {
            slot.setUnitId(info.getUnitId());
        }
        if (info.getCpm() != null) {
            slot.setCpm(info.getCpm());
            slot.setWf_sort("" + info.getWf_sort());
        }
        slot.setValid_time(info.getValid_time());
        slot.setAppId(AdUnionTool.getAdTool().getAppId(source));
        return source;
    }

    /** A network without this kind of ad: the chain goes on to its next entry, or the request fails. */
    private static void unsupported(UnionAdSlot slot, AdRequestConfig config, String source) {
        config.fail(source, -1, "unsupported source " + source);
    }
}
