/*
 * Requests splash, interstitial, feed, full-screen and rewarded ads from the Baidu ads SDK under
 * the "ssp" tag, and fills an AdInfo for each ad from the UnionAdSlot. Each loader rejects a
 * missing slot, and most also reject an SDK that isn't initialized. It then reports the request
 * and starts the SDK load. SDK callbacks report, wrap and deliver the ad, and send failures to a
 * chain or config fallback first. sdkInitialized is set only by the init success callback. adnCode
 * and winPrice taken from a cached ad are sent with the next rewarded request. Bidding methods
 * pass a competitor's price to the SDK object held in a wrapper.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.hz.Ak;
import com.lannevel.union.sdk.receiver.InstalledReceiver;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.ExtraParamsUtils;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import chain.AdChain;
import ad.config.AdInfo;
import ad.config.AdRequestConfig;
import ad.config.InteractionAdWrapper;
import ad.config.RewardVideoHolder;
import ad.config.SplashAdWrapper;
import ad.config.UnionAdWrapper;
import ad.config.UnionFeedAdImpl;
import ad.loader.AdCacheLoader;
import ad.loader.AdCacheManager;
import ad.loader.AdCpmHelper;
import ad.loader.AdLifecycleHelper;
import ad.loader.BiddingDataHelper;
import ad.report.AdEventReporter;

/**
 * 百度广告（SSP）适配器：加载开屏、插屏、信息流、全屏与激励视频广告，并处理竞价结果上报。
 *
 * <p>使用 {@code ExpressInterstitialAd} 实现全屏和插屏广告，
 * {@code RewardVideoAd} 实现激励视频。
 */
public final class BaiduAdLoader {

    /**
     * 应用包名 → AdInfo，点击后登记，供 {@link #consumeCache} 取用。
     */
    public static WeakHashMap<String, AdInfo> adInfoByKey;

    /**
     * Set to true only by markSdkReady, which the init success callback calls, and never cleared
     * here. loadExpressFeed, loadFeedSelfRender, loadFullScreenExpress, loadRewardVideo and
     * loadFullScreenVideo refuse to request while it is false. initSdk uses it to skip a second
     * initialization.
     */
    public static boolean sdkInitialized;
    /**
     * Written by setAppId only after config.init() returns in initSdk. loadRewardVideo reads it
     * when building the SDK extra info, so it stays null until initialization has reached that
     * point.
     */
    public static String appId;

    /** 上次竞价价格（cpm × 100） */
    public static String winPrice = "";

    /**
     * Network code of the last cached ad, as chosen by updateAdnCode ("1" to "5"). loadRewardVideo
     * sends it under custom key "A", together with winPrice under "B", only once both have been
     * set from a cached ad.
     */
    public static String adnCode = "";

    /**
     * Loads an express interstitial for a direct listener. With a null slot the listener gets
     * 60001 and the method returns before any SDK call. Otherwise the SDK ad is built on the
     * current non-ad activity and stored in an InteractionAdWrapper before load(). The result is
     * treated as loaded only in onAdCacheSuccess, not in onADLoaded. sspBiddingLoss suppresses the
     * preload and error reports but not the loaded report.
     */
    public static void loadInteraction(UnionAdSlot slot,
            UnionInteractionAd.UnionInteractionAdListener listener,
            AdChain hook, String slotExtra, boolean sspBiddingLoss) {
        if (slot == null) {
            if (listener != null) {
                listener.onError(60001, "请求SSP插屏1.0广告错误");
            }
            // In a bidding-loss flow nothing is reported. Otherwise a load failure with slot id 0
            // is reported, since slot is always null on this branch.
            if (sspBiddingLoss) {
                if (slot != null) {
                    slot.getSlotId();
                }
            } else {
                AdEventReporter.reportError(slot == null ? 0L : slot.getSlotId(), "ssp", 60001, "");
            }
            return;
        }
        // Start is reported with reportLoadStart. The feed, full-screen and rewarded loaders use
        // reportRequestStart instead, which also receives the bidding flag.
        AdEventReporter.reportStart(slot, "ssp");
        // The wrapper exists before the listener, so every callback below works on this same
        // instance. Its interaction listener may be absent, which is why each callback null-checks
        // it before forwarding.
        final UnionInteractionAd ad = new InteractionAdWrapper("ssp");

        final ExpressInterstitialListener inner = new ExpressInterstitialListener() {
            // showTime is stored on exposure and read on close for the duration report.
            // clickReported limits the click-win report and the download registration to the first
            // qualifying click of this ad.
            long showTime = 0L;
            boolean clickReported;

            public final void onADLoaded() {
            }

            // A failed cache is forwarded as a render failure with a null view, an empty message
            // and code 0, and then ends the load like onAdFailed with code 0.
            public final void onAdCacheFailed() {
                if (ad.getInteractionListener() != null) {
                    ad.getInteractionListener().onRenderFail(null, "", 0);
                }
                onAdFailed(0, "ad cache failed");
            }

            public final void onADExposed() {
                showTime = System.currentTimeMillis();
                if (ad.getInteractionListener() != null) {
                    ad.getInteractionListener().onAdShow(null);
                }
                AdEventReporter.reportShow(ad.getAdInfo());
            }

            public final void onADExposureFailed() {
            }

            // This is the only place the AdInfo is built, attached to the wrapper and delivered.
            // Until it runs, getAdInfo() on the wrapper returns whatever the wrapper started with.
            public final void onAdCacheSuccess() {

                // Reads the SDK ad back from the wrapper. That is why load() must not be called
                // before setBdExpressInterstitialAd.
                AdInfo adInfo = AdInfo.createInteraction(slot.getSlotId(), slot.getUnitId(), ad.getBdExpressInterstitialAd());
                adInfo.slotInfo = slotExtra;
                adInfo.appInfo = slot.getAppInfo();
                adInfo.webInfo = slot.getWebInfo();
                adInfo.screenType = slot.getScreenType();
                adInfo.templateId = slot.getTemplate();
                adInfo.width = slot.getExpressViewWidth();
                adInfo.height = slot.getExpressViewHeight();


                try {
                    // With wf_switch "2" the price comes from the SDK's ECPM level, read in
                    // hundredths. A level of "1250" gives ecpm 1250 and cpm "12.50". The replace
                    // turns a locale decimal comma such as "12,50" back into a dot. Any other
                    // switch value, or a level that fails to parse, falls back to the slot's
                    // configured cpm.
                    if ("2".equals(slot.getWf_switch())) {
                        adInfo.price = Integer.parseInt(ad.getBdExpressInterstitialAd().getECPMLevel());
                        adInfo.cpm = String.format("%.2f", Float.parseFloat(ad.getBdExpressInterstitialAd().getECPMLevel()) / 100).replace(",", ".");
                        adInfo.ecpmLevel = ad.getBdExpressInterstitialAd().getECPMLevel();
                    } else {
                        adInfo.cpm = slot.getCpm();
                    }
                } catch (Exception e) {

                    adInfo.cpm = slot.getCpm();
                }

                adInfo.wfSwitch = slot.getWf_switch();
                adInfo.wfSort = slot.getWf_sort();
                adInfo.validTime = slot.getValid_time();
                adInfo.rtyCount = slot.getRty_cn();

                // fetchTime is the time since the slot's fetch started. It goes out with the
                // loaded report and is then zeroed, so later reports built from the same AdInfo
                // carry no fetch time.
                adInfo.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                ad.setAdInfo(adInfo);

                AdEventReporter.reportLoaded(adInfo);
                adInfo.fetchTime = 0L;
                if (!sspBiddingLoss) {
                    AdEventReporter.reportCache(adInfo);
                }

                // The single wrapper is delivered as a one-element list to match the listener's
                // list signature.
                if (listener != null) {
                    List<UnionInteractionAd> list = new ArrayList<>();
                    list.add(ad);
                    listener.onLoad(list);
                }

            }

            public final void onLpClosed() {
            }

            // Every click is reported. reportAppClick and GdtAdHelper.reportClick run only
            // when AdInfo.appAd is set, and only once per loaded ad.
            public final void onAdClick() {
                if (ad.getInteractionListener() != null) {
                    ad.getInteractionListener().onAdClick(null);
                }
                AdEventReporter.reportClick(ad.getAdInfo());
                if (ad.getAdInfo() != null && ad.getAdInfo().appAd && !clickReported) {
                    AdEventReporter.reportAppClick(ad.getAdInfo());
                    GdtAdHelper.reportClick(ad.getAdInfo().pkgName, ad.getAdInfo());
                    clickReported = true;
                }
            }

            // The error goes to the chain's fallback when hook exists and isFinished() is false,
            // and otherwise to the listener. The listener is therefore not told about an error
            // that triggered a fallback. Exceptions from either path are swallowed.
            public final void onAdFailed(int errorCode, String reason) {
                try {
                    slot.getUnitId();
                    if (!sspBiddingLoss) {
                        AdEventReporter.reportError(slot, "ssp", 60007, errorCode + ":" + reason);
                    }
                    if (hook != null && !hook.isFinished()) {
                        hook.tryNextSdk("ssp");
                    } else if (listener != null) {
                        listener.onError(errorCode, reason);
                    }
                } catch (Exception ignored) {
                }
            }

            // Closing reports the on-screen time since exposure and then the close. It then asks
            // AdCacheLoader to preload another interstitial for the same slot.
            public final void onAdClose() {
                try {
                    if (ad.getInteractionListener() != null) {
                        ad.getInteractionListener().onAdClose();
                    }
                    long playTime = System.currentTimeMillis() - showTime;
                    AdEventReporter.reportPlayDuration(ad.getAdInfo(), playTime);
                    AdEventReporter.reportClose(ad.getAdInfo());
                    AdCacheLoader.getInstance().preloadInteractionAdWf(slot);
                } catch (Exception ignored) {
                }
            }

            // Handled exactly like onAdFailed: 60007 report unless sspBiddingLoss is set, then
            // fallback or listener error.
            public final void onNoAd(int errorCode, String reason) {
                try {
                    slot.getUnitId();
                    if (!sspBiddingLoss) {
                        AdEventReporter.reportError(slot, "ssp", 60007, errorCode + ":" + reason);
                    }
                    if (hook != null && !hook.isFinished()) {
                        hook.tryNextSdk("ssp");
                    } else if (listener != null) {
                        listener.onError(errorCode, reason);
                    }
                } catch (Exception ignored) {
                }
            }
        };

        // The listener must be set before load(). The wrapper must hold the SDK ad before load()
        // as well, because onAdCacheSuccess and the bidding methods reach it through the wrapper.
        ExpressInterstitialAd bdAd = new ExpressInterstitialAd(
                UnionActivityUtils.getInstance().getCurrentNotAdActivity(),
                slot.getUnitId());
        bdAd.setLoadListener(inner);
        ad.setBdExpressInterstitialAd(bdAd);
        bdAd.load();
    }

