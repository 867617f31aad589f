/*
 * Bridges the union ad layer to the TT ad SDK for reward video, draw video, feed, full-screen,
 * banner, interstitial and splash formats, and also carries bidding outcomes and app download
 * events. The entry points check the slot and the static sdkInitialized flag, while the per-type
 * loaders behind the two dispatchers, and loadBannerAd, skip that check. A load builds an AdSlot
 * from the slot's unit id, sizes and counts, sends a start or request report, and calls a
 * TTAdNative created for the current activity. Its callback copies slot settings into a fresh
 * AdInfo, wraps the SDK ad, reports it as loaded and hands it to an AdChain, an AdRequestConfig or
 * a listener. reportWin and reportLoss later cast those wrappers back to reach the SDK ads and
 * send them prices. AppDownloadListener stores download events that reportDownloadEvent replays
 * through the SDK.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDownloadEventListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.InstallCallbackListener;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.DownloadUtils;
import com.lannevel.union.sdk.utils.ExtraParamsUtils;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

import ad.loader.AdCacheManager;
import ad.loader.AdCpmHelper;
import ad.loader.AdErrorReporter;
import ad.loader.BiddingDataHelper;

import ad.config.AdInfo;
import ad.config.AdRequestConfig;
import ad.config.BannerAdWrapper;
import ad.config.DrawVideoAdWrapper;
import ad.config.InteractionAdWrapper;
import ad.config.RewardVideoHolder;
import ad.config.SplashAdWrapper;
import ad.config.UnionAdWrapper;
import ad.config.UnionFeedAdImpl;

import ad.report.AdEventReporter;
import chain.AdChain;

/**
 * Adapter between union slots and the TT SDK. Each loader builds an AdSlot whose code id is the
 * slot's unit id, records the result in an AdInfo filled from the slot, and reports every event
 * under the source name "tt". Results go either to a chain object (an AdChain or
 * config.chain) or to a plain listener; the routing differs per method and is noted
 * at each branch.
 */
public final class TtAdLoader {
    /**
     * The dispatchers and the config-driven loaders read this flag. While it is false they fail
     * early with 60006 in the callback. loadDrawFeedAd, loadExpressDrawAd, loadSelfRenderFeedAd,
     * loadExpressFeedAd and loadBannerAd do not read it, and they dereference the slot at once.
     */
    public static boolean sdkInitialized;
    public static TTAdConfig adConfig;
    /**
     * Keyed by a non-empty string, filled only through putCachedAd and created lazily on the first
     * put. As a WeakHashMap it holds its keys weakly, so an entry can disappear once nothing else
     * strongly references the key string. It is not synchronized.
     */
    public static WeakHashMap<String, AdInfo> adCache;
    /**
     * Passed to ExtraParamsUtils.getExtraParams when the reward video media extra is built.
     * getAppName below can supply a value for it.
     */
    public static String appName;
    
    /**
     * An empty or null key and a null info are ignored, so callers can pass absent values without
     * checking them first. A second put under the same key replaces the earlier AdInfo silently,
     * with no report.
     */
    public static void putCachedAd(String key, AdInfo info) {
        if (!TextUtils.isEmpty(key) && info != null) {
            if (adCache == null) {
                adCache = new WeakHashMap<>();
            }
            adCache.put(key, info);
        }
    }

