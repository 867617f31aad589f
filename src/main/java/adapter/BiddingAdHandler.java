/*
 * Bridges AnyThink interstitial and reward-video ads into the union ad layer under the source tag
 * "tpo", both for loading and for reporting third-party bidding results. The two loaders share the
 * static biddingEnabled gate and create one AnyThink ad per call inside the current non-ad
 * activity. When that ad loads, they build an AdInfo from its top ad info and hand the wrapped ad
 * either to the request chain (buffered loads) or to the caller's listener. The anonymous
 * listeners then turn show, click, video and close callbacks into AdEventReporter events and
 * interaction-listener calls. reportWin and reportLoss derive a second price from the competing
 * ad's cpm, pass it to the AnyThink ADX handler through notifyWin or notifyLose, and record the
 * outcome through AdEventReporter.
 */
package adapter;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.basead.adx.api.ATAdxSetting;
import com.anythink.core.basead.adx.api.IATAdxHandler;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.hz.Ak;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

import ad.config.AdInfo;
import ad.config.AdRequestConfig;
import ad.config.RewardVideoHolder;
import ad.config.UnionAdWrapper;
import ad.loader.AdCacheLoader;
import ad.loader.AdCacheManager;
import ad.loader.AdCpmHelper;
import ad.loader.AdLifecycleHelper;
import ad.loader.BiddingDataHelper;
import ad.report.AdEventReporter;

public final class BiddingAdHandler {

    /**
     * Gate read by both loaders. While it is false, each load ends at once with an error and no
     * AnyThink ad is created. It starts false, so nothing loads until some caller sets it.
     */
    public static boolean biddingEnabled = false;