    /**
     * Loads template (express) feed ads for a direct listener. A null slot or an SDK that isn't
     * ready sends 60006 to the listener. The failure report uses 60001 when the SDK was ready,
     * meaning only the slot was missing, and 60006 otherwise, and it is skipped in a bidding
     * chain. Success arrives in onNativeLoad as a list, and each response becomes its own
     * UnionFeedAdImpl.
     */
    public static void loadExpressFeed(UnionAdSlot slot,
            UnionFeedAd.UnionFeedAdListener listener,
            AdChain hook, String slotExtra, boolean biddingChain) {
        if (slot == null || !BaiduAdLoader.sdkInitialized) {
            if (listener != null) {
                listener.onError(60006, "请求ssp信息流广告错误");
            }
            if (!biddingChain) {
                long slotId = slot == null ? 0L : slot.getSlotId();
                AdEventReporter.reportError(slotId, "ssp",
                        BaiduAdLoader.sdkInitialized ? 60001 : 60006, "");

            } else if (slot != null) {
                slot.getSlotId();
            }
            return;
        }

        AdEventReporter.reportRequest(slot, "ssp", biddingChain);

        slot.getUnitId();
        slot.getExpressViewWidth();
        // No custom parameters are added here, unlike the splash and rewarded requests.
        RequestParameters params = new RequestParameters.Builder().build();
        BaiduNativeManager mgr = new BaiduNativeManager(
                AdUnionTool.getAdTool().getContext(), slot.getUnitId());
        mgr.loadExpressAd(params, new BaiduNativeManager.ExpressAdListener() {
            // Fallback or listener error comes first. Then, outside a bidding chain, a 60007 error
            // is reported with "code:message" detail. Exceptions from these calls are dropped.
            public final void onNativeFail(int code, String message, ExpressResponse response) {
                try {
                    if (hook != null && !hook.isFinished()) {
                        hook.tryNextSdk("ssp");
                    } else if (listener != null) {
                        listener.onError(code, message);
                    }
                    if (!biddingChain) {
                        AdEventReporter.reportError(slot, "ssp", 60007, code + ":" + message);
                    }
                } catch (Exception ignored) {
                }
            }

            public final void onNativeLoad(List<ExpressResponse> responses) {
                // A null or empty list counts as a failure even though the SDK called the success
                // path. A 60008 load failure is reported here whatever biddingChain is.
                if (responses == null || responses.size() == 0) {
                    if (hook != null && !hook.isFinished()) {
                        hook.tryNextSdk("ssp");
                    } else if (listener != null) {
                        listener.onError(-1, "请求SSP信息流模版广告无返回数据");
                    }
                    AdEventReporter.reportError(slot.getSlotId(), "ssp", 60008, "");
                    return;
                }
                List<UnionFeedAd> feedList = new ArrayList<>();
                // One AdInfo is built per response. When wf_switch is "2", each is priced from
                // that response's own ECPM level, so ads in one batch can carry different cpm
                // values.
                for (int i = 0; i < responses.size(); i++) {
                    AdInfo adInfo = AdInfo.createExpressFeed(
                            slot.getSlotId(), slot.getUnitId(), responses.get(i));
                    adInfo.slotInfo = slotExtra;
                    adInfo.appInfo = slot.getAppInfo();
                    adInfo.webInfo = slot.getWebInfo();
                    adInfo.templateId = slot.getTemplate();
                    adInfo.width = slot.getExpressViewWidth();
                    adInfo.height = slot.getExpressViewHeight();
                    try {
                        if ("2".equals(slot.getWf_switch())) {
                            adInfo.price = Integer.parseInt(responses.get(i).getECPMLevel());
                            adInfo.cpm = String.format("%.2f", Float.parseFloat(responses.get(i).getECPMLevel()) / 100).replace(",", ".");
                            adInfo.ecpmLevel = responses.get(i).getECPMLevel();
                        } else {
                            adInfo.cpm = slot.getCpm();
                        }
                    } catch (Exception e) {
                        // On a parse failure cpm keeps whatever AdInfo.createExpressFeed set,
                        // because no slot-cpm fallback is assigned in this catch.
                        e.getMessage();
                    }

                    adInfo.wfSwitch = slot.getWf_switch();
                    adInfo.wfSort = slot.getWf_sort();
                    adInfo.validTime = slot.getValid_time();
                    adInfo.rtyCount = slot.getRty_cn();

                    // Feed ads are built and reported as loaded even with no listener. They are
                    // only collected into the list when a listener exists to receive them.
                    UnionFeedAd feedAd = new UnionFeedAdImpl(responses.get(i), adInfo, biddingChain, slot);
                    if (listener != null) {
                        feedList.add(feedAd);
                    }
                    AdEventReporter.reportLoaded(adInfo);
                    adInfo.fetchTime = 0L;
                    // The preload report is skipped inside a bidding chain, the same rule as the
                    // error reports.
                    if (!biddingChain) {
                        AdEventReporter.reportCache(adInfo);
                    }
                }
                // The listener receives every response in a single call, in the order the SDK
                // returned them.
                if (listener != null) {
                    listener.onLoad(feedList);
                }
            }


            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            // Same handling as onNativeFail: fallback or listener error, then the 60007 report
            // outside a bidding chain.
            @Override
            public void onNoAd(int i, String s, ExpressResponse expressResponse) {
                try {
                    if (hook != null && !hook.isFinished()) {
                        hook.tryNextSdk("ssp");
                    } else if (listener != null) {
                        listener.onError(i, s);
                    }
                    if (!biddingChain) {
                        AdEventReporter.reportError(slot, "ssp", 60007, i + ":" + s);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    /**
     * Loads self-rendered feed ads for a direct listener. It checks only for a null slot, not
     * sdkInitialized, and reports that failure with slot id 0 and code 60001 whatever biddingChain
     * is. Responses are wrapped as in loadExpressFeed but built with createNativeFeed, and no
     * preload report is sent.
     */
    public static void loadNativeFeed(UnionAdSlot slot,
            UnionFeedAd.UnionFeedAdListener listener,
            AdChain hook, String slotExtra, boolean biddingChain) {
        if (slot == null) {
            if (listener != null) {
                listener.onError(60001, "请求SSP信息流广告错误");
            }
            long slotId = slot == null ? 0L : slot.getSlotId();
            AdEventReporter.reportError(slotId, "ssp", 60001, "");
            return;
        }
        AdEventReporter.reportStart(slot, "ssp");


        RequestParameters params = new RequestParameters.Builder().build();

        BaiduNativeManager mgr = new BaiduNativeManager(
                AdUnionTool.getAdTool().getContext(), slot.getUnitId());
        mgr.loadFeedAd(params, new BaiduNativeManager.FeedAdListener() {

            // Fallback or listener error, then a 60007 report outside a bidding chain. There is no
            // surrounding try here, unlike the express variant.
            public final void onNativeFail(int code, String message, NativeResponse response) {
                if (hook != null && !hook.isFinished()) {
                    hook.tryNextSdk("ssp");
                } else if (listener != null) {
                    listener.onError(code, message);
                }
                if (!biddingChain) {
                    AdEventReporter.reportError(slot, "ssp", 60007, code + ":" + message);
                }
            }

            public final void onNativeLoad(List<NativeResponse> responses) {
                // An empty result falls back or reports -1 to the listener, and a 60008 load
                // failure is always reported.
                if (responses == null || responses.size() == 0) {
                    if (hook != null && !hook.isFinished()) {
                        hook.tryNextSdk("ssp");
                    } else if (listener != null) {
                        listener.onError(-1, "请求SSP信息流模版广告无返回数据");
                    }
                    AdEventReporter.reportError(slot.getSlotId(), "ssp", 60008, "");
                    return;
                }
                List<UnionFeedAd> feedList = new ArrayList<>();
                // Each response gets its own AdInfo and UnionFeedAdImpl. Pricing follows the same
                // wf_switch "2" rule as the express feed.
                for (int i = 0; i < responses.size(); i++) {
                    AdInfo adInfo = AdInfo.createNativeFeed(
                            slot.getSlotId(), slot.getUnitId(), responses.get(i));
                    adInfo.slotInfo = slotExtra;
                    adInfo.appInfo = slot.getAppInfo();
                    adInfo.webInfo = slot.getWebInfo();
                    adInfo.templateId = slot.getTemplate();
                    adInfo.width = slot.getExpressViewWidth();
                    adInfo.height = slot.getExpressViewHeight();
                    try {
                        if ("2".equals(slot.getWf_switch())) {
                            adInfo.price = Integer.parseInt(responses.get(i).getECPMLevel());
                            adInfo.cpm = String.format("%.2f", Float.parseFloat(responses.get(i).getECPMLevel()) / 100).replace(",", ".");
                            adInfo.ecpmLevel = responses.get(i).getECPMLevel();
                        } else {
                            adInfo.cpm = slot.getCpm();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    adInfo.wfSwitch = slot.getWf_switch();
                    adInfo.wfSort = slot.getWf_sort();
                    adInfo.validTime = slot.getValid_time();
                    adInfo.rtyCount = slot.getRty_cn();

                    UnionFeedAd feedAd = new UnionFeedAdImpl(responses.get(i), adInfo, biddingChain, slot);
                    if (listener != null) {
                        feedList.add(feedAd);
                    }
                    AdEventReporter.reportLoaded(adInfo);
                    feedAd.toString();
                }
                // All wrapped responses reach the listener in one call.
                if (listener != null) {
                    listener.onLoad(feedList);
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            // Same handling as onNativeFail.
            @Override
            public void onNoAd(int i, String s, NativeResponse nativeResponse) {
                if (hook != null && !hook.isFinished()) {
                    hook.tryNextSdk("ssp");
                } else if (listener != null) {
                    listener.onError(i, s);
                }
                if (!biddingChain) {
                    AdEventReporter.reportError(slot, "ssp", 60007, i + ":" + s);
                }
            }

            @Override
            public void onLpClosed() {

            }

        });
    }


    /**
     * Loads a self-rendered feed ad for the config-driven full-screen path. config.preload
     * selects the mode. When it is true, results go to chain.onAdLoaded and failure and
     * preload reports are suppressed. When it is false, results go to fullScreenListener.onLoad. A
     * null config returns silently with nothing reported.
     */
    public static void loadFeedSelfRender(UnionAdSlot slot, AdRequestConfig config) {

        if (config == null) {
            return;
        }
        // A missing slot or an SDK that isn't ready sends 60006 to the full-screen listener. The failure
        // report, sent only when preload is false, uses 60001 if only the slot was missing.
        if (slot == null || !sdkInitialized) {
            if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(60006, "请求SSP自渲染全屏信息流广告错误");
            }
            if (!config.preload) {
                long slotId = slot == null ? 0L : slot.getSlotId();
                AdEventReporter.reportError(slotId, "ssp",
                        sdkInitialized ? 60001 : 60006, "");

            } else if (slot != null) {
                slot.getSlotId();
            }

            return;
        }
        AdEventReporter.reportRequest(slot, "ssp", config.preload);
        slot.getUnitId();
        RequestParameters params = new RequestParameters.Builder().build();
        BaiduNativeManager mgr = new BaiduNativeManager(
                AdUnionTool.getAdTool().getContext(), slot.getUnitId());
        mgr.loadFeedAd(params, new BaiduNativeManager.FeedAdListener() {

            // The error is first offered to chain.onLoadError. When that returns
            // false, the chain falls back and the full-screen listener is not told. When it returns true, or
            // there is no chain, the full-screen listener gets the raw error.
            public final void onNativeFail(int code, String message, NativeResponse response) {
                if (!config.preload) {
                    AdEventReporter.reportError(slot, "ssp", 60007, code + ":" + message);
                }
                if (config.chain != null && !config.chain.onLoadError(code, message)) {
                    config.chain.tryNextSdk("ssp");
                    return;
                }
                if (config.fullScreenListener != null) {
                    config.fullScreenListener.onError(code, message);
                }
            }

            public final void onNativeLoad(List<NativeResponse> responses) {
                // Only the first response is used, even when the SDK returns several.
                int count = 1;
                // The empty case checks isFinished() rather than onLoadError, and always reports
                // a 60008 load failure.
                if (responses == null || responses.isEmpty()) {
                    if (config.chain != null && !config.chain.isFinished()) {
                        config.chain.tryNextSdk("ssp");
                    } else if (config.fullScreenListener != null) {
                        config.fullScreenListener.onError(-1, "SSP自渲染全屏信息流无返回数据");
                    }
                    AdEventReporter.reportError(slot.getSlotId(), "ssp", 60008, "");
                    return;
                }
                for (int idx = 0; idx < count; idx++) {
                    NativeResponse bdAd = responses.get(idx);
                    AdInfo adInfo = AdInfo.createNativeFeed(
                            slot.getSlotId(), slot.getUnitId(), bdAd);
                    adInfo.slotInfo = config.adSlotInfo;
                    adInfo.appInfo = slot.getAppInfo();
                    adInfo.webInfo = slot.getWebInfo();
                    try {
                        // Same hundredths-to-cpm conversion as elsewhere, with an explicit
                        // empty-level check that falls back to the slot cpm. Here the catch also
                        // restores the slot cpm, so cpm is always set after this block.
                        if ("2".equals(slot.getWf_switch())) {
                            String ecpm = bdAd.getECPMLevel();
                            if (!TextUtils.isEmpty(ecpm)) {
                                adInfo.price = Integer.parseInt(ecpm);
                                String cpm = String.format("%.2f", Float.parseFloat(ecpm) / 100).replace(",", ".");
                                adInfo.cpm = cpm;
                                adInfo.ecpmLevel = ecpm;
                            } else {
                                adInfo.cpm = slot.getCpm();
                            }
                        } else {
                            adInfo.cpm = slot.getCpm();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        adInfo.cpm = slot.getCpm();
                    }
                    adInfo.wfSwitch = slot.getWf_switch();
                    adInfo.wfSort = slot.getWf_sort();
                    adInfo.validTime = slot.getValid_time();
                    adInfo.rtyCount = slot.getRty_cn();
                    // bidFlag is set to "1", as in loadSplash and loadFullScreenVideo.
                    // reqCount, isForce and adOnlineStatus are copied from the slot in addition to
                    // the common fields.
                    adInfo.bidFlag = "1";


                    // Fetch time is measured from the slot's start and zeroed after the loaded
                    // report.
                    adInfo.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                    adInfo.reqCount = slot.getReq_count();
                    adInfo.isForce = slot.isIs_force();
                    adInfo.adOnlineStatus = slot.getAd_online_staus();

                    UnionAdWrapper wrapper = new UnionAdWrapper(bdAd, adInfo);


                    AdEventReporter.reportLoaded(adInfo);

                    adInfo.fetchTime = 0L;
                    if (!config.preload) {
                        AdEventReporter.reportCache(adInfo);
                    }

                    // The chain receives the wrapper only when it exists and preload is true.
                    // Otherwise the full-screen listener gets it, so with preload false any chain is
                    // bypassed.
                    if (config.chain != null && config.preload) {
                        config.chain.onAdLoaded(wrapper);
                    } else if (config.fullScreenListener != null) {
                        config.fullScreenListener.onLoad(wrapper);
                    }

                }
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            // Same handling as onNativeFail: report unless preload, then onLoadError or fallback,
            // else full-screen listener error.
            @Override
            public void onNoAd(int i, String s, NativeResponse nativeResponse) {

                if (!config.preload) {
                    AdEventReporter.reportError(slot, "ssp", 60007, i + ":" + s);
                }
                if (config.chain != null && !config.chain.onLoadError(i, s)) {
                    config.chain.tryNextSdk("ssp");
                    return;
                }
                if (config.fullScreenListener != null) {
                    config.fullScreenListener.onError(i, s);
                }
            }

            @Override
            public void onLpClosed() {

            }


        });
    }

    /**
     * Loads a splash ad for a direct listener, working on a clone of the slot. A null slot or a
     * failing clone both leave cp null and produce error 60001 with slot id 0. timeout is passed
     * to the SDK as the "timeout" extra. An exception while building or starting the request ends
     * the load like onAdFailed, without the report.
     */
    public static void loadSplashWithListener(UnionAdSlot slot,
            final UnionSplashAd.UnionSplashAdListener listener, final AdChain hook,
            final String slotExtra, long timeout, final boolean biddingChain) {
        UnionAdSlot cp = null;
        try {
            cp = slot.clone();
        } catch (Exception ignored) {
        }
        if (cp == null) {
            if (listener != null) {
                listener.onError(60001, "请求百度开屏广告错误");
            }
            long slotId = cp == null ? 0L : cp.getSlotId();
            AdEventReporter.reportError(slotId, "ssp", 60001, "");
            return;
        }
        try {
            AdEventReporter.reportStart(cp, "ssp");
            cp.getUnitId();
            // The callbacks read this final copy of the clone, never the caller's slot.
            final UnionAdSlot finalCp = cp;
            final UnionSplashAd splashAd2 = new SplashAdWrapper("ssp");
            SplashInteractionListener adListener = new SplashInteractionListener() {
                // showTime is stored in onAdPresent and read in onAdExposed. clickReported makes
                // the click-win report happen at most once for this splash.
                long showTime = 0L;
                boolean clickReported;

                @Override
                public void onADLoaded() {
                }

                @Override
                public void onAdCacheFailed() {
                }

                // Reports the time elapsed since onAdPresent stored showTime. The show itself is
                // reported in onAdPresent.
                @Override
                public void onAdExposed() {
                    long dur = System.currentTimeMillis() - showTime;
                    AdEventReporter.reportPlayDuration(splashAd2.getAdInfo(), dur);
                }

                @Override
                public void onAdClick() {
                    if (splashAd2.getInteractionListener() != null) {
                        splashAd2.getInteractionListener().onAdClick(null);
                    }
                    AdEventReporter.reportClick(splashAd2.getAdInfo());
                    if (splashAd2.getAdInfo() != null && splashAd2.getAdInfo().appAd && !clickReported) {
                        AdEventReporter.reportAppClick(splashAd2.getAdInfo());
                        GdtAdHelper.reportClick(splashAd2.getAdInfo().pkgName, splashAd2.getAdInfo());
                        clickReported = true;
                    }
                }

                // Builds the splash AdInfo from the SDK ad held in the wrapper. The catch has no
                // fallback, so a level that fails to parse leaves cpm as createSplash set it. No
                // preload report is sent, and the listener receives the SplashAdWrapper itself.
                @Override
                public void onAdCacheSuccess() {

                    AdInfo adInfo = AdInfo.createSplash(
                            finalCp.getSlotId(), finalCp.getUnitId(), splashAd2.getBdSplashAd());
                    adInfo.slotInfo = slotExtra;
                    try {
                        if ("2".equals(finalCp.getWf_switch())) {
                            adInfo.price = Integer.parseInt(splashAd2.getBdSplashAd().getECPMLevel());
                            adInfo.cpm = String.format("%.2f", Float.parseFloat(splashAd2.getBdSplashAd().getECPMLevel()) / 100).replace(",", ".");
                            adInfo.ecpmLevel = splashAd2.getBdSplashAd().getECPMLevel();
                        } else {
                            adInfo.cpm = finalCp.getCpm();
                        }
                    } catch (Exception ignored) {
                    }


                    adInfo.wfSort = finalCp.getWf_sort();
                    adInfo.wfSwitch = finalCp.getWf_switch();

                    adInfo.appInfo = finalCp.getAppInfo();
                    adInfo.webInfo = finalCp.getWebInfo();
                    adInfo.unitId = finalCp.getUnitId();
                    adInfo.validTime = finalCp.getValid_time();
                    // Fetch time is attached for the loaded report and zeroed immediately after
                    // it.
                    adInfo.fetchTime = System.currentTimeMillis() - finalCp.getStartFetchTime();
                    splashAd2.setAdInfo(adInfo);

                    AdEventReporter.reportLoaded(adInfo);
                    adInfo.fetchTime = 0L;

                    if (listener != null) {
                        listener.onLoad(splashAd2);
                    }
                    "2".equals(adInfo.wfSwitch);

                }

                // Dismissal is reported and forwarded to the interaction listener as onAdTimeOver.
                @Override
                public void onAdDismissed() {
                    AdEventReporter.reportTimeOver(splashAd2.getAdInfo());
                    if (splashAd2.getInteractionListener() != null) {
                        splashAd2.getInteractionListener().onAdTimeOver();
                    }
                }

                @Override
                public void onAdPresent() {
                    showTime = System.currentTimeMillis();
                    if (splashAd2.getInteractionListener() != null) {
                        splashAd2.getInteractionListener().onAdShow(null);
                    }
                    AdEventReporter.reportShow(splashAd2.getAdInfo());
                }

                // Closing the landing page is treated as a skip. It is reported as a skip and
                // forwarded as onAdSkip, the same as onAdSkip below.
                @Override
                public void onLpClosed() {
                    AdEventReporter.reportSkip(splashAd2.getAdInfo());
                    if (splashAd2.getInteractionListener() != null) {
                        splashAd2.getInteractionListener().onAdSkip();
                    }
                }

                // The error report is skipped in a bidding chain. Without a fallback, the listener
                // sees code 1 with the SDK's reason appended.
                @Override
                public void onAdFailed(String reason) {
                    if (!biddingChain) {
                        AdEventReporter.reportError(finalCp, "ssp", 60007, reason);
                    }
                    if (hook != null && !hook.isFinished()) {
                        hook.tryNextSdk("ssp");
                    } else if (listener != null) {
                        listener.onError(1, "请求ssp开屏广告失败 " + reason);
                    }
                }

                @Override
                public void onAdSkip() {
                    AdEventReporter.reportSkip(splashAd2.getAdInfo());
                    if (splashAd2.getInteractionListener() != null) {
                        splashAd2.getInteractionListener().onAdSkip();
                    }
                }
            };


            // timeout is the caller's value as a string. The other two extras are fixed "true"
            // flags.
            RequestParameters.Builder paramsBuilder = new RequestParameters.Builder();
            paramsBuilder.addExtra("timeout", String.valueOf(timeout));
            paramsBuilder.addExtra("displayDownloadInfo", "true");
            paramsBuilder.addExtra("use_dialog_frame", "true");


            // The request size is the screen width from getScreenWidthDp and the screen height in
            // px converted by px2dip, both truncated to int. A height of 780.6 becomes 780.
            float screenWidth = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
            int screenHeightPx = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
            float screenHeightDp = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), screenHeightPx);

            int bdWidth = (int) screenWidth;
            int bdHeight = (int) screenHeightDp;
            paramsBuilder.setWidth(bdWidth);
            paramsBuilder.setHeight(bdHeight);
            RequestParameters params = paramsBuilder.build();

            // The listener is supplied at construction on the current non-ad activity. The wrapper
            // holds the SDK ad before load(), because onAdCacheSuccess reads it back through
            // getBdSplashAd.
            SplashAd bdSplashAd = new SplashAd(
                    UnionActivityUtils.getInstance().getCurrentNotAdActivity(),
                    cp.getUnitId(), params, adListener);

            splashAd2.setBdSplashAd(bdSplashAd);

            bdSplashAd.load();
        } catch (Exception e) {
            if (hook != null && !hook.isFinished()) {
                hook.tryNextSdk("ssp");
            } else if (listener != null) {
                listener.onError(1, "请求ssp开屏广告失败 " + e.getMessage());
            }
        }
    }

    /**
     * Loads a splash ad for the config-driven path, wrapping it in a UnionAdWrapper. It does not
     * check sdkInitialized. Dismissal, landing-page close and skip all end the same way: a report,
     * onRewardVerify(true, 0, ""), AdLifecycleHelper.onAdClosed, and renderListener.onRenderFail
     * with a reason naming the callback.
     */
    public static void loadSplash(UnionAdSlot slot, AdRequestConfig config) {

        if (config == null) {
            return;
        }
        if (slot == null) {
            if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(60001, "请求百度开屏广告错误");
            }

            long slotId = slot == null ? 0L : slot.getSlotId();
            AdEventReporter.reportError(slotId, "ssp", 60001, "");
            return;
        }
        try {
            String key = slot.getSlotId() + "" + " unitId:" + slot.getUnitId();
            AdEventReporter.reportStart(slot, "ssp");

            // The wrapper starts with no ad. The SDK splash is stored in sspSplashAd just before
            // load(), and onAdCacheSuccess reads it from there.
            final UnionAdWrapper wrapper = new UnionAdWrapper(null, "ssp");
            SplashInteractionListener adListener = new SplashInteractionListener() {
                long showTime = 0L;
                boolean clickReported;

                @Override
                public void onADLoaded() {
                }

                @Override
                public void onAdCacheFailed() {
                }

                @Override
                public void onAdExposed() {
                    long dur = System.currentTimeMillis() - showTime;
                    AdEventReporter.reportPlayDuration(wrapper.getAdInfo(), dur);
                }

                // A splash click is forwarded as onAdVideoBarClick. The click-win report and
                // download registration happen once, and only when appAd is set.
                @Override
                public void onAdClick() {
                    if (wrapper.getAdInteractionListener() != null) {
                        wrapper.getAdInteractionListener().onAdVideoBarClick();
                    }
                    AdEventReporter.reportClick(wrapper.getAdInfo());

                    if (wrapper.getAdInfo() != null && wrapper.getAdInfo().appAd && !clickReported) {
                        AdEventReporter.reportAppClick(wrapper.getAdInfo());
                        GdtAdHelper.reportClick(wrapper.getAdInfo().pkgName, wrapper.getAdInfo());
                        clickReported = true;
                    }

                }

                // Builds the AdInfo as loadSplashWithListener does, but takes slotInfo from
                // config.adSlotInfo, sets bidFlag "1", and sends a preload report when preload
                // is false.
                @Override
                public void onAdCacheSuccess() {

                    AdInfo adInfo = AdInfo.createSplash(
                            slot.getSlotId(), slot.getUnitId(), wrapper.sspSplashAd);
                    adInfo.slotInfo = config.adSlotInfo;

                    try {
                        if ("2".equals(slot.getWf_switch())) {
                            adInfo.price = Integer.parseInt(wrapper.sspSplashAd.getECPMLevel());
                            adInfo.cpm = String.format("%.2f", Float.parseFloat(wrapper.sspSplashAd.getECPMLevel()) / 100).replace(",", ".");
                            adInfo.ecpmLevel = wrapper.sspSplashAd.getECPMLevel();
                        } else {
                            adInfo.cpm = slot.getCpm();
                        }
                    } catch (Exception ignored) {
                    }


                    adInfo.wfSort = slot.getWf_sort();
                    adInfo.wfSwitch = slot.getWf_switch();

                    adInfo.appInfo = slot.getAppInfo();
                    adInfo.bidFlag = "1";
                    adInfo.webInfo = slot.getWebInfo();
                    adInfo.unitId = slot.getUnitId();
                    adInfo.validTime = slot.getValid_time();
                    adInfo.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();

                    wrapper.setAdInfo(adInfo);
                    AdEventReporter.reportLoaded(adInfo);
                    adInfo.fetchTime = 0L;

                    if (!config.preload) {
                        AdEventReporter.reportCache(adInfo);
                    }
                    boolean hasCpm = "2".equals(adInfo.wfSwitch);

                    // Delivered to the chain only with preload true. Otherwise it goes to the
                    // full-screen listener.
                    if (config.chain != null && config.preload) {
                        config.chain.onAdLoaded(wrapper);
                    } else if (config.fullScreenListener != null) {
                        config.fullScreenListener.onLoad(wrapper);
                    }

                }

                // Dismissal reports both dismiss and close. The interaction listener is then told
                // the ad closed and the reward is verified, so dismissal always yields a verified
                // reward of 0.
                @Override
                public void onAdDismissed() {
                    AdEventReporter.reportTimeOver(wrapper.getAdInfo());
                    AdEventReporter.reportClose(wrapper.getAdInfo());
                    if (wrapper.getAdInteractionListener() != null) {
                        wrapper.getAdInteractionListener().onAdClose();
                        wrapper.getAdInteractionListener().onRewardVerify(true, 0, "");
                    }
                    AdLifecycleHelper.onAdClosed(wrapper.getAdInfo());
                    if (wrapper.renderListener != null) {
                        wrapper.renderListener.onRenderFail("ssp onAdDismissed");
                    }
                }

                @Override
                public void onAdPresent() {
                    showTime = System.currentTimeMillis();
                    if (wrapper.getAdInteractionListener() != null) {
                        wrapper.getAdInteractionListener().onAdShow();
                    }
                    AdEventReporter.reportShow(wrapper.getAdInfo());
                }

                // Landing-page close ends the splash exactly like dismissal, except that no
                // dismiss report is sent.
                @Override
                public void onLpClosed() {

                    AdEventReporter.reportClose(wrapper.getAdInfo());

                    if (wrapper.getAdInteractionListener() != null) {
                        wrapper.getAdInteractionListener().onAdClose();
                        wrapper.getAdInteractionListener().onRewardVerify(true, 0, "");
                    }
                    AdLifecycleHelper.onAdClosed(wrapper.getAdInfo());
                    if (wrapper.renderListener != null) {
                        wrapper.renderListener.onRenderFail("ssp onLpClosed");
                    }
                }

                // The error report is skipped when preload is set. The fallback is taken when a
                // chain exists without one, and otherwise the full-screen listener gets code 1 plus the
                // reason.
                @Override
                public void onAdFailed(String reason) {

                    if (!config.preload) {
                        AdEventReporter.reportError(slot, "ssp", 60007, reason);
                    }

                    if (config.chain != null && !config.chain.isFinished()) {
                        config.chain.tryNextSdk("ssp");
                    } else if (config.fullScreenListener != null) {
                        config.fullScreenListener.onError(1, "请求ssp开屏广告失败 " + reason);
                    }
                }


                // A skip reports, forwards onSkippedVideo and a verified reward, then finishes the
                // ad like the other end paths.
                @Override
                public void onAdSkip() {
                    AdEventReporter.reportSkip(wrapper.getAdInfo());

                    if (wrapper.getAdInteractionListener() != null) {
                        wrapper.getAdInteractionListener().onSkippedVideo();
                        wrapper.getAdInteractionListener().onRewardVerify(true, 0, "");
                    }
                    AdLifecycleHelper.onAdClosed(wrapper.getAdInfo());
                    if (wrapper.renderListener != null) {
                        wrapper.renderListener.onRenderFail("ssp onAdSkip");
                    }
                }
            };


            // No timeout extra is added here, unlike loadSplashWithListener.
            RequestParameters.Builder paramsBuilder = new RequestParameters.Builder();
            paramsBuilder.addExtra("displayDownloadInfo", "true");
            paramsBuilder.addExtra("use_dialog_frame", "true");

            float screenWidth = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
            int screenHeightPx = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
            float screenHeightDp = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), screenHeightPx);



            int bdWidth = (int) screenWidth;
            int bdHeight = (int) screenHeightDp;
            paramsBuilder.setWidth(bdWidth);
            paramsBuilder.setHeight(bdHeight);
            RequestParameters params = paramsBuilder.build();

            SplashAd bdSplashAd = new SplashAd(
                    UnionActivityUtils.getInstance().getCurrentNotAdActivity(),
                    slot.getUnitId(), params, adListener);


            wrapper.sspSplashAd = bdSplashAd;

            bdSplashAd.load();
        } catch (Exception e) {
            // A setup exception is reported and ends the load like onAdFailed.
            e.getMessage();
            if (!config.preload) {
                AdEventReporter.reportError(slot, "ssp", 60007, e.getMessage());
            }
            if (config.chain != null && !config.chain.isFinished()) {
                config.chain.tryNextSdk("ssp");
            } else if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(1, "请求ssp开屏广告失败 " + e.getMessage());
            }
        }
    }

    /**
     * Loads template feed ads for the config-driven full-screen path, with the same null and
     * readiness checks as loadFeedSelfRender. Every response becomes its own UnionAdWrapper and is
     * delivered separately. When a chain exists, the full-screen listener is never told of an
     * error, whether onLoadError returns true or false.
     */
    public static void loadFullScreenExpress(UnionAdSlot slot, AdRequestConfig config) {

        if (config == null) {
            return;
        }
        if (slot == null || !sdkInitialized) {
            if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(60006, "请求ssp全屏信息流广告错误");
            }
            if (!config.preload) {
                long slotId = slot == null ? 0L : slot.getSlotId();
                AdEventReporter.reportError(slotId, "ssp",
                        sdkInitialized ? 60001 : 60006, "");

            } else if (slot != null) {
                slot.getSlotId();
            }

            return;
        }
        AdEventReporter.reportRequest(slot, "ssp", config.preload);


        slot.getUnitId();
        slot.getExpressViewWidth();
        RequestParameters params = new RequestParameters.Builder().build();
        BaiduNativeManager mgr = new BaiduNativeManager(
                AdUnionTool.getAdTool().getContext(), slot.getUnitId());
        mgr.loadExpressAd(params, new BaiduNativeManager.ExpressAdListener() {
            public final void onNativeFail(int code, String message, ExpressResponse response) {
                try {
                    if (!config.preload) {
                        AdEventReporter.reportError(slot, "ssp", 60007, code + ":" + message);
                    }
                    // onLoadError decides first. A false answer triggers the fallback, and a true
                    // answer ends handling there.
                    if (config.chain != null) {
                        if (!config.chain.onLoadError(code, message)) {
                            config.chain.tryNextSdk("ssp");
                        }
                    } else if (config.fullScreenListener != null) {
                        config.fullScreenListener.onError(code, message);
                    }
                } catch (Exception ignored) {
                }
            }

            public final void onNativeLoad(List<ExpressResponse> responses) {
                // Empty results go through onLoadError with code -1 and the same fallback rule. A
                // 60008 load failure is always reported.
                if (responses == null || responses.size() == 0) {
                    if (config.chain != null) {
                        if (!config.chain.onLoadError(-1, "请求SSP模板信息流广告无返回数据")) {
                            config.chain.tryNextSdk("ssp");
                        }
                    } else if (config.fullScreenListener != null) {
                        config.fullScreenListener.onError(-1, "请求SSP模板信息流广告无返回数据");
                    }
                    AdEventReporter.reportError(slot.getSlotId(), "ssp", 60008, "");
                    return;
                }
                // Unlike loadFeedSelfRender, every response is processed, so the chain or
                // full-screen listener may receive several wrappers from one request.
                for (int idx = 0; idx < responses.size(); idx++) {
                    ExpressResponse bdAd = responses.get(idx);
                    AdInfo adInfo = AdInfo.createExpressFeed(
                            slot.getSlotId(), slot.getUnitId(), bdAd);
                    adInfo.slotInfo = config.adSlotInfo;
                    adInfo.appInfo = slot.getAppInfo();
                    adInfo.webInfo = slot.getWebInfo();
                    adInfo.templateId = slot.getTemplate();
                    adInfo.width = slot.getExpressViewWidth();
                    adInfo.height = slot.getExpressViewHeight();
                    try {
                        if ("2".equals(slot.getWf_switch())) {
                            adInfo.price = Integer.parseInt(responses.get(idx).getECPMLevel());
                            adInfo.cpm = String.format("%.2f", Float.parseFloat(responses.get(idx).getECPMLevel()) / 100).replace(",", ".");
                            adInfo.ecpmLevel = responses.get(idx).getECPMLevel();
                        } else {
                            adInfo.cpm = slot.getCpm();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    adInfo.wfSwitch = slot.getWf_switch();
                    adInfo.wfSort = slot.getWf_sort();
                    adInfo.validTime = slot.getValid_time();
                    adInfo.rtyCount = slot.getRty_cn();

                    // The wrapper holds the ExpressResponse. The bidding methods later find it
                    // through sspExpressResponse.
                    UnionAdWrapper wrapper = new UnionAdWrapper(bdAd, adInfo);
                    AdEventReporter.reportLoaded(adInfo);
                    adInfo.fetchTime = 0L;

                    if (!config.preload) {
                        AdEventReporter.reportCache(adInfo);
                    }

                    // Chain delivery needs preload true. Otherwise the full-screen listener receives each
                    // wrapper.
                    if (config.chain != null && config.preload) {
                        config.chain.onAdLoaded(wrapper);
                    } else if (config.fullScreenListener != null) {
                        config.fullScreenListener.onLoad(wrapper);
                    }

                }
            }


            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            // Same handling as onNativeFail above.
            @Override
            public void onNoAd(int i, String s, ExpressResponse expressResponse) {
                try {
                    if (!config.preload) {
                        AdEventReporter.reportError(slot, "ssp", 60007, i + ":" + s);
                    }
                    if (config.chain != null) {
                        if (!config.chain.onLoadError(i, s)) {
                            config.chain.tryNextSdk("ssp");
                        }
                    } else if (config.fullScreenListener != null) {
                        config.fullScreenListener.onError(i, s);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    /**
     * Loads one rewarded video for the config-driven path. A null slot or an SDK that isn't ready
     * sends 60001 to config.rewardListener. When preload is set and AdCpmHelper already holds a
     * cached ad for this unit, no request is made and the chain is offered a 60007 error,
     * falling back if onLoadError returns false. Setup exceptions become an "ad_error_ssp" event
     * and end the load like onAdFailed.
     */
    public static void loadRewardVideo(UnionAdSlot slot, AdRequestConfig config) {

        if (config == null) {
            return;
        }
        if (slot == null || !sdkInitialized) {
            if (config.rewardListener != null) {
                config.rewardListener.onError(60001, "请求SSP激励视频广告错误");
            }
            long slotId = slot == null ? 0L : slot.getSlotId();
            AdEventReporter.reportError(slotId, "ssp", 60001, "");
            return;
        }

        // The request is fixed at a single ad.
        slot.setAdCount(1);

        // This cache check runs only on the preload path. Without a chain the method
        // just returns, and no callback is made.
        if (config.preload && AdCpmHelper.hasCachedAd(slot.getUnitId())) {
            if (config.chain != null && !config.chain.onLoadError(60007, slot.getUnitId() + "广告位已经存在缓存")) {
                config.chain.tryNextSdk("ssp");
            }
            return;
        }

        slot.getUnitId();

        try {
            AdEventReporter.reportRequest(slot, "ssp", config.preload);
            // The holder's sspRewardVideoAd is assigned right after construction and before load().
            // onAdLoaded, showRewardVideo callers and the bidding methods all reach the SDK ad
            // through it.
            final RewardVideoHolder wrapper = new RewardVideoHolder("ssp");
            RewardVideoAd sspRewardVideoAd = new RewardVideoAd(
                    UnionActivityUtils.getInstance().getCurrentNotAdActivity(),
                    slot.getUnitId(), new RewardVideoAd.RewardVideoAdListener() {

                // Stored in onAdShow and read in onAdClose for the duration report.
                long exposeTime = 0L;

                public void onAdLoaded() {
                    // Unlike the interstitial and splash loaders, the rewarded ad counts as loaded
                    // in onAdLoaded, with no separate cache callback.
                    AdInfo adInfo = AdInfo.createReward(slot.getSlotId(), slot.getUnitId(), wrapper.sspRewardVideoAd);

                    adInfo.slotInfo = config.adSlotInfo;

                    adInfo.appInfo = slot.getAppInfo();
                    adInfo.webInfo = slot.getWebInfo();
                    try {
                        if ("2".equals(slot.getWf_switch())) {
                            adInfo.price = Integer.parseInt(wrapper.sspRewardVideoAd.getECPMLevel());
                            adInfo.ecpmLevel = wrapper.sspRewardVideoAd.getECPMLevel();
                            adInfo.cpm = String.format("%.2f", Float.parseFloat(wrapper.sspRewardVideoAd.getECPMLevel()) / 100).replace(",", ".");

                        } else {

                            adInfo.cpm = slot.getCpm();
                        }
                    } catch (Exception ignored) {
                    }

                    adInfo.wfSwitch = slot.getWf_switch();
                    adInfo.wfSort = slot.getWf_sort();
                    adInfo.validTime = slot.getValid_time();

                    // Fetch time since the slot started, kept until the loaded report and then
                    // zeroed.
                    adInfo.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                    adInfo.reqCount = slot.getReq_count();
                    adInfo.rtyCount = slot.getRty_cn();
                    adInfo.isForce = slot.isIs_force();
                    adInfo.adWatchAgain = slot.getAdWatchAgain();

                    wrapper.setAdInfo(adInfo);

                    // AdCacheManager.isDuplicate compares this creative with what is cached for
                    // the slot. On the preload path a duplicate is reported as a duplicate, then
                    // offered to onLoadError or the fallback, and is never reported as loaded or
                    // delivered. Without preload a duplicate is delivered normally.
                    boolean formatMismatch = AdCacheManager.isDuplicate(slot.getSlotId(), wrapper.sspRewardVideoAd);
                    if (config.preload && formatMismatch) {
                        AdEventReporter.reportDuplicate(adInfo);
                        if (config.chain != null && !config.chain.onLoadError(60007, "请求SSP激励视频广告成功、存在相同的物料，不做缓存")) {
                            config.chain.tryNextSdk("ssp");
                        }
                        return;
                    }

                    AdEventReporter.reportLoaded(adInfo);

                    adInfo.fetchTime = 0L;

                    if (!config.preload) {
                        AdEventReporter.reportCache(adInfo);
                    }

                    // The chain gets the holder only on the preload path. Otherwise it goes to
                    // rewardListener.
                    if (config.chain != null && config.preload) {
                        config.chain.onAdLoaded(wrapper);
                    } else if (config.rewardListener != null) {
                        config.rewardListener.onLoad(wrapper);
                    }

                }

                // The show is reported before exposeTime is stored. The interaction listener is
                // then told, if present.
                @Override
                public void onAdShow() {
                    AdEventReporter.reportShow(wrapper.getAdInfo());
                    exposeTime = System.currentTimeMillis();
                    if (wrapper.getAdInteractionListener() != null) {
                        wrapper.getAdInteractionListener().onAdShow();
                    }
                    if (wrapper.getAdInfo() != null) {
                        Ak.c(wrapper.getAdInfo().adId);
                    }

                }

                // Every click is reported. When appAd is set, the ad is registered for
                // consumeCache and the click-win report is sent, on each qualifying click.
                // Exceptions here are swallowed.
                @Override
                public void onAdClick() {
                    try {
                        if (wrapper.getAdInteractionListener() != null) {
                            wrapper.getAdInteractionListener().onAdVideoBarClick();
                        }
                        AdEventReporter.reportClick(wrapper.getAdInfo());
                        if (wrapper.getAdInfo().appAd) {
                            BaiduAdLoader.registerAdWithKey(wrapper.getAdInfo().pkgName, wrapper.getAdInfo());
                            AdEventReporter.reportAppClick(wrapper.getAdInfo());
                        }
                    } catch (Exception ignored) {
                    }

                }

                // Close is reported, then duration since onAdShow. FeedDialogUtils.showAgainDialog
                // is then given the listener and AdInfo, and the lifecycle finish is signalled
                // last.
                @Override
                public void onAdClose(float v) {
                    try {
                        AdEventReporter.reportClose(wrapper.getAdInfo());
                        AdEventReporter.reportPlayDuration(wrapper.getAdInfo(), System.currentTimeMillis() - exposeTime);
                        FeedDialogUtils.showAgainDialog(wrapper.getAdInteractionListener(), wrapper.getAdInfo());
                        AdLifecycleHelper.onAdClosed(wrapper.getAdInfo());
                    } catch (Exception ignored) {
                    }


                }

                // Failures always carry code 60007 with the SDK reason. With a chain
                // present, rewardListener is never told, whether onLoadError returns true or
                // false.
                @Override
                public void onAdFailed(String reason) {
                    slot.getUnitId();

                    if (!config.preload) {
                        AdEventReporter.reportError(slot, "ssp", 60007, reason);
                    }
                    if (config.chain != null) {
                        if (!config.chain.onLoadError(60007, reason)) {
                            config.chain.tryNextSdk("ssp");
                            return;
                        }
                    } else if (config.rewardListener != null) {
                        config.rewardListener.onError(60007, reason);
                    }
                }

                // Completion is reported and forwarded as onVideoComplete.
                @Override
                public void playCompletion() {
                    AdEventReporter.reportVideoComplete(wrapper.getAdInfo());
                    if (wrapper.getAdInteractionListener() != null) {
                        wrapper.getAdInteractionListener().onVideoComplete();
                    }
                }

                @Override
                public void onVideoDownloadSuccess() {
                }

                @Override
                public void onVideoDownloadFailed() {
                }

                // The reward amount passed on is 2 when AdCacheLoader.secondIndex is set and 1
                // otherwise. verified is forwarded unchanged and also reported.
                @Override
                public void onRewardVerify(boolean verified, Map<String, Object> extraInfo) {

                    if (wrapper.getAdInteractionListener() != null) {
                        wrapper.getAdInteractionListener().onRewardVerify(verified, AdCacheLoader.secondIndex ? 2 : 1, 0, "");
                    }
                    AdEventReporter.reportReward(wrapper.getAdInfo(), verified);
                }

                // A skip is reported and forwarded as onSkippedVideo, with no reward call here.
                @Override
                public void onAdSkip(float v) {
                    AdEventReporter.reportSkip(wrapper.getAdInfo());

                    if (wrapper.getAdInteractionListener() != null) {
                        wrapper.getAdInteractionListener().onSkippedVideo();
                    }
                }

            }, false

            );
            wrapper.sspRewardVideoAd = sspRewardVideoAd;
            // The device id becomes the SDK user id. ExtraParamsUtils builds the extra info from
            // appId and the slot, so appId is null if initSdk has not yet reached setAppId.
            sspRewardVideoAd.setUserId(GlobalConfig.getDeviceId(AdTool.getAdTool().getContext()));
            sspRewardVideoAd.setExtraInfo(ExtraParamsUtils.getExtraParams(appId, slot));

            // A cached ad for this slot, if there is one, updates the static adnCode and winPrice
            // before they are read below. With no cache, values left from an earlier call stay in
            // effect.
            AdInfo cpmCache = AdCpmHelper.getCachedAd(slot.getSlotId());
            if (cpmCache != null) {
                applyCpmInfo(cpmCache);
            }
            RequestParameters.Builder reqBuilder = new RequestParameters.Builder();
            // OAID always goes under custom key "S". The cached network code and win price go
            // under "A" and "B" only when both are non-empty. A cached "gdt" ad with cpm "12.5"
            // sends A="3" and B="1250".
            reqBuilder.addCustExt("S", GlobalConfig.getOAID());
            if (!TextUtils.isEmpty(adnCode) && !TextUtils.isEmpty(winPrice)) {
                reqBuilder.addCustExt("A", adnCode).addCustExt("B", winPrice);
            }
            RequestParameters params = reqBuilder.build();
            sspRewardVideoAd.setRequestParameters(params);
            sspRewardVideoAd.load();
        } catch (Exception e) {
            // Setup failures are reported with slot id, "ssp" source and the exception message,
            // and the chain or listener is told as in onAdFailed.
            long slotId = slot.getSlotId();
            String msg = e.getMessage();
            Map<String, String> params = AdEventReporter.buildEventParams(null);
            params.put("slot_id", String.valueOf(slotId));
            params.put("source", "ssp");
            params.put("error_message", msg);

            ReportHandler.onEvent("ad_error_ssp", params);
            if (config.chain != null) {
                if (!config.chain.onLoadError(60007, msg)) {
                    config.chain.tryNextSdk("ssp");
                }
            } else if (config.rewardListener != null) {
                config.rewardListener.onError(60007, msg);
            }
        }
    }

    /**
     * Turns off the SDK's skip dialog before showing. With no SDK ad, a show failure is reported
     * instead.
     */
    public static void showRewardVideo(RewardVideoAd bdAd, AdInfo adInfo) {

        if (bdAd != null) {
            bdAd.setShowDialogOnSkip(false);
            bdAd.show();

        } else {
            AdEventReporter.reportShowFail(adInfo, "ssp");
        }
    }

    /**
     * Loads an express interstitial for the config-driven full-screen video path and stores it in
     * UnionAdWrapper.sspInterstitialAd. Load reports, pricing and delivery follow the other config
     * loaders. The close callback decides the reward from the play time, and clicks register the
     * ad for consumeCache.
     */
    public static void loadFullScreenVideo(UnionAdSlot slot, AdRequestConfig config) {


        if (slot == null || !sdkInitialized) {
            if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(60006, "请求ssp全屏插屏视频广告错误");
            }
            // With preload set the failure is not reported. Otherwise the code is 60001 if the
            // SDK was ready and 60006 if not.
            if (config.preload) {
                if (slot != null) {
                    slot.getSlotId();
                }
            } else {
                long slotId = slot == null ? 0L : slot.getSlotId();
                AdEventReporter.reportError(slotId, "ssp",
                        sdkInitialized ? 60001 : 60006, "");
            }

            return;
        }

        slot.setAdCount(1);
        slot.getUnitId();
        // preload doubles as the bidding flag passed to the start report.
        boolean isNative = config.preload;
        AdEventReporter.reportRequest(slot, "ssp", isNative);

        final UnionAdWrapper wrapper = new UnionAdWrapper(null, "ssp");

        final ExpressInterstitialListener innerListener = new ExpressInterstitialListener() {
            // showTime is set on exposure for the duration and reward decision at close.
            // clickReported limits the click-win report to one per ad.
            long showTime = 0L;
            boolean clickReported;

            @Override
            public void onADLoaded() {
                slot.getUnitId();
            }

            @Override
            public void onADExposed() {
                slot.getUnitId();
                showTime = System.currentTimeMillis();
                if (wrapper.getAdInteractionListener() != null) {
                    wrapper.getAdInteractionListener().onAdShow();
                }
                AdEventReporter.reportShow(wrapper.getAdInfo());
                if (wrapper.getAdInfo() != null) {
                    Ak.c(wrapper.getAdInfo().adId);
                }
            }

            @Override
            public void onAdClick() {
                try {
                    slot.getUnitId();
                    if (wrapper.getAdInteractionListener() != null) {
                        wrapper.getAdInteractionListener().onAdVideoBarClick();
                    }
                    AdEventReporter.reportClick(wrapper.getAdInfo());
                    // The click-win report and registerAdWithKey run once, and only when
                    // appAd is set. The registration lets consumeCache report this ad as
                    // used later.
                    if (wrapper.getAdInfo() != null && wrapper.getAdInfo().appAd && !clickReported) {
                        AdEventReporter.reportAppClick(wrapper.getAdInfo());
                        BaiduAdLoader.registerAdWithKey(wrapper.getAdInfo().pkgName, wrapper.getAdInfo());
                        clickReported = true;
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onADExposureFailed() {
                slot.getUnitId();
            }

            // Unlike loadFullScreenExpress, this uses isFinished() rather than onLoadError to
            // decide between the fallback and the full-screen listener error.
            @Override
            public void onAdFailed(int errorCode, String reason) {
                try {
                    slot.getUnitId();
                    if (!config.preload) {
                        AdEventReporter.reportError(slot, "ssp", 60007, errorCode + ":" + reason);
                    }
                    if (config.chain != null && !config.chain.isFinished()) {
                        config.chain.tryNextSdk("ssp");
                    } else if (config.fullScreenListener != null) {
                        config.fullScreenListener.onError(errorCode, reason);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onAdClose() {
                slot.getUnitId();
                try {
                    // Play time is measured from the exposure callback.
                    // AdCacheManager.isRewardValid decides from it whether the close earns the
                    // reward.
                    long playTime = System.currentTimeMillis() - showTime;
                    AdEventReporter.reportPlayDuration(wrapper.getAdInfo(), playTime);
                    AdEventReporter.reportClose(wrapper.getAdInfo());
                    AdEventReporter.reportVideoComplete(wrapper.getAdInfo());
                    boolean reward = AdCacheManager.isRewardValid(wrapper.getAdInfo(), playTime);
                    if (reward) {
                        AdEventReporter.reportReward(wrapper.getAdInfo());
                    }
                    // The listener order is fixed: onVideoComplete, then onRewardVerify with the
                    // computed result, then onAdClose.
                    if (wrapper.getAdInteractionListener() != null) {
                        wrapper.getAdInteractionListener().onVideoComplete();
                        wrapper.getAdInteractionListener().onRewardVerify(reward, 0, "");
                        wrapper.getAdInteractionListener().onAdClose();
                    }
                    AdLifecycleHelper.onAdClosed(wrapper.getAdInfo());
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onLpClosed() {
                slot.getUnitId();
            }

            // Same AdInfo build as loadInteraction, plus adOnlineStatus, reqCount, isForce and
            // bidFlag. The SDK ad is read from wrapper.sspInterstitialAd, which is set before
            // load().
            @Override
            public void onAdCacheSuccess() {
                // 构建广告信息
                AdInfo adInfo = AdInfo.createInteraction(slot.getSlotId(), slot.getUnitId(), wrapper.sspInterstitialAd);
                adInfo.slotInfo = config.adSlotInfo;
                adInfo.appInfo = slot.getAppInfo();
                adInfo.webInfo = slot.getWebInfo();
                adInfo.screenType = slot.getScreenType();
                adInfo.adOnlineStatus = slot.getAd_online_staus();
                adInfo.templateId = slot.getTemplate();
                adInfo.width = slot.getExpressViewWidth();
                adInfo.height = slot.getExpressViewHeight();

                // 设置CPM（根据开关决定是否使用 SDK 返回的 ECPM）
                try {
                    if ("2".equals(slot.getWf_switch())) {
                        adInfo.price = Integer.parseInt(wrapper.sspInterstitialAd.getECPMLevel());
                        final String ecpmLevelStr = wrapper.sspInterstitialAd.getECPMLevel();
                        adInfo.ecpmLevel = ecpmLevelStr;
                        // The level is read in hundredths: "99" gives ecpm 99 and cpm "0.99". Any
                        // parse failure restores the slot cpm in the catch.
                        final float cpmValue = Float.parseFloat(ecpmLevelStr);
                        final String cpmStr = String.format("%.2f", cpmValue / 100F);
                        adInfo.cpm = cpmStr.replace(",", ".");

                    } else {
                        adInfo.cpm = slot.getCpm();
                    }
                } catch (Exception e) {
                    adInfo.cpm = slot.getCpm();
                }

                adInfo.wfSwitch = slot.getWf_switch();
                adInfo.wfSort = slot.getWf_sort();
                adInfo.validTime = slot.getValid_time();
                adInfo.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                adInfo.reqCount = slot.getReq_count();
                adInfo.rtyCount = slot.getRty_cn();
                adInfo.isForce = slot.isIs_force();
                adInfo.bidFlag = "1";

                wrapper.setAdInfo(adInfo);

                // 上报加载成功
                AdEventReporter.reportLoaded(adInfo);
                adInfo.fetchTime = 0L;
                // The preload report is sent only outside the preload path.
                if (!config.preload) {
                    AdEventReporter.reportCache(adInfo);
                }

                slot.getUnitId();
                slot.getCpm();
                slot.getSlotId();

                // 分发结果给监听器
                if (config.chain != null && config.preload) {
                    config.chain.onAdLoaded(wrapper);
                } else if (config.fullScreenListener != null) {
                    config.fullScreenListener.onLoad(wrapper);
                }
            }

            // A failed cache ends the load like onAdFailed with code 0.
            @Override
            public void onAdCacheFailed() {
                slot.getUnitId();
                onAdFailed(0, "ad cache failed");
            }

            // Same handling as onAdFailed.
            @Override
            public void onNoAd(int errorCode, String reason) {
                try {
                    slot.getUnitId();
                    if (!config.preload) {
                        AdEventReporter.reportError(slot, "ssp", 60007, errorCode + ":" + reason);
                    }
                    if (config.chain != null && !config.chain.isFinished()) {
                        config.chain.tryNextSdk("ssp");
                    } else if (config.fullScreenListener != null) {
                        config.fullScreenListener.onError(errorCode, reason);
                    }
                } catch (Exception ignored) {
                }
            }

        };

        // The listener and the wrapper's reference are set before load(), so every callback can
        // find the SDK ad.
        ExpressInterstitialAd sspAd = new ExpressInterstitialAd(
                UnionActivityUtils.getInstance().getCurrentNotAdActivity(), slot.getUnitId());
        sspAd.setLoadListener(innerListener);
        wrapper.sspInterstitialAd = sspAd;
        sspAd.load();
    }

    /**
     * Shows only when the SDK reports the ad ready. A not-ready ad is neither shown nor reported,
     * while a null ad is reported as a show failure.
     */
    public static void showInteraction(ExpressInterstitialAd bdAd, AdInfo adInfo, Activity activity) {
        if (bdAd != null) {
            if (bdAd.isReady()) {
                bdAd.show(activity);
            }
        } else {
            AdEventReporter.reportShowFail(adInfo, "ssp");
        }
    }

    /**
     * Stores adInfo under key, creating the map on first use. Empty keys and null AdInfo are
     * ignored, and a repeated key replaces the earlier entry. Because the map is a WeakHashMap, an
     * entry can disappear once its key string is no longer strongly reachable.
     */
    public static void registerAdWithKey(String key, AdInfo adInfo) {
        if (!TextUtils.isEmpty(key) && adInfo != null) {
            if (adInfoByKey == null) {
                adInfoByKey = new WeakHashMap<>();
            }
            adInfoByKey.put(key, adInfo);
        }
    }

    /** Registers the install receiver, which attributes installed apps to the downloads kept here and by the other adapters. */
    public static void registerAll() {
        InstalledReceiver.register(AdUnionTool.getAdTool().getContext());
    }

    /**
     * Removing the entry means each registered ad is reported as used at most once. Returns true
     * only when an entry was found, and passes fallbackPrice straight to reportRemoval.
     */
    public static boolean consumeCache(String key, int fallbackPrice) {
        if (adInfoByKey == null || adInfoByKey.isEmpty()) {
            return false;
        }
        AdInfo info = adInfoByKey.remove(key);
        if (info != null) {
            AdEventReporter.reportRemoval(info, fallbackPrice);
            return true;
        }
        return false;
    }

    /**
     * Maps a source tag to the adn code used in bidding params. "tt" gives 1, "gdt" 2, "ks" 3,
     * "ssp" 9, and anything else, including null, gives 10. updateAdnCode uses a different table
     * for the rewarded request.
     */
    public static String mapSourceCode(String source) {
        String adnCodeStr;
        if ("tt".equals(source)) {
            adnCodeStr = "1";
        } else if ("gdt".equals(source)) {
            adnCodeStr = "2";
        } else if ("ks".equals(source)) {
            adnCodeStr = "3";
        } else if ("ssp".equals(source)) {
            adnCodeStr = "9";
        } else {
            adnCodeStr = "10";
        }
        return adnCodeStr;
    }

    /**
     * Copies a cached ad's network and price into the static adnCode and winPrice, which
     * loadRewardVideo then sends as custom parameters.
     */
    public static void applyCpmInfo(AdInfo adInfo) {
        updateAdnCode(adInfo);
        recordWinPrice(adInfo);
        String unitId = adInfo.unitId;
    }

    /**
     * A null AdInfo leaves adnCode unchanged. Otherwise "tt" gives 1, "ssp" 2, "gdt" 3, "ks" 4,
     * and any other source 5.
     */
    public static void updateAdnCode(AdInfo adInfo) {
        String code;
        if (adInfo == null) {
            return;
        } else if ("tt".equals(adInfo.source)) {
            code = "1";
        } else if ("ssp".equals(adInfo.source)) {
            code = "2";
        } else if ("gdt".equals(adInfo.source)) {
            code = "3";
        } else if ("ks".equals(adInfo.source)) {
            code = "4";
        } else {
            code = "5";
        }
        adnCode = code;
    }

    /**
     * Converts cpm to hundredths, rounded: "12.5" gives 1250 and winPrice "1250", and "0.29"
     * gives 29. A null or non-numeric cpm leaves winPrice unchanged.
     */
    public static void recordWinPrice(AdInfo adInfo) {
        try {
            double cpmDouble = Double.parseDouble(adInfo.cpm);
            int priceFen = (int) Math.round(cpmDouble * 100);
            winPrice = "" + priceFen;
        } catch (Exception ignored) {
        }
    }

    /**
     * Tells the SDK that the ssp ad won against other and sends the price to report, chosen per ad
     * type. The first matching branch handles the call. A rewarded ssp ad is handled whatever
     * other is, while the other types need both objects to share the type. Any exception,
     * including a failed cast or parse, becomes a "third_bidding_win" bidding error.
     */
    public static void reportBiddingWin(long slotId, Object ssp, Object other) {
        try {
            if (ssp instanceof UnionRewardVideoAd) {
                if (ssp == null || ((UnionRewardVideoAd) ssp).getAdInfo() == null) {
                    return;
                }
                int sspECpm = ((UnionRewardVideoAd) ssp).getAdInfo().price;
                double price = 0;
                String biddingSource = "";
                String adn = "10";
                if (other != null && (other instanceof UnionRewardVideoAd)
                        && ((UnionRewardVideoAd) other).getAdInfo() != null) {
                    // For rewarded ads the price is other's cpm in hundredths. A cpm of exactly
                    // "1" is replaced by getLowestCpm for other's cpmSlotId, so cpm "8.5" gives
                    // 850.
                    int otherEcpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) other).getAdInfo().slotId);
                    String otherCpmStr = "1".equals(((UnionRewardVideoAd) other).getAdInfo().cpm) ? String.valueOf(otherEcpm) : ((UnionRewardVideoAd) other).getAdInfo().cpm;
                    price = Double.parseDouble(otherCpmStr);
                    price = 100 * price;
                    BiddingReportData reportData = BiddingDataHelper.getWinReportData("ssp",
                            (UnionRewardVideoAd) ssp,
                            (UnionRewardVideoAd) other);
                    // When BiddingDataHelper supplies a source, its report cpm overrides the price
                    // and is written back to other's bidCpm and bidSource. A report cpm of
                    // 9.5 gives price 950 and bidPrice "9.5".
                    if (!TextUtils.isEmpty(reportData.getSource())) {
                        price = 100 * reportData.getReportCpm();
                        ((UnionRewardVideoAd) other).getAdInfo().bidCpm = "" + price / 100;
                        ((UnionRewardVideoAd) other).getAdInfo().bidSource = reportData.getSource();
                    }
                    biddingSource = ((UnionRewardVideoAd) other).getAdInfo().wfSwitch;
                    adn = mapSourceCode(((UnionRewardVideoAd) other).getAdInfo().source);
                } else {
                    // With no usable competitor, the slot's average cpm from the ADX manager is
                    // sent, in hundredths, with adn "10" and an empty source.
                    price = 100 * AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                }
                ((RewardVideoHolder) ssp).sspRewardVideoAd.biddingSuccess(buildBidParams(price, adn, biddingSource), new BiddingCallback());
                AdEventReporter.reportBiddingResult("ssp", slotId, ((UnionRewardVideoAd) ssp).getAdInfo(), other, "third_bidding_win");
            } else if (ssp instanceof UnionFullScreenVideoAd && other instanceof UnionFullScreenVideoAd) {
                if (ssp == null || ((UnionFullScreenVideoAd) ssp).getAdInfo() == null) {
                    return;
                }
                int sspECpm = ((UnionFullScreenVideoAd) ssp).getAdInfo().price;
                String biddingSource = "";
                String adn = "10";
                if (other != null && (other instanceof UnionFullScreenVideoAd)
                        && ((UnionFullScreenVideoAd) other).getAdInfo() != null) {

                    biddingSource = ((UnionFullScreenVideoAd) other).getAdInfo().wfSwitch;
                    adn = mapSourceCode(((UnionFullScreenVideoAd) other).getAdInfo().source);
                }

                // For these types the price is other's integer ecpm, passed unscaled. It goes to
                // whichever SDK object the wrapper holds, checked in the order interstitial,
                // express, splash, native.
                int ecpm = ((UnionFullScreenVideoAd) other).getAdInfo().price;
                if (((UnionAdWrapper) ssp).sspInterstitialAd != null) {
                    ((UnionAdWrapper) ssp).sspInterstitialAd.biddingSuccess(buildBidParams(ecpm, adn, biddingSource), new BiddingCallback());
                } else if (((UnionAdWrapper) ssp).sspExpressResponse != null) {
                    ((UnionAdWrapper) ssp).sspExpressResponse.biddingSuccess(buildBidParams(ecpm, adn, biddingSource), new BiddingCallback());
                } else if (((UnionAdWrapper) ssp).sspSplashAd != null) {
                    ((UnionAdWrapper) ssp).sspSplashAd.biddingSuccess(buildBidParams(ecpm, adn, biddingSource), new BiddingCallback());
                } else if (((UnionAdWrapper) ssp).sspNativeResponse != null) {
                    ((UnionAdWrapper) ssp).sspNativeResponse.biddingSuccess(buildBidParams(ecpm, adn, biddingSource), new BiddingCallback());
                }
                AdEventReporter.reportBiddingResult("ssp", slotId, ((UnionFullScreenVideoAd) ssp).getAdInfo(), other, "third_bidding_win");
            } else if (ssp instanceof UnionSplashAd && other instanceof UnionSplashAd) {
                if (ssp == null || ((UnionSplashAd) ssp).getAdInfo() == null) {
                    return;
                }
                int sspECpm = ((UnionSplashAd) ssp).getAdInfo().price;
                String biddingSource = "";
                String adn = "10";
                if (other != null && (other instanceof UnionSplashAd)
                        && ((UnionSplashAd) other).getAdInfo() != null) {

                    biddingSource = ((UnionSplashAd) other).getAdInfo().wfSwitch;
                    adn = mapSourceCode(((UnionSplashAd) other).getAdInfo().source);
                }
                // The splash price is other's ecpm, sent to the SDK splash held by the ssp
                // wrapper.
                int ecpm = ((UnionSplashAd) other).getAdInfo().price;
                ((UnionSplashAd) ssp).getBdSplashAd().biddingSuccess(buildBidParams(ecpm, adn, biddingSource), new BiddingCallback());
                AdEventReporter.reportBiddingResult("ssp", slotId, ((UnionSplashAd) ssp).getAdInfo(), other, "third_bidding_win");
            } else if (ssp instanceof UnionInteractionAd && other instanceof UnionInteractionAd) {
                if (ssp == null || ((UnionInteractionAd) ssp).getAdInfo() == null) {
                    return;
                }
                int sspECpm = ((UnionInteractionAd) ssp).getAdInfo().price;
                String biddingSource = "";
                String adn = "10";
                if (other != null && (other instanceof UnionInteractionAd)
                        && ((UnionInteractionAd) other).getAdInfo() != null) {

                    biddingSource = ((UnionInteractionAd) other).getAdInfo().wfSwitch;
                    adn = mapSourceCode(((UnionInteractionAd) other).getAdInfo().source);
                }
                // The interstitial price is other's ecpm, sent to the SDK interstitial held by the
                // ssp wrapper.
                int ecpm = ((UnionInteractionAd) other).getAdInfo().price;
                ((UnionInteractionAd) ssp).getBdExpressInterstitialAd().biddingSuccess(buildBidParams(ecpm, adn, biddingSource), new BiddingCallback());
                AdEventReporter.reportBiddingResult("ssp", slotId, ((UnionInteractionAd) ssp).getAdInfo(), other, "third_bidding_win");
            } else if (ssp instanceof UnionFeedAd && other instanceof UnionFeedAd) {
                if (ssp == null || ((UnionFeedAd) ssp).getAdInfo() == null) {
                    return;
                }
                int sspECpm = ((UnionFeedAd) ssp).getAdInfo().price;
                String biddingSource = "";
                String adn = "10";
                if (other != null && (other instanceof UnionFeedAd)
                        && ((UnionFeedAd) other).getAdInfo() != null) {

                    biddingSource = ((UnionFeedAd) other).getAdInfo().wfSwitch;
                    adn = mapSourceCode(((UnionFeedAd) other).getAdInfo().source);
                }
                int ecpm = ((UnionFeedAd) other).getAdInfo().price;
                // A feed ad holds either a self-rendered or an express SDK response, and only the
                // one present is notified.
                if (((UnionFeedAd) ssp).getSspFeedAd() != null) {
                    ((UnionFeedAd) ssp).getSspFeedAd().biddingSuccess(buildBidParams(ecpm, adn, biddingSource), new BiddingCallback());
                } else if (((UnionFeedAd) ssp).getSspExpressFeedAd() != null) {
                    ((UnionFeedAd) ssp).getSspExpressFeedAd().biddingSuccess(buildBidParams(ecpm, adn, biddingSource), new BiddingCallback());
                }
                AdEventReporter.reportBiddingResult("ssp", slotId, ((UnionFeedAd) ssp).getAdInfo(), other, "third_bidding_win");
            }
        } catch (Exception e) {
            AdEventReporter.reportBiddingError("ssp", slotId, "third_bidding_win", e.getLocalizedMessage());
        }
    }

    /**
     * Tells the SDK object held by other that it lost. The ssp argument is the winner whose price
     * is reported. A branch is chosen when either argument has its type. Losses pass reason 203,
     * or 201 when a rewarded ad lost with no winner. Any exception becomes a "third_bidding_loss"
     * bidding error.
     */
    public static void reportBiddingLoss(long slotId, Object ssp, Object other) {
        double price;
        try {
            if (ssp instanceof UnionRewardVideoAd || other instanceof UnionRewardVideoAd) {
                if (ssp != null && ((UnionRewardVideoAd) ssp).getAdInfo() != null) {
                    int otherEcpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) ssp).getAdInfo().slotId);
                    String priceStr = ((UnionRewardVideoAd) ssp).getAdInfo().cpm;
                    String biddingSource = ((UnionRewardVideoAd) ssp).getAdInfo().wfSwitch;
                    String source = ((UnionRewardVideoAd) ssp).getAdInfo().source;
                    // A winner cpm of "1" is replaced by the lowest cpm for the winner's
                    // cpmSlotId. The result is then scaled, so "6.5" becomes 650.
                    priceStr = "1".equals(priceStr) ? String.valueOf(otherEcpm) : priceStr;
                    price = Double.parseDouble(priceStr);
                    price = 100 * price;

                    BiddingReportData reportData = BiddingDataHelper.getLossReportData("ssp",
                            ((UnionRewardVideoAd) ssp),
                            ((UnionRewardVideoAd) other));
                    // A BiddingDataHelper source overrides both the price and the source used for
                    // the adn code, and is written back onto the losing ad's AdInfo.
                    if (!TextUtils.isEmpty(reportData.getSource())) {
                        price = 100 * reportData.getReportCpm();
                        ((UnionRewardVideoAd) other).getAdInfo().bidCpm = "" + price / 100;
                        ((UnionRewardVideoAd) other).getAdInfo().bidSource = reportData.getSource();
                        source = reportData.getSource();
                    }

                    String adn = mapSourceCode(source);

                    ((RewardVideoHolder) other).sspRewardVideoAd.biddingFail(buildLossParams(price, adn, biddingSource, 203), new BiddingCallback());
                    AdEventReporter.reportBiddingResult("ssp", slotId, ((UnionRewardVideoAd) ssp).getAdInfo(), (UnionRewardVideoAd) other, "third_bidding_loss");
                } else if (ssp == null && other != null) {
                    price = 100 * AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    ((RewardVideoHolder) other).sspRewardVideoAd.biddingFail(buildLossParams(price, "10", "", 201), new BiddingCallback());
                    AdEventReporter.reportBiddingResult("ssp", slotId, null, other, "third_bidding_loss");
                }
            } else if (ssp instanceof UnionSplashAd || other instanceof UnionSplashAd) {

                // Splash starts from the slot's average cpm and adn "1". Both are replaced by the
                // winner's cpm and mapped source when the winner has an AdInfo.
                price = 100 * AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                String biddingSource = "";
                String adn = "1";
                AdInfo adInfo = null;
                if (ssp instanceof UnionSplashAd
                        && ssp != null && ((UnionSplashAd) ssp).getAdInfo() != null) {
                    adInfo = ((UnionSplashAd) ssp).getAdInfo();
                    price = 100 * Double.parseDouble(adInfo.cpm);
                    biddingSource = adInfo.wfSwitch;
                    adn = mapSourceCode(adInfo.source);
                }
                ((UnionSplashAd) other).getBdSplashAd().biddingFail(buildLossParams(price, adn, biddingSource, 203), new BiddingCallback());
                AdEventReporter.reportBiddingResult("ssp", slotId, adInfo, other, "third_bidding_loss");
            } else if (ssp instanceof UnionInteractionAd || other instanceof UnionInteractionAd) {

                // Interstitial and feed losses take the price from the winner's cpm in
                // hundredths, with adn starting at "1". Like splash, they start from the slot's
                // average cpm when there is no winner.
                price = 100 * AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                String biddingSource = "";
                String adn = "1";
                AdInfo adInfo = null;
                if (ssp instanceof UnionInteractionAd
                        && ssp != null && ((UnionInteractionAd) ssp).getAdInfo() != null) {
                    adInfo = ((UnionInteractionAd) ssp).getAdInfo();
                    price = 100 * Double.parseDouble(adInfo.cpm);
                    biddingSource = adInfo.wfSwitch;
                    adn = mapSourceCode(adInfo.source);
                }
                ((UnionInteractionAd) other).getBdExpressInterstitialAd().biddingFail(buildLossParams(price, adn, biddingSource, 203), new BiddingCallback());
                AdEventReporter.reportBiddingResult("ssp", slotId, adInfo, other, "third_bidding_loss");
            } else if (ssp instanceof UnionFeedAd || other instanceof UnionFeedAd) {

                price = 100 * AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                String biddingSource = "";
                String adn = "1";
                AdInfo adInfo = null;
                if (ssp != null && ((UnionFeedAd) ssp).getAdInfo() != null) {
                    adInfo = ((UnionFeedAd) ssp).getAdInfo();
                    price = 100 * Double.parseDouble(adInfo.cpm);
                    biddingSource = adInfo.wfSwitch;
                    adn = mapSourceCode(adInfo.source);
                }
                // The losing feed ad's self-rendered response is notified if present, otherwise
                // its express response.
                if (((UnionFeedAd) other).getSspFeedAd() != null) {
                    ((UnionFeedAd) other).getSspFeedAd().biddingFail(buildLossParams(price, adn, biddingSource, 203), new BiddingCallback());
                } else if (((UnionFeedAd) other).getSspExpressFeedAd() != null) {
                    ((UnionFeedAd) other).getSspExpressFeedAd().biddingFail(buildLossParams(price, adn, biddingSource, 203), new BiddingCallback());
                }

                AdEventReporter.reportBiddingResult("ssp", slotId, adInfo, other, "third_bidding_loss");
            } else if (ssp instanceof UnionFullScreenVideoAd || other instanceof UnionFullScreenVideoAd) {
                // The price is the larger of AdCpmHelper's average and the winner's cpm, both in
                // hundredths. An average of 5.0 and a winner cpm of "7.25" give 725. If the result
                // is still zero or below, the slot's ADX average is used.
                price = 100 * AdCpmHelper.getBaseCpm();
                String biddingSource = "";
                String adn = "10";
                AdInfo adInfo = null;
                if (ssp != null && ssp instanceof UnionFullScreenVideoAd
                        && ((UnionFullScreenVideoAd) ssp).getAdInfo() != null) {
                    adInfo = ((UnionFullScreenVideoAd) ssp).getAdInfo();
                    if (price < 100 * Double.parseDouble(adInfo.cpm)) {
                        price = 100 * Double.parseDouble(adInfo.cpm);
                    }
                    adn = mapSourceCode(adInfo.source);
                    biddingSource = adInfo.wfSwitch;
                }

                if (price <= 0) {
                    price = 100 * AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                }
                // The loss notice goes to whichever SDK object the losing wrapper holds, checked
                // in the order interstitial, express, splash, native.
                if (((UnionAdWrapper) other).sspInterstitialAd != null) {
                    ((UnionAdWrapper) other).sspInterstitialAd.biddingFail(buildLossParams(price, adn, biddingSource, 203), new BiddingCallback());
                } else if (((UnionAdWrapper) other).sspExpressResponse != null) {
                    ((UnionAdWrapper) other).sspExpressResponse.biddingFail(buildLossParams(price, adn, biddingSource, 203), new BiddingCallback());
                } else if (((UnionAdWrapper) other).sspSplashAd != null) {
                    ((UnionAdWrapper) other).sspSplashAd.biddingFail(buildLossParams(price, adn, biddingSource, 203), new BiddingCallback());
                } else if (((UnionAdWrapper) other).sspNativeResponse != null) {
                    ((UnionAdWrapper) other).sspNativeResponse.biddingFail(buildLossParams(price, adn, biddingSource, 203), new BiddingCallback());
                }
                // Without a winner AdInfo, a blank one carrying the sent price as cpm is reported,
                // so 725 becomes "7.25".
                if (adInfo == null) {
                    adInfo = new AdInfo();
                    adInfo.cpm = price / 100 + "";
                }
                AdEventReporter.reportBiddingResult("ssp", slotId, adInfo, other, "third_bidding_loss");
            }
        } catch (Exception e) {
            e.getMessage();
            AdEventReporter.reportBiddingError("ssp", slotId, "third_bidding_loss", e.getLocalizedMessage());
        }
    }

    /**
     * Builds the map passed to biddingSuccess and, through buildLossParams, to biddingFail. ecpm
     * is price rounded to int (100 * 0.29 gives 29, not 28), and adn is code parsed as an
     * Integer, which throws on a non-numeric code. ad_time is the current time in seconds. bid_t
     * comes from the competitor's wfSwitch: "2" gives 3, "1" gives 2, and empty or any other value
     * gives 4. The LinkedHashMap keeps keys in insertion order.
     */
    public static LinkedHashMap<String, Object> buildBidParams(double price, String code, String extra) {
        LinkedHashMap<String, Object> winParams = new LinkedHashMap<>();
        winParams.put("ecpm", (int) Math.round(price));
        winParams.put("adn", Integer.valueOf(code));
        long currentTime = System.currentTimeMillis() / 1000;
        winParams.put("ad_time", currentTime);
        int type = 4;
        if (!TextUtils.isEmpty(extra)) {
            type = "2".equals(extra) ? 3 : ("1".equals(extra) ? 2 : 4);
        }
        winParams.put("bid_t", type);
        return winParams;
    }

    /**
     * Same map as buildBidParams with the loss reason appended as the last key.
     */
    public static LinkedHashMap<String, Object> buildLossParams(double price, String code, String extra, int reason) {
        LinkedHashMap<String, Object> winParams = buildBidParams(price, code, extra);
        winParams.put("reason", reason);
        return winParams;
    }

    /**
     * A fresh instance is passed with every biddingSuccess and biddingFail call in this class.
     */
    private static class BiddingCallback implements BiddingListener {
        @Override
        public void onBiddingResult(boolean result, String message, HashMap<String, Object> remoteParams) {

        }
    }

    /**
     * Called from the init success callback. The return value is always true.
     */
    public static boolean markSdkReady() {
        sdkInitialized = true;
        return true;
    }

    /**
     * Stores the id for rewarded extras and returns its argument unchanged.
     */
    public static String setAppId(String appId) {
        BaiduAdLoader.appId = appId;
        return appId;
    }

    /**
     * Applies the SDK permission switches, then initializes the SDK once on a background thread
     * named "baiduInitThread". Permissions are set on every call with a non-empty appSid, even
     * after initialization. Storage is always allowed, and the other permissions follow changeRc,
     * which is true unless the ADX manager forbids permissions. chang turns on SDK debug mode. The
     * result arrives asynchronously through the init listener.
     */
    public static void initSdk(final Context ctx, final String appSid, final boolean chang) {
        boolean changeRc = !AdTool.getAdTool().getAdxManager().isForbidPerm();

        try {

            if (!TextUtils.isEmpty(appSid)) {
                MobadsPermissionSettings.setPermissionStorage(true);
                MobadsPermissionSettings.setPermissionReadDeviceID(changeRc);
                MobadsPermissionSettings.setPermissionLocation(changeRc);
                MobadsPermissionSettings.setPermissionAppList(changeRc);
                MobadsPermissionSettings.setPermissionDeviceInfo(changeRc);
            }

        } catch (Exception ignored) {

        }

        // 已经初始化或缺少 appSid 时不再初始化
        if (sdkInitialized || TextUtils.isEmpty(appSid)) {
            return;
        }

        Thread.currentThread().getName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String appName = "";
                    appName = GlobalConfig.getAppName(ctx);
                    // Uses the app name from GlobalConfig, fixed download-dialog settings, and
                    // changeRc again as the "pk_change_rc" string extra.
                    BDAdConfig config = new BDAdConfig.Builder()
                            .setAppName(appName)
                            .setAppsid(appSid)
                            .putExtraParam("pk_change_rc", String.valueOf(changeRc))
                            .setDialogParams(

                                    new BDDialogParams.Builder()
                                            .setDlDialogType(1)
                                            .setDlDialogAnimStyle(0)
                                            .build()

                            )
                            .setDebug(chang)


                            .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                                // Only success sets sdkInitialized, so loaders keep failing fast
                                // until this runs. Both outcomes are reported with 1 or 0.
                                public void success() {
                                    BaiduAdLoader.markSdkReady();
                                    AdEventReporter.reportInitResult("ssp", 1, "");
                                }

                                public void fail() {
                                    AdEventReporter.reportInitResult("ssp", 0, "");
                                }
                            })
                            .build(ctx);
                    // appId is set only after init() returns without throwing. A rewarded request
                    // made before that reads appId as null.
                    config.init();
                    BaiduAdLoader.setAppId(appSid);
                    Thread.currentThread().getName();
                } catch (Exception e) {
                    // A setup exception is reported as an init failure with its message, or an
                    // empty string when it has none.
                    String msg = e.getMessage() == null ? "" : e.getMessage();
                    AdEventReporter.reportInitResult("ssp", 0, msg);
                    e.printStackTrace();
                }
            }
        }, "baiduInitThread").start();
    }

    /**
     * Clears nothing. sdkInitialized, winPrice, adnCode and adInfoByKey keep their values across a
     * call.
     */
    public static void reset() {
    }
}