    /**
     * Returns true only when an entry existed under key, and that entry goes to
     * AdEventReporter.reportRemoval together with id. A null or empty map, or a key with no entry,
     * returns false and reports nothing.
     */
    public static boolean removeCachedAd(String key, int id) {
        if (adCache != null && !adCache.isEmpty()) {
            int size = adCache.size();
            final AdInfo info = adCache.remove(key);
            if (info != null) {
                AdEventReporter.reportRemoval(info, id);
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the application label through the PackageManager. Any exception is swallowed and the
     * empty string is returned. That includes a ClassCastException when the label is a
     * CharSequence that is not a String.
     */
    public static String getAppName(final Context context) {
        String appName = "";
        try {
            appName = (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        }
        catch (Exception ex) {}
        return appName;
    }
    
    /**
     * Loads one rewarded video. When config.preload is true the request uses TTAdLoadType.PRELOAD
     * and success goes through config.chain; otherwise it uses LOAD and success goes
     * to config.rewardListener. A null config returns without any callback or report.
     */
    public static void loadRewardVideo(final UnionAdSlot slot, final AdRequestConfig config) {
        if (config == null) {
            return;
        }
        if (slot == null || !sdkInitialized) {
            if (config.rewardListener != null) {
                // rewardListener hears of the failure before any report is sent. It gets 60006
                // even when the SDK is ready and only the slot is missing.
                config.rewardListener.onError(60006, "\u8bf7\u6c42TT\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u9519\u8bef");
            }
            // With config.preload set, an early failure is not reported. Otherwise the reported
            // code is 60001 when the SDK is initialized (so the slot was null) and 60006 when it
            // is not, with slot id 0 for a null slot.
            if (config.preload) {
                if (slot != null) {
                    slot.getSlotId();
                }
            }
            else {
                long slotId = 0L;
                if (slot != null) {
                    slotId = slot.getSlotId();
                }
                int err;
                if (sdkInitialized) {
                    err = 60001;
                }
                else {
                    err = 60006;
                }
                AdEventReporter.reportError(slotId, "tt", err, "");
            }
            return;
        }
        // The request always asks for exactly one ad. adCount is overwritten on the caller's slot,
        // and the builder below reads it back through getAdCount.
        slot.setAdCount(1);
        slot.getUnitId();
        // On the preload path a unit that already has a cached ad is not requested again.
        // onLoadError gets the first say with 60007; tryNextSdk("tt") runs only when it returns false.
        // With no chain nothing is called at all.
        if (config.preload) {
            final String unitId = slot.getUnitId();
            if (AdCpmHelper.hasCachedAd(unitId)) {
                if (config.chain == null || !config.chain.onLoadError(60007, slot.getUnitId() + "\u5e7f\u544a\u4f4d\u5df2\u7ecf\u5b58\u5728\u7f13\u5b58")) {
                    if (config.chain != null) {
                        config.chain.tryNextSdk("tt");
                    }
                }
                return;
            }
        }
        // ext carries the unit id in the form "unitId=<id>", so unit 42 gives "unitId=42".
        final String ext = "unitId=" + slot.getUnitId();
        // The image size is fixed at 1080 by 1920, the user id is the device id from AdTool, and
        // slot orientation 0 maps to 2 while any other value maps to 1. adSlot is final because
        // the load callback later parses its media extra.
        final AdSlot adSlot = new AdSlot.Builder().
                setCodeId(slot.getUnitId()).
                setSupportDeepLink(true).
                setAdLoadType(config.preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD).
                setAdCount(slot.getAdCount()).
                setImageAcceptedSize(1080, 1920).
                setUserID(AdTool.getAdTool().getDeviceId()).
                setMediaExtra(ExtraParamsUtils.getExtraParams(appName, slot)).
                setExt(ext).
                setOrientation((slot.getOrientation() == 0) ? 2 : 1).
                build();
        // The request is reported before the SDK call. It therefore counts even if creating the ad
        // native or starting the load throws.
        AdEventReporter.reportRequest(slot, "tt", config.preload);
        // The callbacks below run later, so everything they read (slot, config and adSlot) is
        // captured as final.
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadRewardVideoAd(adSlot,
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(final int i, final String text) {
                        slot.getUnitId();
                        // The load error is reported on both paths; the 60007 error below is
                        // reported only when not on the preload path.
                        AdEventReporter.reportLoadError(slot, "tt", i, text);
                        if (!config.preload) {
                            AdEventReporter.reportError(slot, "tt", 60007, i + ":" + text);
                        }
                        // A chain takes precedence. rewardListener sees the error
                        // only when no chain is set, and tryNextSdk("tt") runs only when
                        // onLoadError returns false.
                        if (config.chain != null) {
                            if (!config.chain.onLoadError(i, text)) {
                                config.chain.tryNextSdk("tt");
                            }
                        }
                        else if (config.rewardListener != null) {
                            config.rewardListener.onError(i, text);
                        }
                    }
                
                    @Override
                    public void onRewardVideoAdLoad(final TTRewardVideoAd ttRewardVideoAd) {
                        // With a null ad, tryNextSdk("tt") runs only when the chain is not finished
                        // (isFinished() false). In every other case, a missing or finished chain, the
                        // else branch sends -1 to rewardListener when there is one.
                        if (ttRewardVideoAd == null) {
                            if (config.chain != null && !config.chain.isFinished()) {
                                config.chain.tryNextSdk("tt");
                            }
                            else if (config.rewardListener != null) {
                                config.rewardListener.onError(-1, "\u8bf7\u6c42TT\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u65e0\u8fd4\u56de\u6570\u636e");
                            }
                            // 60008 is reported only off the preload path.
                            if (config.preload) {
                                slot.getSlotId();
                            }
                            else {
                                AdEventReporter.reportError(slot.getSlotId(), "tt", 60008, "");
                            }
                            return;
                        }
                        // This single AdInfo starts from the slot id, the unit id and the SDK ad,
                        // and is then filled from slot and config. Every later report and the
                        // holder read this same instance.
                        final AdInfo rewardVideo = AdInfo.createRewardVideo(slot.getSlotId(), slot.getUnitId(), ttRewardVideoAd);
                        // Here slotInfo comes from config.adSlotInfo, whereas the listener-driven
                        // loaders receive it as a parameter.
                        rewardVideo.slotInfo = config.adSlotInfo;
                        rewardVideo.appInfo = slot.getAppInfo();
                        rewardVideo.webInfo = slot.getWebInfo();
                        try {
                            // The media extra built for the request is parsed as JSON to pull
                            // transUuid. If it is not valid JSON the exception is printed and
                            // transUuid stays unset; if the key is absent, optString yields the
                            // empty string.
                            rewardVideo.transUuid = new JSONObject(adSlot.getMediaExtra()).optString("transUuid");
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            // With wf switch "2", the SDK price from the media extra info, counted
                            // in hundredths, becomes the cpm: 1234 gives 12.34f, formatted as
                            // "12.34". The comma replace keeps a dot in locales that would print
                            // "12,34". Any other switch copies the slot cpm. A missing or
                            // non-Integer price throws inside the try, so price and cpm keep the
                            // values createRewardVideo gave them.
                            rewardVideo.cpm = "2".equals(slot.getWf_switch()) ? String.format("%.2f", ((Integer)(rewardVideo.price = (int)ttRewardVideoAd.getMediaExtraInfo().get("price")) / 100.0f)).replace(",", ".") : slot.getCpm();
                        }
                        catch (Exception ex2) {
                            ex2.getMessage();
                        }
                        rewardVideo.wfSwitch = slot.getWf_switch();
                        rewardVideo.wfSort = slot.getWf_sort();
                        rewardVideo.validTime = slot.getValid_time();
                        // fetchTime is the milliseconds elapsed since the slot's start fetch time;
                        // a start of 1000 and a clock of 1350 give 350.
                        rewardVideo.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                        rewardVideo.reqCount = slot.getReq_count();
                        rewardVideo.rtyCount = slot.getRty_cn();
                        rewardVideo.isForce = slot.isIs_force();
                        rewardVideo.adWatchAgain = slot.getAdWatchAgain();
                        rewardVideo.adOnlineStatus = slot.getAd_online_staus();
                        // The duplicate check runs on every load but only acts on the preload
                        // path. There the duplicate is reported and neither delivered nor cached.
                        // onLoadError is offered 60007 first and tryNextSdk("tt") follows only when it
                        // returns false.
                        final boolean duplicate = AdCacheManager.isDuplicate(slot.getSlotId(), ttRewardVideoAd);
                        if (config.preload && duplicate) {
                            AdEventReporter.reportDuplicate(rewardVideo);
                            if (config.chain == null || !config.chain.onLoadError(60007, "\u8bf7\u6c42TT\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u6210\u529f\u3001\u5b58\u5728\u76f8\u540c\u7684\u7269\u6599\uff0c\u4e0d\u505a\u7f13\u5b58")) {
                                if (config.chain != null) {
                                    config.chain.tryNextSdk("tt");
                                }
                            }
                            return;
                        }
                        // The holder pairs the SDK ad with its AdInfo. reportWin and reportLoss
                        // later cast reward ads back to RewardVideoHolder to reach
                        // ttRewardVideoAd.
                        final RewardVideoHolder rewardVideoHolder = new RewardVideoHolder(ttRewardVideoAd, rewardVideo);
                        // reportLoaded must run before fetchTime is zeroed; later reports on the
                        // same AdInfo (cache, bidding) see 0.
                        AdEventReporter.reportLoaded(rewardVideo);
                        rewardVideo.fetchTime = 0L;
                        // The cache event is reported only off the preload path.
                        if (!config.preload) {
                            AdEventReporter.reportCache(rewardVideo);
                        }
                        // onAdLoaded is used only when a chain is set and the preload
                        // path is active. Otherwise rewardListener.onLoad gets the holder, so a
                        // chain on a LOAD request never receives the ad.
                        if (config.chain != null && config.preload) {
                            config.chain.onAdLoaded(rewardVideoHolder);
                        }
                        else if (config.rewardListener != null) {
                            config.rewardListener.onLoad(rewardVideoHolder);
                        }
                    }
                
                    // Both cache notifications are ignored. The ad is passed on as soon as
                    // onRewardVideoAdLoad runs, not after the video has been cached.
                    @Override
                    public void onRewardVideoCached() {
                    }
                
                    @Override
                    public void onRewardVideoCached(final TTRewardVideoAd ttRewardVideoAd) {
                    }
                });
    }

    /**
     * Dispatcher for draw video ads. preload selects PRELOAD in the type-specific loaders and also
     * suppresses some reports there. slotInfo becomes AdInfo.slotInfo.
     */
    public static void loadDrawVideoAd(final UnionAdSlot slot, final AdChain adChain, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String slotInfo, final boolean preload) {
        if (slot == null || !sdkInitialized) {
            if (listener != null) {
                listener.onError(60006, "\u8bf7\u6c42TT\u89c6\u9891\u6d41\u5e7f\u544a\u9519\u8bef");
            }
            // On early failure the listener always gets 60006. The report uses 60001 when the SDK
            // is initialized (null slot) and 60006 otherwise, regardless of preload.
            AdEventReporter.reportError((slot == null) ? 0L : slot.getSlotId(), "tt", sdkInitialized ? 60001 : 60006, "");
            return;
        }
        slot.getAdCount();
        // slot type 1 is the self-rendered draw feed, everything else is the express template
        if (slot.getSlotType() == 1) {
            // Both type-specific loaders are public and skip the checks above when called
            // directly, so they expect a non-null slot.
            loadDrawFeedAd(slot, adChain, listener, slotInfo, preload);
        }
        else {
            loadExpressDrawAd(slot, adChain, listener, slotInfo, preload);
        }
    }

    /**
     * Width and height of 0 fall back to 1080 and 1920. Other values are truncated to int, so
     * 360.7 becomes 360 for both the image size and the express size.
     */
    public static void loadDrawFeedAd(final UnionAdSlot slot, final AdChain adChain, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String slotInfo, final boolean preload) {
        final AdSlot adSlot = new AdSlot.Builder().
                setCodeId(slot.getUnitId()).
                setSupportDeepLink(true).
                setAdLoadType(preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD).
                setImageAcceptedSize((slot.getExpressViewWidth() == 0.0f) ? 1080 : ((int)slot.getExpressViewWidth()),
                        (slot.getExpressViewHeight() == 0.0f) ? 1920 : ((int)slot.getExpressViewHeight())).
                setExpressViewAcceptedSize((slot.getExpressViewWidth() == 0.0f) ? 1080.0f : ((int)slot.getExpressViewWidth()),
                        (slot.getExpressViewHeight() == 0.0f) ? 1920.0f : ((int)slot.getExpressViewHeight())).
                setAdCount(slot.getAdCount()).
                build();
        // The listener-driven loaders report with reportStart, while the config-driven ones use
        // reportRequest together with the preload flag.
        AdEventReporter.reportStart(slot, "tt");
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(final int i, final String text) {
                // On error, tryNextSdk("tt") runs only when the chain is not finished; otherwise the
                // listener gets the SDK code and message. The 60007 report is skipped when preload is
                // set.
                if (adChain != null && !adChain.isFinished()) {
                    adChain.tryNextSdk("tt");
                }
                else if (listener != null) {
                    listener.onError(i, text);
                }
                if (!preload) {
                    AdEventReporter.reportError(slot, "tt", 60007, i + ":" + text);
                }
            }

            @Override
            public void onDrawFeedAdLoad(final List<TTDrawFeedAd> list) {
                // Each SDK ad gets its own AdInfo and DrawVideoAdWrapper, in SDK order. This path
                // has no duplicate check and no cache report. A loaded batch reaches only the
                // listener and is never passed to adChain.
                if (list != null && !list.isEmpty()) {
                    final ArrayList<UnionDrawVideoAd> list2 = new ArrayList<UnionDrawVideoAd>();
                    for (int i = 0; i < list.size(); ++i) {
                        final AdInfo feed = AdInfo.createFeed(slot.getSlotId(), slot.getUnitId(), list.get(i));
                        feed.slotInfo = slotInfo;
                        feed.appInfo = slot.getAppInfo();
                        feed.webInfo = slot.getWebInfo();
                        feed.width = slot.getExpressViewWidth();
                        feed.height = slot.getExpressViewHeight();
                        feed.screenType = slot.getScreenType();
                        feed.templateId = slot.getTemplate();
                        feed.width = slot.getExpressViewWidth();
                        feed.height = slot.getExpressViewHeight();
                        feed.cpm = slot.getCpm();
                        feed.wfSwitch = slot.getWf_switch();
                        feed.wfSort = slot.getWf_sort();
                        feed.validTime = slot.getValid_time();
                        feed.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                        final UnionDrawVideoAd drawVideoAd = new DrawVideoAdWrapper(list.get(i), feed, slot);
                        list2.add(drawVideoAd);
                        drawVideoAd.setAdInfo(feed);
                        // Each ad is reported as loaded with its own fetchTime. fetchTime is then
                        // reset to 0 on that AdInfo, which the wrapper also holds.
                        AdEventReporter.reportLoaded(feed);
                        feed.fetchTime = 0L;
                        drawVideoAd.toString();
                    }
                    if (listener != null) {
                        listener.onLoad(list2);
                    }
                }
                else {
                    if (adChain != null && !adChain.isFinished()) {
                        adChain.tryNextSdk("tt");
                    }
                    else if (listener != null) {
                        listener.onError(-1, "\u8bf7\u6c42TT\u89c6\u9891\u6d41\u81ea\u6e32\u67d3\u5e7f\u544a\u65e0\u8fd4\u56de\u6570\u636e");
                    }
                    // An empty or null list is reported as 60008 only when preload is false.
                    if (!preload) {
                        AdEventReporter.reportError(slot.getSlotId(), "tt", 60008, "");
                    }
                }
            }
        });
    }
    
    /**
     * The defaults here come from the screen, not from fixed sizes. A width of 0 takes the screen
     * width in dp, and a height of 0 takes the screen height in pixels run through UIUtils.px2dip.
     * Non-zero values are truncated to int, so 320.9 becomes 320.
     */
    public static void loadExpressDrawAd(final UnionAdSlot slot, final AdChain adChain, final UnionDrawVideoAd.UnionDrawVideoAdListener unionDrawVideoAdListener, final String slotInfo, final boolean preload) {
        final float screenWidthDp = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
        final int screenHeightInPx = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
        final float screenHeightDp = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), screenHeightInPx);
        final float expressWidth = (slot.getExpressViewWidth() == 0.0f) ? screenWidthDp : ((int)slot.getExpressViewWidth());
        final float expressHeight = (slot.getExpressViewHeight() == 0.0f) ? screenHeightDp : ((int)slot.getExpressViewHeight());
        // Only the express size is set. Unlike the self-rendered draw path, no image size is
        // requested.
        final AdSlot adSlot = new AdSlot.Builder().
        setCodeId(slot.getUnitId()).
                setSupportDeepLink(true).
                setAdLoadType(preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD).
                setExpressViewAcceptedSize(expressWidth, expressHeight).
                setAdCount(slot.getAdCount()).
                build();
        AdEventReporter.reportStart(slot, "tt");
        // The draw express API answers through a NativeExpressAdListener, and its error and empty
        // handling mirror the self-rendered draw path.
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int i, final String text) {
                if (adChain != null && !adChain.isFinished()) {
                    adChain.tryNextSdk("tt");
                }
                else if (unionDrawVideoAdListener != null) {
                    unionDrawVideoAdListener.onError(i, text);
                }
                if (!preload) {
                    AdEventReporter.reportError(slot, "tt", 60007, i + ":" + text);
                }
            }
            
            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
                // Ads are wrapped one by one as in the self-rendered draw path, but their AdInfo
                // comes from createExpress. Only the listener receives the list.
                if (list != null && !list.isEmpty()) {
                    final ArrayList<UnionDrawVideoAd> list2 = new ArrayList<UnionDrawVideoAd>();
                    for (int i = 0; i < list.size(); ++i) {
                        final AdInfo express = AdInfo.createExpress(slot.getSlotId(), slot.getUnitId(), 3, list.get(i));
                        express.slotInfo = slotInfo;
                        express.appInfo = slot.getAppInfo();
                        express.webInfo = slot.getWebInfo();
                        express.width = slot.getExpressViewWidth();
                        express.height = slot.getExpressViewHeight();
                        express.screenType = slot.getScreenType();
                        express.templateId = slot.getTemplate();
                        express.width = slot.getExpressViewWidth();
                        express.height = slot.getExpressViewHeight();
                        express.cpm = slot.getCpm();
                        express.wfSwitch = slot.getWf_switch();
                        express.wfSort = slot.getWf_sort();
                        express.validTime = slot.getValid_time();
                        express.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                        final DrawVideoAdWrapper drawVideoAdWrapper = new DrawVideoAdWrapper(list.get(i), express, slot);
                        list2.add(drawVideoAdWrapper);
                        drawVideoAdWrapper.setAdInfo(express);
                        AdEventReporter.reportLoaded(express);
                        express.fetchTime = 0L;
                        drawVideoAdWrapper.toString();
                    }
                    if (unionDrawVideoAdListener != null) {
                        unionDrawVideoAdListener.onLoad(list2);
                    }
                }
                else {
                    if (adChain != null && !adChain.isFinished()) {
                        adChain.tryNextSdk("tt");
                    }
                    else if (unionDrawVideoAdListener != null) {
                        unionDrawVideoAdListener.onError(-1, "\u8bf7\u6c42TT\u89c6\u9891\u6d41\u6a21\u7248\u5e7f\u544a\u65e0\u8fd4\u56de\u6570\u636e");
                    }
                    if (!preload) {
                        AdEventReporter.reportError(slot.getSlotId(), "tt", 60008, "");
                    }
                }
            }
        });
    }
    
    /**
     * Dispatcher for feed ads, with the same early-failure rules as loadDrawVideoAd: the listener
     * gets 60006, and the report uses 60001 or 60006 without regard to preload.
     */
    public static void loadFeedAdByType(final UnionAdSlot unionAdSlot, final UnionFeedAd.UnionFeedAdListener unionFeedAdListener, final AdChain adChain, final String slotInfo, final boolean preload) {
        if (unionAdSlot == null || !TtAdLoader.sdkInitialized) {
            if (unionFeedAdListener != null) {
                unionFeedAdListener.onError(60006, "\u8bf7\u6c42TT\u4fe1\u606f\u6d41\u5e7f\u544a\u9519\u8bef");
            }
            AdEventReporter.reportError((unionAdSlot == null) ? 0L : unionAdSlot.getSlotId(), "tt", TtAdLoader.sdkInitialized ? 60001 : 60006, "");
            return;
        }
        unionAdSlot.getAdCount();
        unionAdSlot.getUnitId();
        // slot type 1 is the self-rendered feed, everything else is the express template
        if (unionAdSlot.getSlotType() == 1) {
            loadSelfRenderFeedAd(unionAdSlot, unionFeedAdListener, adChain, slotInfo, preload);
        }
        else {
            loadExpressFeedAd(unionAdSlot, unionFeedAdListener, adChain, slotInfo, preload);
        }
    }

    /**
     * Self-rendered feed. No load type is set here, so preload does not select PRELOAD; it only controls
     * the duplicate handling below. Errors and empty results are always reported, and the chain is
     * never consulted for them.
     */
    public static void loadSelfRenderFeedAd(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener unionFeedAdListener, final AdChain adChain, final String slotInfo, final boolean preload) {
        // The image size is fixed at 640 by 320 and adCount is taken unchanged from the slot, so a
        // batch of several ads can come back.
        final AdSlot adSlot = new AdSlot.Builder().setCodeId(slot.getUnitId()).setSupportDeepLink(true).setImageAcceptedSize(640, 320).setAdCount(slot.getAdCount()).build();
        AdEventReporter.reportStart(slot, "tt");
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(final int i, final String s) {
                if (unionFeedAdListener != null) {
                    unionFeedAdListener.onError(i, s);
                }
                // Unlike the other loaders, the error is reported twice: once through
                // AdErrorReporter and once as 60007, whatever preload is.
                AdErrorReporter.report(slot, i, s, "tt");
                AdEventReporter.reportError(slot, "tt", 60007, i + ":" + s);
            }

            @Override
            public void onFeedAdLoad(final List<TTFeedAd> list) {
                if (list != null && list.size() != 0) {
                    final ArrayList<UnionFeedAd> list2 = new ArrayList<UnionFeedAd>();
                    for (int i = 0; i < list.size(); ++i) {
                        // Each AdInfo copies template and size from the slot. Unlike the draw and
                        // reward loaders, this path never sets fetchTime.
                        final AdInfo feed = AdInfo.createFeed(slot.getSlotId(), slot.getUnitId(), list.get(i));
                        feed.slotInfo = slotInfo;
                        feed.appInfo = slot.getAppInfo();
                        feed.webInfo = slot.getWebInfo();
                        feed.templateId = slot.getTemplate();
                        feed.width = slot.getExpressViewWidth();
                        feed.height = slot.getExpressViewHeight();
                        try {
                            // The price rule matches the reward path: with wf switch "2" a price
                            // of 250 gives cpm "2.50", and otherwise the slot cpm is copied. A
                            // failure leaves cpm as createFeed set it.
                            feed.cpm = "2".equals(slot.getWf_switch()) ? String.format("%.2f", ((Integer)(feed.price = (int)list.get(i).getMediaExtraInfo().get("price")) / 100.0f)).replace(",", ".") : slot.getCpm();
                        }
                        catch (Exception ex) {
                            ex.getMessage();
                        }
                        feed.wfSwitch = slot.getWf_switch();
                        feed.wfSort = slot.getWf_sort();
                        feed.validTime = slot.getValid_time();
                        feed.rtyCount = slot.getRty_cn();
                        final UnionFeedAdImpl unionFeedAdImpl = new UnionFeedAdImpl(list.get(i), feed, slot);
                        // Wrappers are collected only when a listener exists to receive them. Each
                        // wrapper is still built and reported when there is no listener.
                        if (unionFeedAdListener != null) {
                            list2.add(unionFeedAdImpl);
                        }
                        // With preload set, the first duplicate returns from the whole callback. Ads
                        // earlier in the batch stay reported as successes, and the listener gets
                        // no onLoad for this batch. The chain then gets 60007, and tryNextSdk("tt") runs
                        // only when the chain is non-null and onLoadError returns false.
                        final boolean duplicate = AdCacheManager.isDuplicate(slot.getSlotId(), list.get(i));
                        if (preload && duplicate) {
                            AdEventReporter.reportDuplicate(feed);
                            if (adChain != null && !adChain.onLoadError(60007, "\u8bf7\u6c42TT\u81ea\u6e32\u67d3\u5e7f\u544a\u6210\u529f\u3001\u5b58\u5728\u76f8\u540c\u7684\u7269\u6599\uff0c\u4e0d\u505a\u7f13\u5b58")) {
                                adChain.tryNextSdk("tt");
                            }
                            return;
                        }
                        AdEventReporter.reportLoaded(feed);
                        unionFeedAdImpl.toString();
                    }
                    // This point is reached only when no ad in the batch was dropped as a preload
                    // duplicate. The listener then gets every wrapper, in SDK order.
                    if (unionFeedAdListener != null) {
                        unionFeedAdListener.onLoad(list2);
                    }
                }
                else {
                    if (unionFeedAdListener != null) {
                        unionFeedAdListener.onError(-1, "\u8bf7\u6c42TT\u4fe1\u606f\u6d41\u81ea\u6e32\u67d3\u5e7f\u544a\u65e0\u8fd4\u56de\u6570\u636e");
                    }
                    AdEventReporter.reportError(slot.getSlotId(), "tt", 60008, "");
                }
            }
        });
    }

    /**
     * A width of 0 takes the screen width in dp. Unlike the draw path, a non-zero width is passed
     * as is rather than truncated. The requested height is always 0.0f, whatever the slot holds,
     * yet each AdInfo still records the slot's height.
     */
    public static void loadExpressFeedAd(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener unionFeedAdListener, final AdChain adChain, final String slotInfo, final boolean preload) {
        final float expressWidth = (slot.getExpressViewWidth() == 0.0f) ? UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext()) : slot.getExpressViewWidth();
        final AdSlot adSlot = new AdSlot.Builder().
                setCodeId(slot.getUnitId()).
                setSupportDeepLink(true).
                setAdCount(slot.getAdCount()).
                setAdLoadType(preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD).
                setExpressViewAcceptedSize(expressWidth, 0.0f).
                build();
        AdEventReporter.reportStart(slot, "tt");
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int i, final String s) {
                // AdErrorReporter runs on every error; the 60007 event is skipped when preload is set.
                AdErrorReporter.report(slot, i, s, "tt");
                if (adChain != null && !adChain.isFinished()) {
                    adChain.tryNextSdk("tt");
                }
                else if (unionFeedAdListener != null) {
                    unionFeedAdListener.onError(i, s);
                }
                if (!preload) {
                    AdEventReporter.reportError(slot, "tt", 60007, i + ":" + s);
                }
            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
                if (list != null && list.size() != 0) {
                    final ArrayList<UnionFeedAd> list2 = new ArrayList<UnionFeedAd>();
                    for (int i = 0; i < list.size(); ++i) {
                        // No duplicate check runs on this path. preload therefore only changes the
                        // load type, the 60007 report and the flag handed to the wrapper.
                        final AdInfo express = AdInfo.createExpress(slot.getSlotId(), slot.getUnitId(), 0, list.get(i));
                        express.slotInfo = slotInfo;
                        express.appInfo = slot.getAppInfo();
                        express.webInfo = slot.getWebInfo();
                        express.templateId = slot.getTemplate();
                        express.width = slot.getExpressViewWidth();
                        express.height = slot.getExpressViewHeight();
                        try {
                            // Same price rule: a price of 1999 gives "19.99" when wf switch is
                            // "2". A failure leaves cpm as createExpress set it.
                            express.cpm = "2".equals(slot.getWf_switch()) ? String.format("%.2f", ((Integer)(express.price = (int)list.get(i).getMediaExtraInfo().get("price")) / 100.0f)).replace(",", ".") : slot.getCpm();
                        }
                        catch (Exception ex) {
                            ex.getMessage();
                        }
                        express.wfSwitch = slot.getWf_switch();
                        express.wfSort = slot.getWf_sort();
                        express.validTime = slot.getValid_time();
                        express.rtyCount = slot.getRty_cn();
                        // This wrapper constructor also receives preload, unlike the self-rendered feed
                        // path.
                        final UnionFeedAdImpl unionFeedAdImpl = new UnionFeedAdImpl(list.get(i), express, preload, slot);
                        if (unionFeedAdListener != null) {
                            list2.add(unionFeedAdImpl);
                        }
                        AdEventReporter.reportLoaded(express);
                        unionFeedAdImpl.toString();
                    }
                    // The batch reaches only the listener; adChain is not told about a successful
                    // load.
                    if (unionFeedAdListener != null) {
                        unionFeedAdListener.onLoad(list2);
                    }
                }
                else {
                    if (adChain != null && !adChain.isFinished()) {
                        adChain.tryNextSdk("tt");
                    }
                    else if (unionFeedAdListener != null) {
                        unionFeedAdListener.onError(-1, "\u8bf7\u6c42TT\u4fe1\u606f\u6d41\u6a21\u7248\u5e7f\u544a\u65e0\u8fd4\u56de\u6570\u636e");
                    }
                    // An empty result is reported as 60008 whatever preload is.
                    AdEventReporter.reportError(slot.getSlotId(), "tt", 60008, "");
                }
            }
        });
    }
    
    /**
     * Full-screen express request for one ad. Routing follows loadRewardVideo, except that off
     * the preload path results go to config.fullScreenListener instead of rewardListener.
     */
    public static void loadFullScreenExpressAd(final UnionAdSlot slot, final AdRequestConfig config) {
        if (config == null) {
            return;
        }
        if (slot == null || !sdkInitialized) {
            // Whether preload is set or not, this listener is told before any report is sent.
            if (config.rewardListener != null) {
                // The early failure is sent to rewardListener, not to fullScreenListener, which is
                // used by every later callback of this method.
                config.rewardListener.onError(60006, "\u8bf7\u6c42TT\u5168\u5c4f\u4fe1\u606f\u6d41\u5e7f\u544a\u9519\u8bef");
            }
            if (config.preload) {
                if (slot != null) {
                    slot.getSlotId();
                }
            }
            else {
                long slotId = 0L;
                if (slot != null) {
                    slotId = slot.getSlotId();
                }
                int err;
                if (sdkInitialized) {
                    err = 60001;
                }
                else {
                    err = 60006;
                }
                AdEventReporter.reportError(slotId, "tt", err, "");
            }
            return;
        }
        // A width of 0 falls back to the screen width in dp. The height is taken from the slot
        // unchanged, including 0.
        final float expressWidth = (slot.getExpressViewWidth() == 0.0f) ? UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext()) : slot.getExpressViewWidth();
        // Only one ad is requested, and onNativeExpressAdLoad reads only the first element, so any
        // further ads in the list are dropped.
        slot.setAdCount(1);
        final AdSlot adSlot = new AdSlot.Builder().
                setCodeId(slot.getUnitId()).
                setSupportDeepLink(true).
                setAdCount(slot.getAdCount()).
                setAdLoadType(config.preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD).
                setExpressViewAcceptedSize(expressWidth, slot.getExpressViewHeight()).build();
        AdEventReporter.reportRequest(slot, "tt", config.preload);
        slot.getUnitId();
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadNativeExpressAd(adSlot,
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(final int i, final String text) {
                        // The whole error path sits in a try with an empty catch. An exception
                        // thrown by the chain or by fullScreenListener is swallowed here and does
                        // not reach the SDK callback.
                        try {
                            slot.getUnitId();
                            final boolean isBuff = config.preload;
                            if (!config.preload) {
                                AdEventReporter.reportError(slot, "tt", 60007, i + ":" + text);
                            }
                            if (config.chain != null) {
                                if (!config.chain.onLoadError(i, text)) {
                                    config.chain.tryNextSdk("tt");
                                }
                            }
                            else if (config.fullScreenListener != null) {
                                config.fullScreenListener.onError(i, text);
                            }
                        }
                        catch (Exception ex) {}
                    }

                    @Override
                    public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
                        final boolean isBuff = config.preload;
                        // For an empty list, 60008 is reported here, only off the preload path and
                        // before the chain or listener is notified further down.
                        if (config.preload) {
                            slot.getSlotId();
                        } else if (list == null || list.size() == 0) {
                            AdEventReporter.reportError(slot.getSlotId(), "tt", 60008, "");
                        }
                        if (list != null && list.size() != 0) {
                            final AdInfo express = AdInfo.createExpress(slot.getSlotId(), slot.getUnitId(), 3, list.get(0));
                            express.slotInfo = config.adSlotInfo;
                            express.appInfo = slot.getAppInfo();
                            express.webInfo = slot.getWebInfo();
                            try {
                                express.cpm = "2".equals(slot.getWf_switch()) ? String.format("%.2f", ((Integer)(express.price = (int)list.get(0).getMediaExtraInfo().get("price")) / 100.0f)).replace(",", ".") : slot.getCpm();
                            }
                            catch (Exception ex) {
                                ex.getMessage();
                            }
                            express.validTime = slot.getValid_time();
                            express.wfSwitch = slot.getWf_switch();
                            express.wfSort = slot.getWf_sort();
                            // bidFlag "1" is set by the three full-screen loaders and by
                            // loadSplashAd. loadRewardVideo and the listener-driven loaders do not
                            // set it.
                            express.bidFlag = "1";
                            express.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                            express.reqCount = slot.getReq_count();
                            express.rtyCount = slot.getRty_cn();
                            express.isForce = slot.isIs_force();
                            express.adOnlineStatus = slot.getAd_online_staus();
                            // On the preload path a duplicate is reported and dropped.
                            // onLoadError gets 60007 first, and tryNextSdk("tt") runs only when it
                            // returns false.
                            final boolean duplicate = AdCacheManager.isDuplicate(slot.getSlotId(), list.get(0));
                            if (config.preload && duplicate) {
                                AdEventReporter.reportDuplicate(express);
                                if (config.chain == null || !config.chain.onLoadError(60007, "\u8bf7\u6c42TT\u4fe1\u606f\u6d41\u5e7f\u544a\u6210\u529f\u3001\u5b58\u5728\u76f8\u540c\u7684\u7269\u6599\uff0c\u4e0d\u505a\u7f13\u5b58")) {
                                    if (config.chain != null) {
                                        config.chain.tryNextSdk("tt");
                                    }
                                }
                                return;
                            }
                            // reportWin and reportLoss later cast full-screen ads to
                            // UnionAdWrapper and use whichever of its SDK ad fields is non-null.
                            final UnionAdWrapper unionAdWrapper = new UnionAdWrapper(list.get(0), express);
                            AdEventReporter.reportLoaded(express);
                            // fetchTime is zeroed right after the loaded report, so the cache
                            // report that follows sees 0.
                            express.fetchTime = 0L;
                            if (!config.preload) {
                                AdEventReporter.reportCache(express);
                            }
                            // onAdLoaded requires both a chain and the preload path;
                            // every other case goes to fullScreenListener.
                            if (config.chain != null && config.preload) {
                                config.chain.onAdLoaded(unionAdWrapper);
                            }
                            else if (config.fullScreenListener != null) {
                                config.fullScreenListener.onLoad(unionAdWrapper);
                            }
                        }
                        else {
                            // With no ads, tryNextSdk("tt") runs only when the chain is not finished.
                            // Otherwise fullScreenListener gets -1, with the preload flag appended
                            // to the message.
                            if (config.chain != null && !config.chain.isFinished()) {
                                config.chain.tryNextSdk("tt");
                            }
                            else if (config.fullScreenListener != null) {
                                config.fullScreenListener.onError(-1, "\u8bf7\u6c42TT\u5168\u5c4f\u4fe1\u606f\u6d41\u89c6\u9891\u5e7f\u544a\u65e0\u8fd4\u56de\u6570\u636e isBuff:" + config.preload);
                            }
                        }
                    }
                });
    }

    /**
     * Config-driven counterpart of loadFullScreenExpressAd for the self-rendered feed format. It
     * requests one ad at image size 640 by 320, sends an early failure to rewardListener, and
     * routes later results to config.chain or config.fullScreenListener. Unlike the express
     * variant, its onError is not wrapped in a try.
     */
    public static void loadFullScreenFeedAd(final UnionAdSlot slot, final AdRequestConfig config) {
        if (config == null) {
            return;
        }
        if (slot == null || !sdkInitialized) {
            if (config.rewardListener != null) {
                config.rewardListener.onError(60006, "\u8bf7\u6c42TT\u81ea\u6e32\u67d3\u5168\u5c4f\u4fe1\u606f\u6d41\u5e7f\u544a\u9519\u8bef");
            }
            if (config.preload) {
                if (slot != null) {
                    slot.getSlotId();
                }
            }
            else {
                // The early failure is reported only off the preload path, using 60001 for an
                // initialized SDK and 60006 otherwise.
                AdEventReporter.reportError((slot == null) ? 0L : slot.getSlotId(), "tt", sdkInitialized ? 60001 : 60006, "");
            }
            return;
        }
        // Only one ad is requested, and only list.get(0) is read below.
        slot.setAdCount(1);
        final AdSlot adSlot = new AdSlot.Builder().
                setCodeId(slot.getUnitId()).
                setSupportDeepLink(true).
                setImageAcceptedSize(640, 320).
                setAdCount(slot.getAdCount()).
                setAdLoadType(config.preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD).
                build();
        AdEventReporter.reportRequest(slot, "tt", config.preload);
        slot.getUnitId();
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadFeedAd(adSlot,
                new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(final int i, final String text) {
                        final boolean isBuff = config.preload;
                        if (!config.preload) {
                            AdEventReporter.reportError(slot, "tt", 60007, i + ":" + text);
                        }
                        // The chain decides first through onLoadError, as in loadRewardVideo.
                        // fullScreenListener is used only when there is no chain.
                        if (config.chain != null) {
                            if (!config.chain.onLoadError(i, text)) {
                                config.chain.tryNextSdk("tt");
                            }
                        }
                        else if (config.fullScreenListener != null) {
                            config.fullScreenListener.onError(i, text);
                        }
                    }

                    @Override
                    public void onFeedAdLoad(final List<TTFeedAd> list) {
                        final boolean isBuff = config.preload;
                        if (list != null && !list.isEmpty()) {
                            // Only the first ad is used, which matches the adCount of 1 set before
                            // the request.
                            final TTFeedAd ttFeedAd = list.get(0);
                            final AdInfo feed = AdInfo.createFeed(slot.getSlotId(), slot.getUnitId(), ttFeedAd);
                            feed.slotInfo = config.adSlotInfo;
                            feed.appInfo = slot.getAppInfo();
                            feed.webInfo = slot.getWebInfo();
                            try {
                                // Same price rule: with wf switch "2" a price of 480 gives cpm
                                // "4.80". A failure leaves cpm as createFeed set it.
                                feed.cpm = "2".equals(slot.getWf_switch()) ? String.format("%.2f", ((Integer)(feed.price = (int)ttFeedAd.getMediaExtraInfo().get("price")) / 100.0f)).replace(",", ".") : slot.getCpm();
                            }
                            catch (Exception ex) {
                                ex.getMessage();
                            }
                            feed.validTime = slot.getValid_time();
                            feed.wfSwitch = slot.getWf_switch();
                            feed.wfSort = slot.getWf_sort();
                            feed.bidFlag = "1";
                            feed.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                            feed.reqCount = slot.getReq_count();
                            feed.rtyCount = slot.getRty_cn();
                            feed.isForce = slot.isIs_force();
                            feed.adOnlineStatus = slot.getAd_online_staus();
                            // Duplicate handling on the preload path. Here a null
                            // chain results in no callback at all, and tryNextSdk("tt")
                            // runs only when onLoadError returns false.
                            final boolean duplicate = AdCacheManager.isDuplicate(slot.getSlotId(), ttFeedAd);
                            if (config.preload && duplicate) {
                                AdEventReporter.reportDuplicate(feed);
                                if (config.chain != null && !config.chain.onLoadError(60007, "TT\u81ea\u6e32\u67d3\u5168\u5c4f\u4fe1\u606f\u6d41\u5b58\u5728\u76f8\u540c\u7269\u6599")) {
                                    config.chain.tryNextSdk("tt");
                                }
                                return;
                            }
                            // This wrapper is what the chain or listener receives, and what the
                            // bidding methods later cast to reach ttFeedAd.
                            final UnionAdWrapper unionAdWrapper = new UnionAdWrapper(ttFeedAd, feed);
                            AdEventReporter.reportLoaded(feed);
                            feed.fetchTime = 0L;
                            if (!config.preload) {
                                AdEventReporter.reportCache(feed);
                            }
                            if (config.chain != null && config.preload) {
                                config.chain.onAdLoaded(unionAdWrapper);
                            }
                            else if (config.fullScreenListener != null) {
                                config.fullScreenListener.onLoad(unionAdWrapper);
                            }
                        }
                        else {
                            if (config.chain != null && !config.chain.isFinished()) {
                                config.chain.tryNextSdk("tt");
                            }
                            else if (config.fullScreenListener != null) {
                                config.fullScreenListener.onError(-1, "TT\u81ea\u6e32\u67d3\u5168\u5c4f\u4fe1\u606f\u6d41\u65e0\u8fd4\u56de\u6570\u636e");
                            }
                            // An empty result is reported as 60008 on both paths, after the chain
                            // or full-screen listener has been notified.
                            AdEventReporter.reportError(slot.getSlotId(), "tt", 60008, "");
                        }
                    }
                });
    }
    
    /**
     * Listener-driven banner load with no slot or sdkInitialized check of its own, so slot must be
     * non-null. A width of 0 falls back to the screen width in dp, and height and adCount come
     * from the slot unchanged. Each ad is wrapped in a BannerAdWrapper, whose bidding field
     * reportWin and reportLoss use.
     */
    public static void loadBannerAd(final UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener, final AdChain adChain, final String slotInfo, final boolean preload) {
        final float expressWidth = (slot.getExpressViewWidth() == 0.0f) ? UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext()) : slot.getExpressViewWidth();
        final AdSlot adSlot = new AdSlot.Builder().
                setCodeId(slot.getUnitId()).
                setSupportDeepLink(true).
                setAdCount(slot.getAdCount()).
                setAdLoadType(preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD).
                setExpressViewAcceptedSize(expressWidth, slot.getExpressViewHeight()).
                build();
        AdEventReporter.reportStart(slot, "tt");
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int i, final String text) {
                // The 60007 report is skipped when preload is set, and it is sent before the chain or
                // listener is notified.
                if (!preload) {
                    AdEventReporter.reportError(slot, "tt", 60007, i + ":" + text);
                }
                if (adChain != null && !adChain.isFinished()) {
                    adChain.tryNextSdk("tt");
                }
                else if (listener != null) {
                    listener.onError(i, text);
                }
            }
            
            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
                if (list != null && list.size() != 0) {
                    final ArrayList<UnionBannerAd> list2 = new ArrayList<UnionBannerAd>();
                    for (int i = 0; i < list.size(); ++i) {
                        final AdInfo express = AdInfo.createExpress(slot.getSlotId(), slot.getUnitId(), 0, list.get(i));
                        express.slotInfo = slotInfo;
                        express.appInfo = slot.getAppInfo();
                        express.webInfo = slot.getWebInfo();
                        express.templateId = slot.getTemplate();
                        express.width = slot.getExpressViewWidth();
                        express.height = slot.getExpressViewHeight();
                        // Of the loaders in this class, only this one sets source to "tt"
                        // explicitly on the AdInfo.
                        express.source = "tt";
                        try {
                            express.cpm = "2".equals(slot.getWf_switch()) ? String.format("%.2f", ((Integer)(express.price = (int)list.get(i).getMediaExtraInfo().get("price")) / 100.0f)).replace(",", ".") : slot.getCpm();
                        }
                        catch (Exception ex) {
                            ex.getMessage();
                        }
                        express.wfSwitch = slot.getWf_switch();
                        express.wfSort = slot.getWf_sort();
                        express.validTime = slot.getValid_time();
                        express.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                        express.reqCount = slot.getReq_count();
                        express.rtyCount = slot.getRty_cn();
                        express.isForce = slot.isIs_force();
                        // The wrapper keeps the slot as well. Unlike the feed loaders, each banner
                        // is reported as loaded and, off the preload path, also as cached.
                        final BannerAdWrapper bannerAdWrapper = new BannerAdWrapper(list.get(i), express, slot);
                        if (listener != null) {
                            list2.add(bannerAdWrapper);
                        }
                        AdEventReporter.reportLoaded(express);
                        // fetchTime is zeroed after the success report. The cache event follows
                        // only when preload is false.
                        express.fetchTime = 0L;
                        if (!preload) {
                            AdEventReporter.reportCache(express);
                        }
                        bannerAdWrapper.getCpm();
                    }
                    // A loaded batch reaches only the listener; adChain is not told. Banners get
                    // no duplicate check.
                    if (listener != null) {
                        listener.onLoad(list2);
                    }
                }
                else {
                    if (adChain != null && !adChain.isFinished()) {
                        adChain.tryNextSdk("tt");
                    }
                    else if (listener != null) {
                        listener.onError(-1, "\u8bf7\u6c42banner\u6a21\u7248\u5e7f\u544a\u65e0\u8fd4\u56de\u6570\u636e");
                    }
                    // An empty result is reported as 60008 whatever preload is.
                    AdEventReporter.reportError(slot.getSlotId(), "tt", 60008, "");
                }
            }
        });
    }
    
    /**
     * Config-driven full-screen video load. It asks for one ad with image and express size fixed
     * at 1080 by 1920, and maps orientation 0 to 2 and any other value to 1. An early failure goes
     * to rewardListener, while the SDK callbacks use config.chain or config.fullScreenListener.
     */
    public static void loadFullScreenVideo(final UnionAdSlot slot, final AdRequestConfig config) {
        if (config == null) {
            return;
        }
        if (slot == null || !sdkInitialized) {
            if (config.rewardListener != null) {
                config.rewardListener.onError(60006, "\u8bf7\u6c42TT\u5168\u5c4f\u89c6\u9891\u5e7f\u544a\u9519\u8bef");
            }
            if (config.preload) {
                if (slot != null) {
                    slot.getSlotId();
                }
            }
            else {
                long slotId = 0L;
                if (slot != null) {
                    slotId = slot.getSlotId();
                }
                int err;
                if (sdkInitialized) {
                    err = 60001;
                }
                else {
                    err = 60006;
                }
                AdEventReporter.reportError(slotId, "tt", err, "");
            }
            return;
        }
        slot.setAdCount(1);
        slot.getUnitId();
        final AdSlot adSlot = new AdSlot.Builder().
                setCodeId(slot.getUnitId()).
                setSupportDeepLink(true).
                setAdLoadType(config.preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD).
                setAdCount(slot.getAdCount()).
                setImageAcceptedSize(1080, 1920).
                setExpressViewAcceptedSize(1080.0f, 1920.0f).
                setOrientation((slot.getOrientation() == 0) ? 2 : 1).
                build();
        AdEventReporter.reportRequest(slot, "tt", config.preload);
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadFullScreenVideoAd(adSlot,
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(final int i, final String s) {
                        // The load error is always reported; the 60007 error only off the preload
                        // path.
                        AdEventReporter.reportLoadError(slot, "tt", i, s);
                        if (!config.preload) {
                            AdEventReporter.reportError(slot, "tt", 60007, i + ":" + s);
                        }
                        slot.getUnitId();
                        final boolean isBuff = config.preload;
                        // The chain goes first here too, so when a chain is set fullScreenListener
                        // never sees the error.
                        if (config.chain != null) {
                            if (!config.chain.onLoadError(i, s)) {
                                config.chain.tryNextSdk("tt");
                            }
                        }
                        else if (config.fullScreenListener != null) {
                            config.fullScreenListener.onError(i, s);
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ttFullScreenVideoAd) {
                        final boolean isBuff = config.preload;
                        // For a null ad, 60008 is reported first and only off the preload path.
                        // The chain or listener is notified in the else branch further down.
                        if (config.preload) {
                            slot.getSlotId();
                        }
                        else if (ttFullScreenVideoAd == null) {
                            AdEventReporter.reportError(slot.getSlotId(), "tt", 60008, "");
                        }
                        if (ttFullScreenVideoAd != null) {
                            final AdInfo fullScreen = AdInfo.createFullScreen(slot.getSlotId(), slot.getUnitId(), 3, ttFullScreenVideoAd);
                            fullScreen.slotInfo = config.adSlotInfo;
                            fullScreen.appInfo = slot.getAppInfo();
                            fullScreen.webInfo = slot.getWebInfo();
                            try {
                                // Same price rule as the other loaders: with wf switch "2" a price
                                // of 600 gives "6.00", and otherwise the slot cpm is used.
                                fullScreen.cpm = "2".equals(slot.getWf_switch()) ? String.format("%.2f", ((Integer)(fullScreen.price = (int)ttFullScreenVideoAd.getMediaExtraInfo().get("price")) / 100.0f)).replace(",", ".") : slot.getCpm();
                            }
                            catch (Exception ex) {
                                ex.getMessage();
                            }
                            fullScreen.validTime = slot.getValid_time();
                            fullScreen.wfSwitch = slot.getWf_switch();
                            fullScreen.wfSort = slot.getWf_sort();
                            fullScreen.bidFlag = "1";
                            fullScreen.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                            fullScreen.reqCount = slot.getReq_count();
                            fullScreen.rtyCount = slot.getRty_cn();
                            fullScreen.isForce = slot.isIs_force();
                            fullScreen.adOnlineStatus = slot.getAd_online_staus();
                            // Duplicates are dropped only on the preload path; onLoadError gets
                            // 60007 before tryNextSdk("tt") is considered.
                            final boolean duplicate = AdCacheManager.isDuplicate(slot.getSlotId(), ttFullScreenVideoAd);
                            if (config.preload && duplicate) {
                                AdEventReporter.reportDuplicate(fullScreen);
                                if (config.chain == null || !config.chain.onLoadError(60007, "\u8bf7\u6c42TT\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u6210\u529f\u3001\u5b58\u5728\u76f8\u540c\u7684\u7269\u6599\uff0c\u4e0d\u505a\u7f13\u5b58")) {
                                    if (config.chain != null) {
                                        config.chain.tryNextSdk("tt");
                                    }
                                }
                                return;
                            }
                            final UnionAdWrapper unionAdWrapper = new UnionAdWrapper(ttFullScreenVideoAd, fullScreen);
                            AdEventReporter.reportLoaded(fullScreen);
                            fullScreen.fetchTime = 0L;
                            if (!config.preload) {
                                AdEventReporter.reportCache(fullScreen);
                            }
                            // onAdLoaded requires a chain and the preload path;
                            // otherwise fullScreenListener.onLoad gets the wrapper.
                            if (config.chain != null && config.preload) {
                                config.chain.onAdLoaded(unionAdWrapper);
                            }
                            else if (config.fullScreenListener != null) {
                                config.fullScreenListener.onLoad(unionAdWrapper);
                            }
                        }
                        else {
                            if (config.chain != null && !config.chain.isFinished()) {
                                config.chain.tryNextSdk("tt");
                            }
                            else if (config.fullScreenListener != null) {
                                config.fullScreenListener.onError(-1, "\u8bf7\u6c42TT\u5168\u5c4f\u89c6\u9891\u5e7f\u544a\u65e0\u8fd4\u56de\u6570\u636e isBuff:" + config.preload);
                            }
                        }
                    }
                
                    // Cache notifications are not used; the ad is handed on from
                    // onFullScreenVideoAdLoad.
                    @Override
                    public void onFullScreenVideoCached() {
                    }
                
                    @Override
                    public void onFullScreenVideoCached(final TTFullScreenVideoAd ttFullScreenVideoAd) {
                    }
                });
    }

    /**
     * Interstitial load served through the SDK's full-screen video API. On success the listener
     * gets a list with a single entry. The chain is used only to move on after an error or an
     * empty result, never to receive the ad, and there is no duplicate check.
     */
    public static void loadInteractionAd(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final AdChain adChain, final String slotInfo, final boolean preload) {
        if (slot == null || !sdkInitialized) {
            if (listener != null) {
                listener.onError(60006, "\u8bf7\u6c42TT\u63d2\u5c4f\u89c6\u9891\u5e7f\u544a\u9519\u8bef");
            }
            // The early failure is reported only when preload is false, using 60001 for an initialized
            // SDK and 60006 otherwise; the listener gets 60006 in every case.
            if (!preload) {
                long slotId = 0L;
                if (slot != null) {
                    slotId = slot.getSlotId();
                }
                int err;
                if (sdkInitialized) {
                    err = 60001;
                }
                else {
                    err = 60006;
                }
                AdEventReporter.reportError(slotId, "tt", err, "");
            } else if (slot != null) {
                slot.getSlotId();
            }
            return;
        }
        // One ad is requested with express size 1080 by 1920, and orientation 0 maps to 2 while
        // any other value maps to 1.
        slot.setAdCount(1);
        slot.getUnitId();
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true).
                setAdLoadType(preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD).
                setAdCount(slot.getAdCount()).
                setExpressViewAcceptedSize(1080.0f, 1920.0f).
                setOrientation((slot.getOrientation() == 0) ? 2 : 1).
                build();
        // This is reported as a start, not a request, like the other listener-driven loaders.
        AdEventReporter.reportStart(slot, "tt");
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(final int i, final String s) {
                // On error, tryNextSdk("tt") runs only when the chain is not finished; otherwise the
                // listener gets the SDK code. The 60007 report is skipped when preload is set.
                if (adChain != null && !adChain.isFinished()) {
                    adChain.tryNextSdk("tt");
                }
                else if (listener != null) {
                    listener.onError(i, s);
                }
                if (!preload) {
                    AdEventReporter.reportError(slot, "tt", 60007, i + ":" + s);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ttFullScreenVideoAd) {
                // A null ad counts as an empty result. Unlike loadFullScreenVideo, 60008 is
                // reported here whether or not preload is set.
                if (ttFullScreenVideoAd == null) {
                    if (adChain != null && !adChain.isFinished()) {
                        adChain.tryNextSdk("tt");
                    }
                    else if (listener != null) {
                        listener.onError(-1, "\u8bf7\u6c42TT\u6a21\u7248\u65b0\u63d2\u5c4f\u5e7f\u544a\u65e0\u8fd4\u56de\u6570\u636e");
                    }
                    AdEventReporter.reportError(slot.getSlotId(), "tt", 60008, "");
                }
                else {
                    // The list holds the wrapper only when a listener exists, so a listener always
                    // receives exactly one element.
                    final ArrayList<UnionInteractionAd> list = new ArrayList<UnionInteractionAd>();
                    final AdInfo fullScreen = AdInfo.createFullScreen(slot.getSlotId(), slot.getUnitId(), 0, ttFullScreenVideoAd);
                    fullScreen.slotInfo = slotInfo;
                    fullScreen.appInfo = slot.getAppInfo();
                    fullScreen.webInfo = slot.getWebInfo();
                    fullScreen.templateId = slot.getTemplate();
                    fullScreen.width = slot.getExpressViewWidth();
                    fullScreen.height = slot.getExpressViewHeight();
                    try {
                        // Same price rule: a price of 150 gives "1.50" when wf switch is "2". A
                        // failure leaves cpm as createFullScreen set it.
                        fullScreen.cpm = "2".equals(slot.getWf_switch()) ? String.format("%.2f", ((Integer)(fullScreen.price = (int)ttFullScreenVideoAd.getMediaExtraInfo().get("price")) / 100.0f)).replace(",", ".") : slot.getCpm();
                    }
                    catch (Exception ex) {
                        ex.getMessage();
                    }
                    fullScreen.wfSwitch = slot.getWf_switch();
                    fullScreen.rtyCount = slot.getRty_cn();
                    fullScreen.wfSort = slot.getWf_sort();
                    fullScreen.validTime = slot.getValid_time();
                    fullScreen.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                    // preload is passed into the wrapper, as in loadExpressFeedAd.
                    final InteractionAdWrapper interactionAdWrapper = new InteractionAdWrapper(ttFullScreenVideoAd, fullScreen, preload, slot);
                    if (listener != null) {
                        list.add(interactionAdWrapper);
                    }
                    AdEventReporter.reportLoaded(fullScreen);
                    fullScreen.fetchTime = 0L;
                    if (!preload) {
                        AdEventReporter.reportCache(fullScreen);
                    }
                    interactionAdWrapper.toString();
                    if (listener != null) {
                        listener.onLoad(list);
                    }
                }
            }

            // Ignored, as in loadFullScreenVideo.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(final TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
        });
    }

    /**
     * Tells the TT SDK that its ad o won against o2, then reports "third_bidding_win". The branch
     * follows o's type, and outside reward video o2 must be the same type. win gets the
     * competitor's cpm times 100, so "12.5" gives 1250.0, and setPrice gets o's own price. Any
     * exception, including a failed cast to a wrapper class, is caught and passed to
     * reportBiddingError.
     */
    public static void reportWin(final long slotId, final Object o, final Object o2) {
        try {
            if (o instanceof UnionRewardVideoAd) {
                if (o != null && ((UnionRewardVideoAd)o).getAdInfo() != null) {
                    final int price = ((UnionRewardVideoAd)o).getAdInfo().price;
                    if (o2 != null && o2 instanceof UnionRewardVideoAd) {
                        final int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd)o2).getAdInfo().slotId);
                        double cpm;
                        // A competitor cpm of exactly "1" is replaced by the lowest cpm the adx
                        // manager holds for the competitor's slot id. A lowest cpm of 8 becomes
                        // 800.0 after the multiply.
                        if ("1".equals(((UnionRewardVideoAd)o2).getAdInfo().cpm)) {
                            cpm = Double.parseDouble(String.valueOf(lowestCpm));
                        }
                        else {
                            cpm = Double.parseDouble(((UnionRewardVideoAd)o2).getAdInfo().cpm);
                        }
                        final double n = cpm * 100.0;
                        final BiddingReportData resolveWin = BiddingDataHelper.getWinReportData("tt", (UnionRewardVideoAd)o, (UnionRewardVideoAd)o2);
                        double n2;
                        // When BiddingDataHelper names a source, its report cpm overrides the
                        // competitor's cpm and is written back to o2's AdInfo as bidCpm and
                        // bidSource. A report cpm of 9.5 gives win(950.0) and bidCpm "9.5".
                        if (!TextUtils.isEmpty(resolveWin.getSource())) {
                            n2 = resolveWin.getReportCpm() * 100.0;
                            ((UnionRewardVideoAd)o2).getAdInfo().bidCpm = "" + n2 / 100.0;
                            ((UnionRewardVideoAd)o2).getAdInfo().bidSource = resolveWin.getSource();
                        }
                        else {
                            n2 = n;
                        }
                        // The casts that follow need o to be a RewardVideoHolder. Any other
                        // UnionRewardVideoAd throws a ClassCastException, which the outer catch
                        // reports.
                        final int price2 = ((UnionRewardVideoAd)o).getAdInfo().price;
                        ((RewardVideoHolder)o).ttRewardVideoAd.win(n2);
                        ((RewardVideoHolder)o).ttRewardVideoAd.setPrice((double) ((UnionRewardVideoAd)o).getAdInfo().price);
                        AdEventReporter.reportBiddingResult("tt", slotId, ((UnionRewardVideoAd)o).getAdInfo(), o2, "third_bidding_win");
                    }
                    else {
                        // With no reward competitor, the win price is the slot's average cpm from
                        // the adx manager, times 100.
                        final double n3 = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100.0;
                        final int price3 = ((UnionRewardVideoAd)o).getAdInfo().price;
                        ((RewardVideoHolder)o).ttRewardVideoAd.win(n3);
                        ((RewardVideoHolder)o).ttRewardVideoAd.setPrice((double) ((UnionRewardVideoAd)o).getAdInfo().price);
                        AdEventReporter.reportBiddingResult("tt", slotId, ((UnionRewardVideoAd)o).getAdInfo(), o2, "third_bidding_win");
                    }
                }
            }
            else if (o instanceof UnionSplashAd && o2 instanceof UnionSplashAd) {
                if (o != null && ((UnionSplashAd)o).getAdInfo() != null) {
                    final int price4 = ((UnionSplashAd)o).getAdInfo().price;
                    // Splash, interaction, banner and feed follow one rule: the competitor's cpm
                    // string is parsed and multiplied by 100. A null or non-numeric cpm throws and
                    // ends in reportBiddingError.
                    final double n4 = Double.parseDouble(((UnionSplashAd)o2).getAdInfo().cpm) * 100.0;
                    ((UnionSplashAd)o).getTTSplashAd().win(n4);
                    ((UnionSplashAd)o).getTTSplashAd().setPrice((double) ((UnionSplashAd)o).getAdInfo().price);
                    AdEventReporter.reportBiddingResult("tt", slotId, ((UnionSplashAd)o).getAdInfo(), o2, "third_bidding_win");
                }
            }
            else if (o instanceof UnionInteractionAd && o2 instanceof UnionInteractionAd) {
                if (o != null && ((UnionInteractionAd)o).getAdInfo() != null) {
                    final int price6 = ((UnionInteractionAd)o).getAdInfo().price;
                    final double n5 = Double.parseDouble(((UnionInteractionAd)o2).getAdInfo().cpm) * 100.0;
                    ((UnionInteractionAd)o).getTTFullScreenVideoAd().win(n5);
                    ((UnionInteractionAd)o).getTTFullScreenVideoAd().setPrice((double) ((UnionInteractionAd)o).getAdInfo().price);
                    AdEventReporter.reportBiddingResult("tt", slotId, ((UnionInteractionAd)o).getAdInfo(), o2, "third_bidding_win");
                }
            }
            else if (o instanceof UnionBannerAd && o2 instanceof UnionBannerAd) {
                // Banner wins go through the bidding field of BannerAdWrapper, so o must be a
                // BannerAdWrapper.
                if (o != null && ((UnionBannerAd)o).getAdInfo() != null) {
                    final int price8 = ((UnionBannerAd)o).getAdInfo().price;
                    final double n6 = Double.parseDouble(((UnionBannerAd)o2).getAdInfo().cpm) * 100.0;
                    ((BannerAdWrapper)o).bidding.win(n6);
                    ((BannerAdWrapper)o).bidding.setPrice((double) ((UnionBannerAd)o).getAdInfo().price);
                    AdEventReporter.reportBiddingResult("tt", slotId, ((UnionBannerAd)o).getAdInfo(), o2, "third_bidding_win");
                }
            }
            else if (o instanceof UnionFeedAd && o2 instanceof UnionFeedAd) {
                if (o != null && ((UnionFeedAd)o).getAdInfo() != null) {
                    final double n7 = Double.parseDouble(((UnionFeedAd)o2).getAdInfo().cpm) * 100.0;
                    final int price10 = ((UnionFeedAd)o).getAdInfo().price;
                    // Feed ads prefer the native express ad and fall back to the feed ad. If both
                    // are null no SDK call is made, but the win is still reported.
                    if (((UnionFeedAd)o).getTtNativeExpressAd() != null) {
                        ((UnionFeedAd)o).getTtNativeExpressAd().win(n7);
                        ((UnionFeedAd)o).getTtNativeExpressAd().setPrice((double) ((UnionFeedAd)o).getAdInfo().price);
                    }
                    else if (((UnionFeedAd)o).getTTFeedAd() != null) {
                        ((UnionFeedAd)o).getTTFeedAd().win(n7);
                        ((UnionFeedAd)o).getTTFeedAd().setPrice((double) ((UnionFeedAd)o).getAdInfo().price);
                    }
                    AdEventReporter.reportBiddingResult("tt", slotId, ((UnionFeedAd)o).getAdInfo(), o2, "third_bidding_win");
                }
            }
            else if (o instanceof UnionFullScreenVideoAd && o2 instanceof UnionFullScreenVideoAd) {
                if (o != null && ((UnionFullScreenVideoAd)o).getAdInfo() != null) {
                    // The full-screen price starts at the base cpm times 100. It is replaced, not
                    // maxed, by o2's cpm when o2 carries an AdInfo, and a result of 0 or less
                    // falls back to the slot's average cpm. For example, base 3 with o2 cpm "7"
                    // gives 700.0, while o2 cpm "0" gives the average.
                    double n8 = AdCpmHelper.getBaseCpm() * 100.0;
                    if (o2 != null && ((UnionFullScreenVideoAd)o2).getAdInfo() != null) {
                        n8 = Double.parseDouble(((UnionFullScreenVideoAd)o2).getAdInfo().cpm) * 100.0;
                    }
                    double n9 = n8;
                    if (n8 <= 0.0) {
                        n9 = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100.0;
                    }
                    final int price11 = ((UnionFullScreenVideoAd)o).getAdInfo().price;
                    // The first non-null of ttFullScreenAd, ttExpressAd, ttSplashAd and ttFeedAd,
                    // checked in that order, receives the win. If all are null, only the report is
                    // sent.
                    if (((UnionAdWrapper)o).ttFullScreenAd != null) {
                        ((UnionAdWrapper)o).ttFullScreenAd.win(n9);
                        ((UnionAdWrapper)o).ttFullScreenAd.setPrice((double) ((UnionFullScreenVideoAd)o).getAdInfo().price);
                    }
                    else if (((UnionAdWrapper)o).ttExpressAd != null) {
                        ((UnionAdWrapper)o).ttExpressAd.win(n9);
                        ((UnionAdWrapper)o).ttExpressAd.setPrice((double) ((UnionFullScreenVideoAd)o).getAdInfo().price);
                    }
                    else if (((UnionAdWrapper)o).ttSplashAd != null) {
                        ((UnionAdWrapper)o).ttSplashAd.win(n9);
                        ((UnionAdWrapper)o).ttSplashAd.setPrice((double) ((UnionFullScreenVideoAd)o).getAdInfo().price);
                    }
                    else if (((UnionAdWrapper)o).ttFeedAd != null) {
                        ((UnionAdWrapper)o).ttFeedAd.win(n9);
                        ((UnionAdWrapper)o).ttFeedAd.setPrice((double) ((UnionFullScreenVideoAd)o).getAdInfo().price);
                    }
                    AdEventReporter.reportBiddingResult("tt", slotId, ((UnionFullScreenVideoAd)o).getAdInfo(), o2, "third_bidding_win");
                }
            }
        }
        catch (Exception ex) {
            AdEventReporter.reportBiddingError("tt", slotId, "third_bidding_win", ex.getLocalizedMessage());
        }
    }
    
    /**
     * Tells the TT SDK that its ad o2 lost to o. The loss price is o's cpm times 100. The winner's
     * source is mapped for the SDK: "gdt" becomes "ylh", "ks" becomes "kuai", and anything else
     * becomes an empty string. A branch is taken when either argument has the type. Outside the
     * reward branch the casts that follow need both arguments, so a null or mismatched one throws
     * and ends in reportBiddingError with "third_bidding_loss".
     */
    public static void reportLoss(final long n, final Object o, final Object o2) {
        try {
            if (o instanceof UnionRewardVideoAd || o2 instanceof UnionRewardVideoAd) {
                double n2 = 0.0;
                String s2 = "";
                if (o != null && ((UnionRewardVideoAd)o).getAdInfo() != null) {
                    final int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd)o).getAdInfo().slotId);
                    double cpm;
                    // As in reportWin, a winner cpm of "1" is replaced by the lowest cpm held for
                    // its slot. Any other value is parsed, so "4.2" gives a loss price of 420.0.
                    if ("1".equals(((UnionRewardVideoAd)o).getAdInfo().cpm)) {
                        cpm = Double.parseDouble(String.valueOf(lowestCpm));
                    }
                    else {
                        cpm = Double.parseDouble(((UnionRewardVideoAd)o).getAdInfo().cpm);
                    }
                    n2 = cpm * 100.0;
                    if ("gdt".equals(((UnionRewardVideoAd)o).getAdInfo().source)) {
                        s2 = "ylh";
                    }
                    else if ("ks".equals(((UnionRewardVideoAd)o).getAdInfo().source)) {
                        s2 = "kuai";
                    }
                    final BiddingReportData resolveLoss = BiddingDataHelper.getLossReportData("tt", (UnionRewardVideoAd)o, (UnionRewardVideoAd)o2);
                    String s3 = s2;
                    // A source from BiddingDataHelper overrides both the price and the mapped
                    // source, and any source other than gdt or ks is passed through as is. The
                    // override is also written to o2's AdInfo.
                    if (!TextUtils.isEmpty(resolveLoss.getSource())) {
                        n2 = resolveLoss.getReportCpm() * 100.0;
                        if ("gdt".equals(resolveLoss.getSource())) {
                            s3 = "ylh";
                        }
                        else if ("ks".equals(resolveLoss.getSource())) {
                            s3 = "kuai";
                        }
                        else {
                            s3 = resolveLoss.getSource();
                        }
                        ((UnionRewardVideoAd)o2).getAdInfo().bidCpm = "" + n2 / 100.0;
                        ((UnionRewardVideoAd)o2).getAdInfo().bidSource = resolveLoss.getSource();
                    }
                    ((RewardVideoHolder)o2).ttRewardVideoAd.loss(n2, "102", s3);
                    AdEventReporter.reportBiddingResult("tt", n, ((UnionRewardVideoAd)o).getAdInfo(), (UnionRewardVideoAd)o2, "third_bidding_loss");
                }
                else if (o == null && o2 != null) {
                    final double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(n);
                    ((RewardVideoHolder)o2).ttRewardVideoAd.loss(avgCpm * 100.0, "100", "");
                    AdEventReporter.reportBiddingResult("tt", n, null, o2, "third_bidding_loss");
                }
            }
            else if (o instanceof UnionSplashAd || o2 instanceof UnionSplashAd) {
                final double n3 = Double.parseDouble(((UnionSplashAd)o).getAdInfo().cpm) * 100.0;
                String s4 = "";
                if ("gdt".equals(((UnionSplashAd)o).getAdInfo().source)) {
                    s4 = "ylh";
                }
                else if ("ks".equals(((UnionSplashAd)o).getAdInfo().source)) {
                    s4 = "kuai";
                }
                ((UnionSplashAd)o2).getTTSplashAd().loss(n3, "102", s4);
                AdEventReporter.reportBiddingResult("tt", n, ((UnionSplashAd)o).getAdInfo(), (UnionSplashAd)o2, "third_bidding_loss");
            }
            else if (o instanceof UnionInteractionAd || o2 instanceof UnionInteractionAd) {
                final double n4 = Double.parseDouble(((UnionInteractionAd)o).getAdInfo().cpm) * 100.0;
                String s5 = "";
                if ("gdt".equals(((UnionInteractionAd)o).getAdInfo().source)) {
                    s5 = "ylh";
                }
                else if ("ks".equals(((UnionInteractionAd)o).getAdInfo().source)) {
                    s5 = "kuai";
                }
                ((UnionInteractionAd)o2).getTTFullScreenVideoAd().loss(n4, "102", s5);
                AdEventReporter.reportBiddingResult("tt", n, ((UnionInteractionAd)o).getAdInfo(), o2, "third_bidding_loss");
            }
            else if (o instanceof UnionBannerAd || o2 instanceof UnionBannerAd) {
                final double n5 = Double.parseDouble(((UnionBannerAd)o).getAdInfo().cpm) * 100.0;
                String s6 = "";
                if ("gdt".equals(((UnionBannerAd)o).getAdInfo().source)) {
                    s6 = "ylh";
                }
                else if ("ks".equals(((UnionBannerAd)o).getAdInfo().source)) {
                    s6 = "kuai";
                }
                ((BannerAdWrapper)o2).bidding.loss(n5, "102", s6);
                AdEventReporter.reportBiddingResult("tt", n, ((UnionBannerAd)o).getAdInfo(), o2, "third_bidding_loss");
            }
            else if (o instanceof UnionFeedAd || o2 instanceof UnionFeedAd) {
                // Feed losses are priced by the winner's cpm with no fallback. A null or
                // non-numeric cpm throws before any SDK call is made.
                final double n6 = Double.parseDouble(((UnionFeedAd)o).getAdInfo().cpm) * 100.0;
                String s7 = "";
                if ("gdt".equals(((UnionFeedAd)o).getAdInfo().source)) {
                    s7 = "ylh";
                }
                else if ("ks".equals(((UnionFeedAd)o).getAdInfo().source)) {
                    s7 = "kuai";
                }
                // The express ad is preferred over the feed ad. If neither is present, only the
                // report is sent.
                if (((UnionFeedAd)o2).getTtNativeExpressAd() != null) {
                    ((UnionFeedAd)o2).getTtNativeExpressAd().loss(n6, "102", s7);
                }
                else if (((UnionFeedAd)o2).getTTFeedAd() != null) {
                    ((UnionFeedAd)o2).getTTFeedAd().loss(n6, "102", s7);
                }
                AdEventReporter.reportBiddingResult("tt", n, ((UnionFeedAd)o).getAdInfo(), o2, "third_bidding_loss");
            }
            else if (o instanceof UnionFullScreenVideoAd || o2 instanceof UnionFullScreenVideoAd) {
                // The full-screen loss price is the larger of the base cpm and the winner's cpm,
                // both times 100. If that is 0 or less, the slot's average cpm is used. For
                // example, base 5 and winner "8.5" give 850.0, and base 0 with no winner gives the
                // average.
                double n7 = AdCpmHelper.getBaseCpm() * 100.0;
                String s8 = "";
                AdInfo adInfo = null;
                if (o != null && ((UnionFullScreenVideoAd)o).getAdInfo() != null) {
                    adInfo = ((UnionFullScreenVideoAd)o).getAdInfo();
                    if (n7 < Double.parseDouble(adInfo.cpm) * 100.0) {
                        n7 = Double.parseDouble(adInfo.cpm) * 100.0;
                    }
                    if ("gdt".equals(adInfo.source)) {
                        s8 = "ylh";
                    }
                    else if ("ks".equals(adInfo.source)) {
                        s8 = "kuai";
                    }
                }
                double n8 = n7;
                if (n7 <= 0.0) {
                    n8 = AdTool.getAdTool().getAdxManager().getAvgCpm(n) * 100.0;
                }
                if (((UnionAdWrapper)o2).ttFullScreenAd != null) {
                    ((UnionAdWrapper)o2).ttFullScreenAd.loss(n8, "102", s8);
                }
                else if (((UnionAdWrapper)o2).ttExpressAd != null) {
                    ((UnionAdWrapper)o2).ttExpressAd.loss(n8, "102", s8);
                }
                else if (((UnionAdWrapper)o2).ttSplashAd != null) {
                    ((UnionAdWrapper)o2).ttSplashAd.loss(n8, "102", s8);
                }
                else if (((UnionAdWrapper)o2).ttFeedAd != null) {
                    ((UnionAdWrapper)o2).ttFeedAd.loss(n8, "102", s8);
                }
                // Without a winner AdInfo, a placeholder is built so the report still carries a
                // cpm: the price used, divided back by 100, so 850.0 becomes "8.5".
                if (adInfo == null) {
                    adInfo = new AdInfo();
                    adInfo.cpm = "" + n8 / 100.0;
                }
                AdEventReporter.reportBiddingResult("tt", n, adInfo, o2, "third_bidding_loss");
            }
        }
        catch (Exception ex) {
            ex.getMessage();
            AdEventReporter.reportBiddingError("tt", n, "third_bidding_loss", ex.getLocalizedMessage());
        }
    }
    
    /**
     * Splash load driven by config. Results go to config.chain on the preload path
     * and to config.fullScreenListener otherwise; the ad is handed out only from
     * onSplashRenderSuccess.
     */
    public static void loadSplashAd(final UnionAdSlot slot, final AdRequestConfig config) {
        if (config == null) {
            return;
        }
        if (slot == null || !sdkInitialized) {
            // Early failure does nothing unless a fullScreenListener is set. When the SDK is not
            // initialized and the chain is not finished, only tryNextSdk("tt") runs, with no error
            // callback and no report.
            if (config.fullScreenListener != null) {
                if (!sdkInitialized && config.chain != null && !config.chain.isFinished()) {
                    config.chain.tryNextSdk("tt");
                }
                else {
                    config.fullScreenListener.onError(60006, "\u8bf7\u6c42TT\u5f00\u5c4f\u5e7f\u544a\u9519\u8bef");
                    long slotId = 0L;
                    if (slot != null) {
                        slotId = slot.getSlotId();
                    }
                    int err;
                    if (sdkInitialized) {
                        err = 60001;
                    }
                    else {
                        err = 60006;
                    }
                    AdEventReporter.reportError(slotId, "tt", err, "");
                }
            }
            return;
        }
        // The SDK load timeout comes from the adx manager's splash timeout and is cast to int
        // where it is passed to loadSplashAd.
        final long n = AdTool.getAdTool().getAdxManager().getSplashTimeout();
        final String string = slot.getSlotId() + " unitId:" + slot.getUnitId();
        AdEventReporter.reportStart(slot, "tt");
        final float n2 = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
        final int n3 = UIUtils.getScreenWidthInPx(AdUnionTool.getAdTool().getContext());
        final int n4 = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
        final float dip2px = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), n4);
        // By default the height is the screen height, in dp for the express size and in pixels for
        // the image size. A positive slot height overrides both: the dp value is used as given and
        // the pixel value is derived from it with UIUtils.dp2px.
        float n5 = dip2px;
        int n6 = n4;
        if (slot.getExpressViewHeight() > 0.0f) {
            n5 = slot.getExpressViewHeight();
            n6 = UIUtils.dp2px(AdUnionTool.getAdTool().getContext(), n5);
        }
        // Width always spans the screen, in dp for the express size and in pixels for the image
        // size.
        final AdSlot adSlot = new AdSlot.Builder().setCodeId(slot.getUnitId()).setAdLoadType(config.preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD).setSupportDeepLink(true).setExpressViewAcceptedSize(n2, n5).setImageAcceptedSize(n3, n6).build();
        final TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        adSlot.getCodeId();
        // The listener captures config and slot; the int timeout follows it as the last argument.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(final CSJAdError csjAdError) {
                // Load and render failures report 60007 only off the preload path. tryNextSdk("tt")
                // runs only when the chain is not finished; otherwise the full-screen listener gets the SDK
                // code and message.
                if (config.preload) {
                    csjAdError.getCode();
                    csjAdError.getMsg();
                }
                else {
                    AdEventReporter.reportError(slot, "tt", 60007, csjAdError.getCode() + ":" + csjAdError.getMsg());
                }
                csjAdError.getCode();
                csjAdError.getMsg();
                if (config.chain != null && !config.chain.isFinished()) {
                    config.chain.tryNextSdk("tt");
                }
                else if (config.fullScreenListener != null) {
                    config.fullScreenListener.onError(csjAdError.getCode(), csjAdError.getMsg());
                }
            }

            @Override
            public void onSplashLoadSuccess(final CSJSplashAd csjSplashAd) {
                csjSplashAd.getMediaExtraInfo();
            }

            @Override
            public void onSplashRenderFail(final CSJSplashAd csjSplashAd, final CSJAdError csjAdError) {
                if (config.preload) {
                    csjAdError.getCode();
                    csjAdError.getMsg();
                }
                else {
                    AdEventReporter.reportError(slot, "tt", 60007, csjAdError.getCode() + ":" + csjAdError.getMsg());
                }
                csjAdError.getCode();
                csjAdError.getMsg();
                if (config.chain != null && !config.chain.isFinished()) {
                    config.chain.tryNextSdk("tt");
                }
                else if (config.fullScreenListener != null) {
                    config.fullScreenListener.onError(csjAdError.getCode(), csjAdError.getMsg());
                }
            }

            @Override
            public void onSplashRenderSuccess(final CSJSplashAd csjSplashAd) {
                // A null rendered ad is treated as an empty result, and 60008 is reported only off
                // the preload path.
                if (csjSplashAd == null) {
                    if (config.chain != null && !config.chain.isFinished()) {
                        config.chain.tryNextSdk("tt");
                    }
                    else if (config.fullScreenListener != null) {
                        config.fullScreenListener.onError(-1, "\u8bf7\u6c42TT\u5f00\u5c4f\u5e7f\u544a\u65e0\u8fd4\u56de\u6570\u636e");
                    }
                    if (config.preload) {
                        slot.getSlotId();
                    }
                    else {
                        AdEventReporter.reportError(slot.getSlotId(), "tt", 60008, "");
                    }
                    return;
                }
                // createSplash starts the AdInfo, and unitId is also set explicitly from the slot
                // a few steps below.
                final AdInfo splash = AdInfo.createSplash(slot.getSlotId(), slot.getUnitId(), csjSplashAd);
                splash.slotInfo = config.adSlotInfo;
                splash.appInfo = slot.getAppInfo();
                splash.webInfo = slot.getWebInfo();
                try {
                    // Same price rule: a price of 75 gives cpm "0.75" when wf switch is "2", and
                    // otherwise the slot cpm is copied.
                    splash.cpm = "2".equals(slot.getWf_switch()) ? String.format("%.2f", ((Integer)(splash.price = (int)csjSplashAd.getMediaExtraInfo().get("price")) / 100.0f)).replace(",", ".") : slot.getCpm();
                }
                catch (Exception ex) {
                    ex.getMessage();
                }
                splash.wfSort = slot.getWf_sort();
                splash.wfSwitch = slot.getWf_switch();
                splash.unitId = slot.getUnitId();
                splash.bidFlag = "1";
                splash.validTime = slot.getValid_time();
                splash.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                splash.isForce = slot.isIs_force();
                splash.adOnlineStatus = slot.getAd_online_staus();
                // On the preload path a duplicate splash is reported and dropped; onLoadError
                // gets 60007 before tryNextSdk("tt") is considered.
                final boolean duplicate = AdCacheManager.isDuplicate(slot.getSlotId(), csjSplashAd);
                if (config.preload && duplicate) {
                    AdEventReporter.reportDuplicate(splash);
                    if (config.chain == null || !config.chain.onLoadError(60007, "\u8bf7\u6c42TT\u5f00\u5c4f\u5e7f\u544a\u6210\u529f\u3001\u5b58\u5728\u76f8\u540c\u7684\u7269\u6599\uff0c\u4e0d\u505a\u7f13\u5b58")) {
                        if (config.chain != null) {
                            config.chain.tryNextSdk("tt");
                        }
                    }
                    return;
                }
                // This wrapper is built from the AdInfo and the source alone. The splash ad is
                // attached to ttSplashAd afterwards, and ttSplashAd is one of the fields reportWin
                // and reportLoss check for full-screen bids.
                final UnionAdWrapper unionAdWrapper = new UnionAdWrapper(splash, "tt");
                unionAdWrapper.ttSplashAd = csjSplashAd;
                AdEventReporter.reportLoaded(splash);
                splash.fetchTime = 0L;
                if (!config.preload) {
                    AdEventReporter.reportCache(splash);
                }
                final boolean equals = "2".equals(splash.wfSwitch);
                final String cpm = unionAdWrapper.getAdInfo().cpm;
                final String unitId = unionAdWrapper.getAdInfo().unitId;
                // onAdLoaded requires a chain and the preload path; otherwise
                // fullScreenListener.onLoad gets the wrapper.
                if (config.chain != null && config.preload) {
                    config.chain.onAdLoaded(unionAdWrapper);
                }
                else if (config.fullScreenListener != null) {
                    config.fullScreenListener.onLoad(unionAdWrapper);
                }
            }
        }, (int)n);
    }

    /**
     * Listener-driven splash load with an explicit timeout. It works on a clone of the slot. If
     * cloning throws, including when the slot is null, the clone stays null and the early-failure
     * path runs. Unlike loadSplashAd, it has no duplicate check, no cache report, and never hands
     * the ad to the chain.
     */
    public static void loadSplashAdWithListener(final UnionAdSlot unionAdSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdChain adChain, final String slotInfo, final long timeout, final boolean preload) {
        UnionAdSlot cloned = null;
        try {
            cloned = unionAdSlot.clone();
        }
        catch (Exception ex) {}
        // With a null listener an early failure produces no callback, no chain step and no report.
        // With the SDK uninitialized and the chain not finished, only tryNextSdk("tt") runs.
        if (cloned == null || !sdkInitialized) {
            if (listener != null) {
                if (!sdkInitialized && adChain != null && !adChain.isFinished()) {
                    adChain.tryNextSdk("tt");
                    return;
                }
                listener.onError(60006, "\u8bf7\u6c42TT\u5f00\u5c4f\u5e7f\u544a\u9519\u8bef");
                AdEventReporter.reportError((cloned == null) ? 0L : cloned.getSlotId(), "tt", sdkInitialized ? 60001 : 60006, "");
            }
            return;
        }
        // From here on every read uses the clone, never the caller's unionAdSlot.
        final UnionAdSlot slot = cloned;
        AdEventReporter.reportStart(slot, "tt");
        final float widthDp = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
        final int widthPx = UIUtils.getScreenWidthInPx(AdUnionTool.getAdTool().getContext());
        int heightPx = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
        float heightDp = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), heightPx);
        // A positive slot height overrides the screen height: the dp value is used as given and
        // the pixel value comes from UIUtils.dp2px. The width always spans the screen.
        if (slot.getExpressViewHeight() > 0.0f) {
            heightDp = slot.getExpressViewHeight();
            heightPx = UIUtils.dp2px(AdUnionTool.getAdTool().getContext(), heightDp);
        }
        final AdSlot adSlot = new AdSlot.Builder().setCodeId(slot.getUnitId()).setAdLoadType(preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD).setSupportDeepLink(true).setExpressViewAcceptedSize(widthDp, heightDp).setImageAcceptedSize(widthPx, heightPx).build();
        final TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        adSlot.getCodeId();
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(final CSJAdError csjAdError) {
                // Failures report 60007 only when preload is false. tryNextSdk("tt") runs only while the chain
                // is not finished; otherwise the listener gets the SDK code and message.
                if (preload) {
                    csjAdError.getCode();
                    csjAdError.getMsg();
                }
                else {
                    AdEventReporter.reportError(slot, "tt", 60007, csjAdError.getCode() + ":" + csjAdError.getMsg());
                }
                csjAdError.getCode();
                csjAdError.getMsg();
                if (adChain != null && !adChain.isFinished()) {
                    adChain.tryNextSdk("tt");
                }
                else if (listener != null) {
                    listener.onError(csjAdError.getCode(), csjAdError.getMsg());
                }
            }

            // Ignored; only render success delivers the ad.
            @Override
            public void onSplashLoadSuccess(final CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashRenderFail(final CSJSplashAd csjSplashAd, final CSJAdError csjAdError) {
                if (preload) {
                    csjAdError.getCode();
                    csjAdError.getMsg();
                }
                else {
                    AdEventReporter.reportError(slot, "tt", 60007, csjAdError.getCode() + ":" + csjAdError.getMsg());
                }
                csjAdError.getCode();
                csjAdError.getMsg();
                if (adChain != null && !adChain.isFinished()) {
                    adChain.tryNextSdk("tt");
                }
                else if (listener != null) {
                    listener.onError(csjAdError.getCode(), csjAdError.getMsg());
                }
            }

            @Override
            public void onSplashRenderSuccess(final CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    if (adChain != null && !adChain.isFinished()) {
                        adChain.tryNextSdk("tt");
                    }
                    else if (listener != null) {
                        listener.onError(-1, "\u8bf7\u6c42TT\u5f00\u5c4f\u5e7f\u544a\u65e0\u8fd4\u56de\u6570\u636e");
                    }
                    // A null rendered ad is reported as 60008 only when preload is false.
                    if (preload) {
                        slot.getSlotId();
                    }
                    else {
                        AdEventReporter.reportError(slot.getSlotId(), "tt", 60008, "");
                    }
                    return;
                }
                final AdInfo splash = AdInfo.createSplash(slot.getSlotId(), slot.getUnitId(), csjSplashAd);
                splash.slotInfo = slotInfo;
                splash.appInfo = slot.getAppInfo();
                splash.webInfo = slot.getWebInfo();
                try {
                    // Same price rule, but a failure is swallowed without even reading the
                    // message, so price and cpm keep the values createSplash gave them.
                    splash.cpm = "2".equals(slot.getWf_switch()) ? String.format("%.2f", ((Integer)(splash.price = (int)csjSplashAd.getMediaExtraInfo().get("price")) / 100.0f)).replace(",", ".") : slot.getCpm();
                }
                catch (Exception ex) {}
                splash.wfSort = slot.getWf_sort();
                splash.wfSwitch = slot.getWf_switch();
                splash.unitId = slot.getUnitId();
                splash.validTime = slot.getValid_time();
                splash.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                // fetchTime is reported with the load and reset afterwards, both before the
                // listener sees the wrapper.
                final UnionSplashAd splashAd = new SplashAdWrapper(csjSplashAd, splash);
                AdEventReporter.reportLoaded(splash);
                splash.fetchTime = 0L;
                // The listener is called only after the loaded report, so the fetchTime on the
                // AdInfo it receives is already 0.
                if (listener != null) {
                    listener.onLoad(splashAd);
                }
                final boolean equals = "2".equals(splash.wfSwitch);
                final String cpm = splashAd.getAdInfo().cpm;
                final String unitId = splashAd.getAdInfo().unitId;
            }
        }, (int)timeout);
    }
    
    /**
     * Sends a stored download event for packageName to the TT SDK and reports it. fromUninstallInfo
     * chooses the stored uninstall info for the package; otherwise the map saved in preferences
     * under "tt_download_<packageName>" is used. An empty packageName, or an empty or missing map,
     * sends nothing, and any failure is swallowed after printing.
     */
    public static void reportDownloadEvent(final Context context, final String packageName, final boolean fromUninstallInfo) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            final String prefKey = "tt_download_" + packageName;
            HashMap<String, String> hashMap;
            // When fromUninstallInfo is true, the map comes from DownloadUtils, which
            // AppDownloadListener fills as each event arrives. Otherwise the preferences entry
            // under the key AppDownloadListener writes is read back through getHashMap.
            if (fromUninstallInfo) {
                hashMap = DownloadUtils.getUninstallInfo(packageName);
            }
            else {
                hashMap = SharedPreferencesHelper.getInstance(context).getHashMap(prefKey);
            }
            if (hashMap != null && !hashMap.isEmpty()) {
                hashMap.toString();
                final Bundle bundle = new Bundle();
                // A missing or non-numeric event_id becomes 0 instead of aborting the call, so
                // "42" gives 42 and "x" gives 0.
                final String eventIdText = hashMap.get("event_id");
                int eventId = 0;
                if (eventIdText != null) {
                    try {
                        eventId = Integer.parseInt(eventIdText);
                    }
                    catch (Exception ex) {}
                }
                final String eventToken = hashMap.get("event_token");
                bundle.putInt("event_id", eventId);
                // The event type is fixed at 101, both in the SDK bundle and in the report.
                bundle.putInt("event_type", 101);
                bundle.putString("package_name", packageName);
                bundle.putString("event_token", eventToken);
                // handleEvent runs before the report. If it throws, the catch below skips
                // reportDownload.
                TTAdSdk.getAdManager().handleEvent(bundle);
                AdEventReporter.reportDownload("tt", packageName, eventId, 101, eventToken);
            }
        }
        catch (Exception ex2) {
            // Failures from reading preferences, from the SDK call or from the report all end
            // here. The message and stack trace are only printed.
            ex2.getMessage();
            ex2.printStackTrace();
        }
    }

    /**
     * Keeps each finished TT app download under "tt_download_<package>" (event id and token, time)
     * and puts the app on DownloadUtils' list of apps waiting for install; the app hears of it.
     */
    public static final class AppDownloadListener implements TTDownloadEventListener {
        /**
         * The application context is taken from the activity in the constructor, so the listener
         * keeps no reference to the activity.
         */
        private final Context context;

        public AppDownloadListener(final Activity activity) {
            this.context = activity.getApplicationContext();
        }

        @Override
        public void onDownloadEvent(final String packageName, final int eventId, final String eventToken) {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            final HashMap<String, String> info = new HashMap<String, String>();
            info.put("event_id", String.valueOf(eventId));
            info.put("event_token", eventToken);
            info.put("download_timestamp", String.valueOf(System.currentTimeMillis()));
            info.put("package_name", packageName);
            SharedPreferencesHelper.getInstance(context).putString("tt_download_" + packageName, new JSONObject(info).toString());
            DownloadUtils.addUninstallInfo(packageName, info);
            // The install callback is optional. When set, it gets the event id, the "tt" source
            // and the full map, timestamp included.
            InstallCallbackListener app = AdUnionTool.getAdTool().getInstallCallbackListener();
            if (app != null) {
                app.onAdEvent(eventId, "tt", info);
            }
        }
    }
}