    /**
     * Tells the AnyThink ADX handler behind winAd that it won, passing the loser's price as
     * "second_price" scaled by 100, then logs the result. Only the reward-video and full-screen
     * types are handled. Any other winAd type, or a winner with no AdInfo, does nothing. Any
     * exception inside is caught and sent to reportBiddingError under "third_bidding_win".
     */
    public static void reportWin(long slotId, Object winAd, Object loseAd) {
        try {
            // Reward-video branch. The second price comes from the loser when it is a reward ad
            // with info, and from the slot's average cpm otherwise.
            if (winAd instanceof UnionRewardVideoAd) {
                if (winAd != null && ((UnionRewardVideoAd) winAd).getAdInfo() != null) {
                    int winCpm = ((UnionRewardVideoAd) winAd).getAdInfo().price;
                    double secondPrice;
                    String biddingName = "";
                    if (loseAd != null && (loseAd instanceof UnionRewardVideoAd) && ((UnionRewardVideoAd) loseAd).getAdInfo() != null) {
                        int lossEcpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) loseAd).getAdInfo().slotId);
                        // A loser cpm of exactly "1" is replaced by the lowest cpm the ADX manager
                        // holds for the loser's slot. For example, a lowest cpm of 2 gives ePrice
                        // "2" and secondPrice 200.0, while a loser cpm "3.50" gives 350.0. A
                        // non-numeric cpm makes parseDouble throw, which lands in the outer catch.
                        String ePrice = "1".equals(((UnionRewardVideoAd) loseAd).getAdInfo().cpm) ? String.valueOf(lossEcpm) : ((UnionRewardVideoAd) loseAd).getAdInfo().cpm;
                        secondPrice = Double.parseDouble(ePrice) * 100;
                        // When the win report data names a source, its report cpm overrides the
                        // price and is stamped onto the loser's AdInfo. A report cpm of 4.0 gives
                        // secondPrice 400.0 and bidCpm "4.0", with bidSource set to that source.
                        // An empty source keeps the cpm-derived price and leaves the loser
                        // untouched.
                        BiddingReportData data = BiddingDataHelper.getWinReportData("tpo", (UnionRewardVideoAd) winAd, (UnionRewardVideoAd) loseAd);
                        if (!TextUtils.isEmpty(data.getSource())) {
                            secondPrice = (data.getReportCpm()) * 100.0;
                            ((UnionRewardVideoAd) loseAd).getAdInfo().bidCpm = "" + (secondPrice / 100.0);
                            ((UnionRewardVideoAd) loseAd).getAdInfo().bidSource = data.getSource();
                        }
                        // bidding_name stays empty unless a usable loser exists, so the no-loser
                        // path sends an empty name.
                        biddingName = ((UnionRewardVideoAd) loseAd).getAdInfo().source;
                    } else {
                        // Without a usable loser, the slot's average cpm is used. An average of
                        // 1.2 gives 120.0.
                        secondPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100.0;
                    }
                    Map<String, Object> mapExtra = new HashMap<>();
                    mapExtra.put("second_price", secondPrice);
                    mapExtra.put("bidding_name", biddingName);
                    // The AnyThink reward ad is read from winAd as a RewardVideoHolder. notifyWin
                    // is sent only when the ad, its status, its top ad info and its ADX handler
                    // are all non-null, but the bidding result below is reported either way.
                    ATRewardVideoAd rewardVideoAd = ((RewardVideoHolder) winAd).atRewardVideoAd;
                    if (rewardVideoAd != null && rewardVideoAd.checkAdStatus() != null && rewardVideoAd.checkAdStatus().getATTopAdInfo() != null
                            && rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler() != null) {
                        rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler().notifyWin(mapExtra);
                    }
                    // The win is logged with the winner's info and the raw loser object, which may
                    // be null.
                    AdEventReporter.reportBiddingResult("tpo", slotId, ((UnionRewardVideoAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
                }
            } else if (winAd instanceof UnionFullScreenVideoAd) {
                // Full-screen branch. The price starts from the base cpm and is replaced by the
                // loser's cpm whenever a full-screen loser with info exists, even if that cpm is
                // lower.
                if (winAd != null && ((UnionFullScreenVideoAd) winAd).getAdInfo() != null) {
                    String biddingName = "";
                    double secondPrice = AdCpmHelper.getBaseCpm() * 100.0;
                    if (loseAd != null && (loseAd instanceof UnionFullScreenVideoAd) && ((UnionFullScreenVideoAd) loseAd).getAdInfo() != null) {
                        secondPrice = Double.parseDouble(((UnionFullScreenVideoAd) loseAd).getAdInfo().cpm) * 100;
                        biddingName = ((UnionFullScreenVideoAd) loseAd).getAdInfo().source;
                    }
                    // A zero or negative result, such as base cpm 0 with no loser or a loser cpm
                    // "0", falls back to the slot average, so 0.8 becomes 80.0.
                    if (secondPrice <= 0) {
                        secondPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100.0;
                    }
                    int winCpm = ((UnionFullScreenVideoAd) winAd).getAdInfo().price;
                    Map<String, Object> mapExtra = new HashMap<>();
                    mapExtra.put("second_price", secondPrice);
                    mapExtra.put("bidding_name", biddingName);
                    // The AnyThink interstitial is taken from winAd as a UnionAdWrapper. As with
                    // reward ads, notifyWin needs the whole handler chain to be non-null.
                    ATInterstitial interstitial = ((UnionAdWrapper) winAd).topOnInterstitial;
                    if (interstitial != null && interstitial.checkAdStatus() != null && interstitial.checkAdStatus().getATTopAdInfo() != null
                            && interstitial.checkAdStatus().getATTopAdInfo().getAdxHandler() != null) {
                        interstitial.checkAdStatus().getATTopAdInfo().getAdxHandler().notifyWin(mapExtra);
                    }
                    AdEventReporter.reportBiddingResult("tpo", slotId, ((UnionFullScreenVideoAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
                }
            }
        } catch (Exception e) {
            e.getMessage();
            // Errors, including parse and cast failures, are reported here instead of propagating,
            // so callers get no exception from this method.
            AdEventReporter.reportBiddingError("tpo", slotId, "third_bidding_win", e.getLocalizedMessage());
        }
    }

    /**
     * Tells the AnyThink ADX handler behind loseAd that it lost to a higher bid, passing the
     * winner's price, then destroys that handler and logs the result. Either argument being of a
     * supported type selects the branch, so winAd may be null when the loser is the only ad.
     * Exceptions are caught and reported under "third_bidding_loss".
     */
    public static void reportLoss(long slotId, Object winAd, Object loseAd) {
        try {
            if (winAd instanceof UnionRewardVideoAd || loseAd instanceof UnionRewardVideoAd) {
                // The reward ad is taken from the loser, because it is the loser's handler that
                // gets notified.
                ATRewardVideoAd rewardVideoAd = ((RewardVideoHolder) loseAd).atRewardVideoAd;
                // If winAd is non-null but carries no AdInfo, neither inner branch runs and
                // nothing is notified or reported.
                if (winAd != null && ((UnionRewardVideoAd) winAd).getAdInfo() != null) {
                    int winCpm = ((UnionRewardVideoAd) winAd).getAdInfo().price;
                    int lossEcpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) winAd).getAdInfo().slotId);
                    // Same pricing rule as in reportWin, but applied to the winner. A cpm of
                    // exactly "1" is replaced by the lowest cpm for the winner's slot, and any
                    // other cpm string is parsed and multiplied by 100.
                    String ePrice = "1".equals(((UnionRewardVideoAd) winAd).getAdInfo().cpm) ? String.valueOf(lossEcpm) : ((UnionRewardVideoAd) winAd).getAdInfo().cpm;
                    double secondPrice = Double.parseDouble(ePrice) * 100;
                    // Non-empty loss report data overrides the price and writes bidCpm and
                    // bidSource onto the loser's AdInfo, in the same way as the win path.
                    BiddingReportData data = BiddingDataHelper.getLossReportData("tpo", (UnionRewardVideoAd) winAd, (UnionRewardVideoAd) loseAd);
                    if (!TextUtils.isEmpty(data.getSource())) {
                        secondPrice = (data.getReportCpm()) * 100.0;
                        ((UnionRewardVideoAd) loseAd).getAdInfo().bidCpm = "" + (secondPrice / 100.0);
                        ((UnionRewardVideoAd) loseAd).getAdInfo().bidSource = data.getSource();
                    }
                    Map<String, Object> mapExtra = new HashMap<>();
                    mapExtra.put("bidding_name", ((UnionRewardVideoAd) winAd).getAdInfo().source);
                    if (rewardVideoAd != null && rewardVideoAd.checkAdStatus() != null && rewardVideoAd.checkAdStatus().getATTopAdInfo() != null
                            && rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler() != null) {
                        // notifyLose is followed at once by destroy on the same handler, so the
                        // loser's ADX handler is finished after a reported loss.
                        rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler().notifyLose(IATAdxHandler.LOSS_REASON.LOSS_TO_HIGHER_BID, secondPrice, mapExtra);
                        rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler().destroy();
                    }
                    AdEventReporter.reportBiddingResult("tpo", slotId, ((UnionRewardVideoAd) winAd).getAdInfo(), loseAd, "third_bidding_loss");

                } else if (winAd == null && loseAd != null) {
                    // With no winner, the slot's average cpm stands in as the winning price, so
                    // 1.5 gives 150.0, and the bidding name is empty.
                    double lossEcpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    Map<String, Object> mapExtra = new HashMap<>();
                    mapExtra.put("bidding_name", "");
                    if (rewardVideoAd != null && rewardVideoAd.checkAdStatus() != null && rewardVideoAd.checkAdStatus().getATTopAdInfo() != null
                            && rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler() != null) {
                        rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler().notifyLose(IATAdxHandler.LOSS_REASON.LOSS_TO_HIGHER_BID, lossEcpm * 100, mapExtra);
                        rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdxHandler().destroy();
                    }
                    // The loss is logged with a null winner info.
                    AdEventReporter.reportBiddingResult("tpo", slotId, null, loseAd, "third_bidding_loss");
                }
            } else if (winAd instanceof UnionFullScreenVideoAd || loseAd instanceof UnionFullScreenVideoAd) {
                // Full-screen pricing takes the larger of the base cpm and the winner cpm, both
                // times 100. It falls back to the slot average only when neither gives a positive
                // value.
                double secondPrice = 0;
                AdInfo adInfo = null;
                double defaultEcpm = AdCpmHelper.getBaseCpm() * 100.0;
                if (defaultEcpm > 0) {
                    secondPrice = defaultEcpm;
                }
                if (winAd != null && ((UnionFullScreenVideoAd) winAd).getAdInfo() != null) {
                    adInfo = ((UnionFullScreenVideoAd) winAd).getAdInfo();
                    // Example: a base cpm of 1.5 gives 150.0. A winner cpm "2.00" gives 200.0,
                    // which replaces it, while a winner cpm "1.00" would leave 150.0.
                    if (secondPrice < Double.parseDouble(adInfo.cpm) * 100) {
                        secondPrice = Double.parseDouble(adInfo.cpm) * 100;
                    }
                }
                if (secondPrice <= 0) {
                    secondPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100.0;
                }
                // Without winner info, an AdInfo is synthesized so the report still has a cpm. A
                // price of 80.0 is written back as cpm "0.8".
                if (adInfo == null) {
                    adInfo = new AdInfo();
                    adInfo.cpm = "" + (secondPrice / 100.0);
                }
                Map<String, Object> mapExtra = new HashMap<>();
                mapExtra.put("bidding_name", adInfo.source);
                // The interstitial comes from loseAd as a UnionAdWrapper, since the loser's
                // handler receives the loss and is then destroyed.
                ATInterstitial interstitial = ((UnionAdWrapper) loseAd).topOnInterstitial;
                if (interstitial != null && interstitial.checkAdStatus() != null && interstitial.checkAdStatus().getATTopAdInfo() != null
                        && interstitial.checkAdStatus().getATTopAdInfo().getAdxHandler() != null) {
                    interstitial.checkAdStatus().getATTopAdInfo().getAdxHandler().notifyLose(IATAdxHandler.LOSS_REASON.LOSS_TO_HIGHER_BID, secondPrice, mapExtra);
                    interstitial.checkAdStatus().getATTopAdInfo().getAdxHandler().destroy();
                }
                AdEventReporter.reportBiddingResult("tpo", slotId, adInfo, loseAd, "third_bidding_loss");
            }
        } catch (Exception e) {
            e.getMessage();
            AdEventReporter.reportBiddingError("tpo", slotId, "third_bidding_loss", e.getLocalizedMessage());
        }
    }

