package ad.config;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;

import chain.AdChain;

/**
 * What the mediation SDK knows of one loaded ad: its slot and network entry, price, app and
 * material details. The loaders fill it; the ad objects, listeners and reports read it.
 */
public class AdInfo {

    public long slotId;
    public String unitId;
    /** Network key: tt, ks, gdt, ssp, smb, tpo, noah, op, adx. */
    public String source;
    public String adId;
    public String cacheKey;
    public AdChain adChain;
    /** The waterfall entry the ad was loaded for (AdRequestConfig.adSlotInfo). */
    public String slotInfo;
    public String cpm;
    public String adxCpm;
    /** The network's price in hundredths of the cpm. */
    public int price;
    /** Baidu's price level, as its SDK gives it. */
    public String ecpmLevel;
    /** "1" on the full-screen and splash paths of a bidding network. */
    public String bidFlag;
    /** The price and source that beat this ad in a bidding, as the bidding data reports them. */
    public String bidCpm;
    public String bidSource;
    public String requestId;
    public String transUuid;
    public String wfSwitch;
    public String wfSort;
    /** Lifetime of the loaded ad in ms; 0 leaves each ad object's default. */
    public long validTime;
    public String cacheTime;
    public long fetchTime;
    public int reqCount;
    public int rtyCount;
    public boolean isForce;
    public String adOnlineStatus;
    public String appInfo;
    public String webInfo;
    /** 3 for a full-screen ad. */
    public int adStyle;
    public int screenType;
    /** 1 offers "watch again" after a rewarded video closes. */
    public int adWatchAgain;
    public String close;
    public boolean adxShowFlag;
    /** An app-download ad. */
    public boolean appAd;
    public String pkgName;
    public String appName;
    public String versionName;
    public String authorName;
    public String act;
    public int actType;
    public int proType;
    public int interactionType;
    public String title;
    public String ctaText;
    public String iconUrl;
    public double duration;
    public float width;
    public float height;
    public int templateId;
    public String extra;
    /** The kind of cache list the ad belongs in (AdCpmHelper.AD_TYPE_MAIN...). */
    public int adType;
    /** Which pool a cached full-screen ad was taken from ("2" interstitial, "3" pending). */
    public String poolType;
    /** Loaded by a preload, before the app asked for it. */
    public boolean preloaded;

    public AdInfo() {
    }

    public AdInfo(long slotId, String unitId) {
        this.slotId = slotId;
        this.unitId = unitId;
    }

    public static AdInfo of(long slotId, String unitId) {
        return new AdInfo(slotId, unitId);
    }

    /** An ad of source loaded for slot: the request's unit, price, waterfall place and user options. */
    public static AdInfo ofSlot(UnionAdSlot slot, String source) {
        AdInfo info = of(slot.getSlotId(), slot.getUnitId(), source);
        info.cpm = slot.getCpm();
        info.wfSort = slot.getWf_sort();
        info.wfSwitch = slot.getWf_switch();
        info.validTime = slot.getValid_time();
        info.isForce = slot.isIs_force();
        info.adWatchAgain = slot.getAdWatchAgain();
        info.reqCount = slot.getReq_count();
        info.rtyCount = slot.getRty_cn();
        info.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
        return info;
    }

    private static AdInfo of(long slotId, String unitId, String source) {
        AdInfo info = new AdInfo(slotId, unitId);
        info.source = source;
        return info;
    }

    /** TT's interaction type 4 is an app download. */
    private static AdInfo tt(long slotId, String unitId, int interactionType) {
        AdInfo info = of(slotId, unitId, "tt");
        info.interactionType = interactionType;
        info.appAd = interactionType == 4;
        return info;
    }

    public static AdInfo createRewardVideo(long slotId, String unitId, TTRewardVideoAd ad) {
        return tt(slotId, unitId, ad.getInteractionType());
    }

    /** Also for TT's draw feed ads. */
    public static AdInfo createFeed(long slotId, String unitId, TTFeedAd ad) {
        AdInfo info = tt(slotId, unitId, ad.getInteractionType());
        info.title = ad.getTitle();
        info.duration = ad.getVideoDuration() * 1000;
        return info;
    }

    public static AdInfo createExpress(long slotId, String unitId, int adStyle, TTNativeExpressAd ad) {
        AdInfo info = tt(slotId, unitId, ad.getInteractionType());
        info.adStyle = adStyle;
        return info;
    }

    public static AdInfo createFullScreen(long slotId, String unitId, int adStyle, TTFullScreenVideoAd ad) {
        AdInfo info = tt(slotId, unitId, ad.getInteractionType());
        info.adStyle = adStyle;
        return info;
    }

    public static AdInfo createSplash(long slotId, String unitId, CSJSplashAd ad) {
        return of(slotId, unitId, "tt");
    }

    public static AdInfo createSplash(long slotId, String unitId, SplashAd ad) {
        return of(slotId, unitId, "ssp");
    }

    public static AdInfo createInteraction(long slotId, String unitId, ExpressInterstitialAd ad) {
        return of(slotId, unitId, "ssp");
    }

    public static AdInfo createExpressFeed(long slotId, String unitId, ExpressResponse ad) {
        return of(slotId, unitId, "ssp");
    }

    /** Baidu's action type 2 is an app download. */
    public static AdInfo createNativeFeed(long slotId, String unitId, NativeResponse ad) {
        AdInfo info = of(slotId, unitId, "ssp");
        info.title = ad.getTitle();
        info.appAd = ad.getAdActionType() == 2;
        return info;
    }

    public static AdInfo createReward(long slotId, String unitId, RewardVideoAd ad) {
        return of(slotId, unitId, "ssp");
    }
}