    /**
     * Loads one interstitial for the slot. Results go to chain for buffered loads and
     * to fullScreenListener otherwise.
     */
    public static void loadInterstitial(UnionAdSlot slot, AdRequestConfig config) {
        // A null config returns silently, because it carries every listener that could be told.
        if (config == null) return;
        // A missing slot or disabled bidding ends the request at once. The full-screen listener always gets
        // 60001 here.
        if (slot == null || !biddingEnabled) {
            if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(60001, "请求tpo全屏插屏广告错误");
            }
            // Only non-buffered requests are reported. The code is 60006 when bidding is disabled,
            // even if the slot is also null, and 60001 when only the slot is missing.
            if (config.preload) {
                if (slot != null) slot.getSlotId();
            } else {
                AdEventReporter.reportError(slot == null ? 0 : slot.getSlotId(), "tpo", (!biddingEnabled ? 60006 : 60001), "");
            }
            return;
        }
        long slotId = slot.getSlotId();
        String unitId = slot.getUnitId();
        // One ad is requested per call, and the request is reported before anything is created.
        slot.setAdCount(1);
        AdEventReporter.reportRequest(slot, "tpo", config.preload);
        // The one-element array lets the anonymous listener reach the wrapper. Its AdInfo is
        // filled in only when the ad loads, so callbacks that arrive before that see none.
        final UnionAdWrapper[] wrapper = new UnionAdWrapper[1];
        wrapper[0] = new UnionAdWrapper(null, "tpo");
        // ADX network mode is switched on for the unit before the interstitial is built for it.
        ATAdxSetting.getInstance().openAdxNetworkMode(slot.getUnitId());
        // Without a current non-ad activity, no ad is created, and the chain moves on or the
        // full-screen listener gets 60001.
        if (UnionActivityUtils.getInstance().getCurrentNotAdActivity() != null) {
            // The ad is bound to the current non-ad activity, which is read again here after the
            // null check.
            ATInterstitial interstitialAd = new ATInterstitial(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), slot.getUnitId());
            interstitialAd.setAdListener(new ATInterstitialListener() {

                @Override
                public void onInterstitialAdLoaded() {
                    // A load callback without top ad info is treated as an empty result and
                    // handled in the else branch.
                    if (interstitialAd != null && interstitialAd.checkAdStatus() != null && interstitialAd.checkAdStatus().getATTopAdInfo() != null) {
                        long slotId = slot.getSlotId();
                        String unitId = slot.getUnitId();
                        AdInfo adInfo = new AdInfo(slotId, unitId);
                        adInfo.source = "tpo";
                        adInfo.adStyle = 3;
                        adInfo.slotInfo = config.adSlotInfo;
                        adInfo.appInfo = slot.getAppInfo();
                        adInfo.webInfo = slot.getWebInfo();
                        try {
                            // With wf_switch "2", the price, the cpm and the request id come from
                            // the AnyThink top ad info. Otherwise only the slot's configured cpm
                            // is used. An exception here is swallowed, so the remaining fields are
                            // still set.
                            if ("2".equals(slot.getWf_switch())) {
                                // price truncates the ecpm before scaling, so an ecpm of 3.75
                                // gives (int) 3 and a price of 300, while cpm keeps two decimals
                                // as "3.75".
                                adInfo.price = ((int) (interstitialAd.checkAdStatus().getATTopAdInfo().getEcpm())) * 100;
                                // String.format uses the default locale, which may write a decimal
                                // comma. Replacing it keeps cpm parseable by Double.parseDouble in
                                // the bidding reports.
                                adInfo.cpm = String.format("%.2f", (float) (interstitialAd.checkAdStatus().getATTopAdInfo().getEcpm())).replace(",", ".");
                                adInfo.requestId = interstitialAd.checkAdStatus().getATTopAdInfo().getRequestId();
                            } else {
                                adInfo.cpm = slot.getCpm();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        adInfo.validTime = slot.getValid_time();
                        adInfo.wfSwitch = slot.getWf_switch();
                        adInfo.wfSort = slot.getWf_sort();
                        adInfo.bidFlag = "1";
                        adInfo.adOnlineStatus = slot.getAd_online_staus();
                        // fetchTime is the time since the slot started fetching. reportLoaded
                        // reports it once, and it is then reset to 0 below.
                        adInfo.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                        adInfo.reqCount = slot.getReq_count();
                        adInfo.rtyCount = slot.getRty_cn();
                        adInfo.isForce = slot.isIs_force();
                        wrapper[0].setAdInfo(adInfo);
                        boolean cacheSuccess = AdCacheManager.isDuplicate(slot.getSlotId(), wrapper[0].topOnInterstitial);
                        // A buffered load that matches an already cached ad is reported as a duplicate and not cached
                        if (config.preload && cacheSuccess) {
                            AdEventReporter.reportDuplicate(adInfo);
                            if (config.chain != null && !config.chain.onLoadError(60007, "请求tpo全屏视频广告成功、存在相同的物料，不做缓存")) {
                                config.chain.tryNextSdk("tpo");
                            }
                            return;
                        }
                        AdEventReporter.reportLoaded(adInfo);
                        adInfo.fetchTime = 0;
                        // Only a non-buffered load is reported as cached here.
                        if (!config.preload) {
                            AdEventReporter.reportCache(adInfo);
                        }
                        // A buffered ad goes only to chain. The full-screen listener is not told.
                        if (config.chain != null && config.preload) {
                            config.chain.onAdLoaded(wrapper[0]);
                            return;
                        }
                        // A non-buffered load, or a buffered one without a chain, goes to the
                        // full-screen listener.
                        if (config.fullScreenListener != null) {
                            config.fullScreenListener.onLoad(wrapper[0]);
                        }
                    } else {
                        // For a non-buffered load, an empty result is reported as 60008. A
                        // buffered one is not reported.
                        if (config.preload) {
                            slot.getSlotId();
                        } else {
                            AdEventReporter.reportError(slot.getSlotId(), "tpo", 60008, "");
                        }
                        // tryNextSdk is called only while the chain is not finished.
                        // Otherwise the full-screen listener gets -1.
                        if (config.chain != null && !config.chain.isFinished()) {
                            config.chain.tryNextSdk("tpo");
                        } else {
                            if (config.fullScreenListener != null) {
                                config.fullScreenListener.onError(-1, "请求tpo全屏视频广告无返回数据 isBuff:" + config.preload);
                            }
                        }
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    // Integer.parseInt on a non-numeric error code throws here. The empty catch
                    // then swallows it, so neither chain nor full-screen listener hears of the failure.
                    try {
                        adError.getFullErrorInfo();
                        if (config.preload) {
                            adError.getFullErrorInfo();
                        } else {
                            // Non-buffered failures are reported as 60007 with the SDK's full
                            // error info.
                            AdEventReporter.reportError(slot, "tpo", 60007, adError.getFullErrorInfo());
                        }
                        // With a chain, onLoadError is consulted first and tryNextSdk runs only
                        // when it returns false. The full-screen listener is told only when there
                        // is no chain.
                        if (config.chain != null) {
                            if (!config.chain.onLoadError(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo())) {
                                config.chain.tryNextSdk("tpo");
                            }
                        } else {
                            if (config.fullScreenListener != null) {
                                config.fullScreenListener.onError(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo adInfo) {
                    // The show time is the start point for the watch time computed on close.
                    showTimeMillis = System.currentTimeMillis();
                    AdEventReporter.reportShow(wrapper[0].getAdInfo());
                    if (wrapper[0].getAdInteractionListener() != null) {
                        wrapper[0].getAdInteractionListener().onAdShow();
                    }
                }

                // Written on show and read on close. If close arrives without a show, it is still
                // 0, so the watch time equals the current epoch time in milliseconds.
                long showTimeMillis = 0;

                @Override
                public void onInterstitialAdClicked(ATAdInfo adInfo) {
                    AdEventReporter.reportClick(wrapper[0].getAdInfo());
                    if (wrapper[0].getAdInteractionListener() != null) {
                        wrapper[0].getAdInteractionListener().onAdVideoBarClick();
                    }
                    // The app click is reported only for an app ad, and only once per loaded ad,
                    // as guarded by clicked.
                    if (wrapper[0].getAdInfo() != null && wrapper[0].getAdInfo().appAd && !clicked) {
                        AdEventReporter.reportAppClick(wrapper[0].getAdInfo());
                        GdtAdHelper.reportClick(wrapper[0].getAdInfo().pkgName, wrapper[0].getAdInfo());
                        clicked = true;
                    }
                }

                // Set after the first app click, so later clicks on the same ad still reach
                // reportClick but not reportAppClick.
                boolean clicked = false;

                @Override
                public void onInterstitialAdClose(ATAdInfo adInfo) {
                    try {
                        long watchTime = System.currentTimeMillis() - showTimeMillis;
                        AdEventReporter.reportPlayDuration(wrapper[0].getAdInfo(), watchTime);
                        AdEventReporter.reportClose(wrapper[0].getAdInfo());
                        // This listener has no reward callback, so isRewardValid decides the
                        // reward from the watch time. The result is passed to onRewardVerify with
                        // 0 and an empty string.
                        boolean reward = AdCacheManager.isRewardValid(wrapper[0].getAdInfo(), watchTime);
                        if (reward) {
                            AdEventReporter.reportReward(wrapper[0].getAdInfo());
                        }

                        if (wrapper[0].getAdInteractionListener() != null) {
                            wrapper[0].getAdInteractionListener().onRewardVerify(reward, 0, "");
                            wrapper[0].getAdInteractionListener().onAdClose();
                        }
                        // Lifecycle close handling and stopping the keyboard check are inside the
                        // try, so an exception from an earlier step skips both.
                        AdLifecycleHelper.onAdClosed(wrapper[0].getAdInfo());
                        SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
                    // The show is reported once, by onInterstitialAdShow.
                    // Keyboard status checking starts here and stops in the close handler.
                    SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                    if (wrapper[0].getAdInfo() != null) {
                        Ak.c(wrapper[0].getAdInfo().adId);
                    }
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
                    // Video completion is reported first and then forwarded to the interaction
                    // listener, if one is set.
                    AdEventReporter.reportVideoComplete(wrapper[0].getAdInfo());
                    if (wrapper[0].getAdInteractionListener() != null) {
                        wrapper[0].getAdInteractionListener().onVideoComplete();
                    }
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    // Playback errors are reported as 60009 against the slot id held in the
                    // wrapper's AdInfo.
                    AdEventReporter.reportError(wrapper[0].getAdInfo().slotId, "tpo", 60009, adError.getFullErrorInfo());
                    if (wrapper[0].getAdInteractionListener() != null) {
                        wrapper[0].getAdInteractionListener().onVideoError();
                    }
                }


            });
            // Must be set before load(), because the loaded callback and isDuplicate read
            // wrapper[0].topOnInterstitial.
            wrapper[0].topOnInterstitial = interstitialAd;
            // Results arrive later through the listener above. This method returns right after
            // starting the load.
            interstitialAd.load();
        } else if (config.chain != null && !config.chain.isFinished()) {
            config.chain.tryNextSdk("tpo");
        } else if (config.fullScreenListener != null) {
            config.fullScreenListener.onError(60001, "请求tpo全屏插屏广告错误");
        }
    }

    /**
     * Loads one reward video for the slot. Results go to chain for buffered loads and
     * to rewardListener otherwise.
     */
    public static void loadRewardVideo(UnionAdSlot slot, AdRequestConfig config) {
        // A null config returns silently.
        if (config == null) return;
        if (slot == null || !biddingEnabled) {
            // The reward listener gets 60006 both for a missing slot and for disabled bidding,
            // while the interstitial path uses 60001.
            if (config.rewardListener != null) {
                config.rewardListener.onError(60006, "请求tpo激励视频广告错误");
            }
            if (config.preload) {
                if (slot != null) slot.getSlotId();
            } else {
                // The reported code is 60006 when bidding is disabled and 60001 when only the slot
                // is missing. Buffered requests are not reported.
                AdEventReporter.reportError(slot == null ? 0 : slot.getSlotId(), "tpo", (biddingEnabled ? 60001 : 60006), "");
            }
            return;
        }
        slot.setAdCount(1);
        String unitId = slot.getUnitId();
        AdEventReporter.reportRequest(slot, "tpo", config.preload);
        // The listener captures the holder. The holder gets the AnyThink ad just before load() and
        // its AdInfo only once the ad loads.
        final RewardVideoHolder holder = new RewardVideoHolder("tpo");
        ATAdxSetting.getInstance().openAdxNetworkMode(slot.getUnitId());
        // Without a current non-ad activity, no ad is created, and the chain moves on or the
        // listener gets 60006.
        if (UnionActivityUtils.getInstance().getCurrentNotAdActivity() != null) {
            ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), slot.getUnitId());
            rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    if (rewardVideoAd != null && rewardVideoAd.checkAdStatus() != null && rewardVideoAd.checkAdStatus().getATTopAdInfo() != null) {
                        long slotId = slot.getSlotId();
                        String unitId = slot.getUnitId();
                        AdInfo adInfo = new AdInfo(slotId, unitId);
                        adInfo.source = "tpo";
                        adInfo.adStyle = 3;
                        adInfo.slotInfo = config.adSlotInfo;
                        adInfo.appInfo = slot.getAppInfo();
                        adInfo.webInfo = slot.getWebInfo();
                        try {
                            String ePrice;
                            // Pricing follows the interstitial path: wf_switch "2" uses the ecpm,
                            // so 3.75 gives price 300 and cpm "3.75", and any other value uses the
                            // slot cpm. Here the request id is read in both cases.
                            if ("2".equals(slot.getWf_switch())) {
                                adInfo.price = ((int) (rewardVideoAd.checkAdStatus().getATTopAdInfo().getEcpm())) * 100;
                                ePrice = String.format("%.2f", (float) (rewardVideoAd.checkAdStatus().getATTopAdInfo().getEcpm())).replace(",", ".");
                            } else {
                                ePrice = slot.getCpm();
                            }
                            adInfo.cpm = ePrice;
                            adInfo.requestId = rewardVideoAd.checkAdStatus().getATTopAdInfo().getRequestId();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        adInfo.wfSwitch = slot.getWf_switch();
                        adInfo.wfSort = slot.getWf_sort();
                        adInfo.validTime = slot.getValid_time();
                        adInfo.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                        adInfo.reqCount = slot.getReq_count();
                        adInfo.rtyCount = slot.getRty_cn();
                        adInfo.isForce = slot.isIs_force();
                        // adWatchAgain is copied here but not for interstitials, so it is part of
                        // the AdInfo that the close handler passes to showAgainDialog.
                        adInfo.adWatchAgain = slot.getAdWatchAgain();
                        adInfo.adOnlineStatus = slot.getAd_online_staus();
                        holder.setAdInfo(adInfo);
                        boolean cacheSuccess = AdCacheManager.isDuplicate(slot.getSlotId(), holder.atRewardVideoAd);
                        // A buffered load that matches an already cached ad is reported as a duplicate and not cached
                        if (config.preload && cacheSuccess) {
                            AdEventReporter.reportDuplicate(adInfo);
                            if (config.chain != null && !config.chain.onLoadError(60007, "请求tpo激励视频广告成功、存在相同的物料，不做缓存")) {
                                config.chain.tryNextSdk("tpo");
                            }
                            return;
                        }
                        AdEventReporter.reportLoaded(adInfo);
                        adInfo.fetchTime = 0;
                        if (!config.preload) {
                            AdEventReporter.reportCache(adInfo);
                        }
                        // Buffered ads go to chain. All others go to rewardListener.
                        if (config.chain != null && config.preload) {
                            config.chain.onAdLoaded(holder);
                        } else {
                            if (config.rewardListener != null) {
                                config.rewardListener.onLoad(holder);
                            }
                        }
                    } else {
                        // In the empty-result case, the chain or the listener is told before the
                        // error is reported, the reverse of the interstitial order. Buffered loads
                        // again skip the 60008 report.
                        if (config.chain != null && !config.chain.isFinished()) {
                            config.chain.tryNextSdk("tpo");
                        } else {
                            if (config.rewardListener != null) {
                                config.rewardListener.onError(-1, "请求tpo激励视频广告无返回数据");
                            }
                        }
                        if (config.preload) {
                            slot.getSlotId();
                        } else {
                            AdEventReporter.reportError(slot.getSlotId(), "tpo", 60008, "");
                        }
                    }
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                    // Reward videos report their show at play start. This handler also records the
                    // start time used for the play duration on close and starts keyboard status
                    // checking, which the close handler stops.
                    AdEventReporter.reportShow(holder.getAdInfo());
                    showTime = System.currentTimeMillis();
                    if (holder.getAdInteractionListener() != null) {
                        holder.getAdInteractionListener().onAdShow();
                    }
                    SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                    if (holder.getAdInfo() != null) {
                        Ak.c(holder.getAdInfo().adId);
                    }
                }

                // Play start time. A close with no prior play start measures its duration from 0.
                long showTime = 0;

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                    AdEventReporter.reportClick(holder.getAdInfo());
                    if (holder.getAdInteractionListener() != null) {
                        holder.getAdInteractionListener().onAdVideoBarClick();
                    }
                    // As for interstitials, the app click is reported only once per ad.
                    if (holder.getAdInfo() != null && holder.getAdInfo().appAd && !clicked) {
                        AdEventReporter.reportAppClick(holder.getAdInfo());
                        GdtAdHelper.reportClick(holder.getAdInfo().pkgName, holder.getAdInfo());
                        clicked = true;
                    }
                }

                boolean clicked = false;

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                    AdEventReporter.reportVideoComplete(holder.getAdInfo());
                    if (holder.getAdInteractionListener() != null) {
                        holder.getAdInteractionListener().onVideoComplete();
                    }
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                    // Playback failures are reported as 60009 with the slot id from the holder's
                    // AdInfo.
                    AdEventReporter.reportError(holder.getAdInfo().slotId, "tpo", 60009, adError.getFullErrorInfo());
                    if (holder.getAdInteractionListener() != null) {
                        holder.getAdInteractionListener().onVideoError();
                    }
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                    adInfo.toString();
                    try {
                        // Close is reported before play duration here, the reverse of the
                        // interstitial order. Exceptions in this block are swallowed, so a failing
                        // earlier step skips the lifecycle call and the keyboard stop.
                        AdEventReporter.reportClose(holder.getAdInfo());
                        AdEventReporter.reportPlayDuration(holder.getAdInfo(), System.currentTimeMillis() - showTime);
                        // The again dialog is given the holder's interaction listener and AdInfo
                        // only after close and duration are reported.
                        FeedDialogUtils.showAgainDialog(holder.getAdInteractionListener(), holder.getAdInfo());
                        long slotId = slot.getSlotId();
                        AdLifecycleHelper.onAdClosed(holder.getAdInfo());
                        SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onReward(ATAdInfo adInfo) {
                    // The reward comes from the SDK's onReward and is always verified as true. The
                    // second argument is 2 when AdCacheLoader.secondIndex is set and 1 otherwise.
                    AdEventReporter.reportReward(holder.getAdInfo());
                    if (holder.getAdInteractionListener() != null) {
                        holder.getAdInteractionListener().onRewardVerify(true, AdCacheLoader.secondIndex ? 2 : 1, 0, "");
                    }
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    // Failure handling matches the interstitial path: non-buffered failures are
                    // reported as 60007, and the chain's onLoadError decides whether tryNextSdk
                    // runs. Here no catch surrounds Integer.parseInt of the error code.
                    adError.getFullErrorInfo();
                    if (config.preload) {
                        adError.getFullErrorInfo();
                    } else {
                        AdEventReporter.reportError(slot, "tpo", 60007, adError.getFullErrorInfo());
                    }
                    if (config.chain != null) {
                        if (!config.chain.onLoadError(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo())) {
                            config.chain.tryNextSdk("tpo");
                        }
                    } else {
                        if (config.rewardListener != null) {
                            config.rewardListener.onError(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
                        }
                    }
                }

            });
            // Must be set before load(), because the loaded callback caches
            // holder.atRewardVideoAd.
            holder.atRewardVideoAd = rewardVideoAd;
            // Results arrive through the listener above, and this call returns right after
            // starting the load.
            rewardVideoAd.load();
        } else if (config.chain != null && !config.chain.isFinished()) {
            config.chain.tryNextSdk("tpo");
        } else if (config.rewardListener != null) {
            // With no activity and no unfinished chain, the reward listener gets 60006.
            config.rewardListener.onError(60006, "请求tpo激励视频广告错误");
        }
    }
}
