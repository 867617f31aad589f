/*
 * Connects the Sigmob (WindAd) SDK to the mediation layer. Each load method builds a Sigmob
 * request for a UnionAdSlot's unit id and wraps the SDK object in a UnionAdWrapper,
 * SplashAdWrapper or RewardVideoHolder. It then turns the SDK callbacks into AdEventReporter
 * events and calls on the caller's listeners. A successful load fills an AdInfo from the slot,
 * with the price taken from the SDK when the slot's wf switch is "2", and hands the wrapper on. A
 * failed load asks the chain for its next source if it has one, and otherwise passes
 * the error to a full-screen or reward listener. The two bidding methods later send Sigmob win or loss
 * notices for the objects these loaders stored on the wrappers.
 */
package adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.AdAppInfo;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import chain.AdChain;
import ad.config.AdInfo;
import ad.config.AdRequestConfig;
import ad.config.RewardVideoHolder;
import ad.config.SplashAdWrapper;
import ad.config.UnionAdWrapper;
import ad.loader.AdCacheLoader;
import ad.loader.AdCacheManager;
import ad.loader.AdCpmHelper;
import ad.loader.AdLifecycleHelper;
import ad.loader.BiddingDataHelper;
import ad.report.AdEventReporter;

public final class SigmobAdLoader {
    /**
     * Set to true only by SigmobInitListener on initialization success, and never reset in this
     * class. The interstitial, rewarded and native loaders refuse to run while it is false, and
     * their error report then carries 60006 instead of 60001. The two splash loaders do not check
     * it.
     */
    public static boolean initialized = false;

    /**
     * Loads a Sigmob splash for the full-screen path and reports through config's chain
     * or full-screen listener. The ADX splash timeout is used as the fetch delay. A null config
     * returns silently, so no chain or listener is ever told.
     */
    public static void loadFullScreenSplash(final UnionAdSlot slot, final AdRequestConfig config) {
        if (config == null) return;
        // A null slot fails at once: the full-screen listener gets 60001, and the error report is sent only
        // when config.preload is false. Because slot is null in this branch, the reported slot id
        // is always 0.
        if (slot == null) {
            if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(60001, "请求Sigmob全屏开屏广告错误");
            }

            if (config.preload == false) {
                AdEventReporter.reportError(slot == null ? 0L : slot.getSlotId(), "smb", 60001, "");
            } else {
                if (slot != null) {
                    String.valueOf(slot.getSlotId());
                }
            }
            return;
        }

        String slotIdStr = String.valueOf(slot.getSlotId()+" unitId:"+slot.getUnitId());

        AdEventReporter.reportRequest(slot, "smb", config.preload);

        WindSplashAdRequest adRequest = new WindSplashAdRequest(slot.getUnitId(), null, null);
        adRequest.setDisableAutoHideAd(true);
        // The timeout is narrowed to int by the cast before it reaches the SDK request.
        adRequest.setFetchDelay((int) AdTool.getAdTool().getAdxManager().getSplashTimeout());

        // The wrapper exists before the listener so the anonymous callbacks can capture it. The
        // SDK object is attached to it just before loadAd.
        final UnionAdWrapper wrapper = new UnionAdWrapper(null, "smb");

        WindSplashAD splashAD = new WindSplashAD(adRequest, new WindSplashADListener() {
            // showTime is set when the ad shows and is read on close to compute the play duration.
            // clicked limits the app-click report to the first click of this ad.
            private long showTime = 0L;
            private boolean clicked = false;

            @Override
            public void onSplashAdLoadSuccess(String placementId) {

                AdInfo adInfo = AdInfo.of(slot.getSlotId(), slot.getUnitId());

                adInfo.slotInfo = config.adSlotInfo;

                try {
                    // The price comes from the SDK only when the wf switch is "2". For example,
                    // getEcpm "1234" gives ecpm 1234 and cpm "12.34": the value is divided by 100,
                    // formatted to two decimals, and any locale comma becomes a dot. Any other
                    // switch uses the slot's configured cpm. A non-numeric ecpm throws, and the
                    // slot's configured cpm is used then too.
                    if ("2".equals(slot.getWf_switch())) {
                        adInfo.price = Integer.parseInt(wrapper.sigmobSplashAd.getEcpm());
                        adInfo.cpm = String.format("%.2f", Float.parseFloat(wrapper.sigmobSplashAd.getEcpm()) / 100).replace(",", ".");
                    } else {
                        adInfo.cpm = slot.getCpm();
                    }
                } catch (Exception e) {
                    e.getMessage();
                    adInfo.cpm = slot.getCpm();
                }

                adInfo.wfSort = slot.getWf_sort();
                adInfo.wfSwitch = slot.getWf_switch();

                adInfo.appInfo = slot.getAppInfo();
                adInfo.bidFlag = "1";
                adInfo.webInfo = slot.getWebInfo();
                adInfo.unitId = slot.getUnitId();
                adInfo.validTime = slot.getValid_time();
                // fetchTime is the number of milliseconds since the slot's recorded fetch start.
                adInfo.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();

                wrapper.setAdInfo(adInfo);

                AdEventReporter.reportLoaded(adInfo);

                // The fetch cost goes out with the filled event only; it is zeroed so that the
                // cached report and any later use of this AdInfo see 0.
                adInfo.fetchTime = 0;
                if (config.preload == false) {
                    AdEventReporter.reportCache(adInfo);
                }

                "2".equals(adInfo.wfSwitch);

                // The wrapper goes to chain.onAdLoaded only when a chain exists and
                // preload is true. Otherwise it goes to the full-screen listener if there is one, and with
                // neither present the loaded ad is handed to nobody.
                if (config.chain != null && config.preload) {
                    config.chain.onAdLoaded(wrapper);
                } else if (config.fullScreenListener != null) {
                    config.fullScreenListener.onLoad(wrapper);
                }
            }

            @Override
            public void onSplashAdLoadFail(WindAdError adError, String placementId) {
                // Load failures are reported with code 60007 and the SDK's "code:message" text,
                // but only when preload is false.
                if (config.preload == false) {
                    AdEventReporter.reportError(slot, "smb", 60007, adError.getErrorCode() + ":" + adError.getMessage());
                } else {
                    adError.getErrorCode();
                    adError.getMessage();
                }

                // While the chain is not exhausted, its next source is tried and
                // the full-screen listener is not told. It hears the error only when there is no
                // chain or the chain is exhausted.
                if (config.chain != null && !config.chain.isFinished()) {
                    config.chain.tryNextSdk("smb");
                } else if (config.fullScreenListener != null) {
                    config.fullScreenListener.onError(adError.getErrorCode(), "请求Sigmob全屏开屏广告失败 " + adError.getMessage());
                }
            }

            @Override
            public void onSplashAdShow(String placementId) {
                showTime = System.currentTimeMillis();
                AdEventReporter.reportShow(wrapper.getAdInfo());
                if (wrapper.getAdInteractionListener() != null) {
                    wrapper.getAdInteractionListener().onAdShow();
                }
            }

            @Override
            public void onSplashAdClick(String placementId) {
                // Every click is reported and forwarded. The app-click report and
                // GdtAdHelper.reportClick run only on the first click, and only when the AdInfo
                // marks an app ad.
                AdEventReporter.reportClick(wrapper.getAdInfo());
                if (wrapper.getAdInteractionListener() != null) {
                    wrapper.getAdInteractionListener().onAdVideoBarClick();
                }
                if (wrapper.getAdInfo() != null && wrapper.getAdInfo().appAd && !clicked) {
                    AdEventReporter.reportAppClick(wrapper.getAdInfo());
                    GdtAdHelper.reportClick(wrapper.getAdInfo().pkgName, wrapper.getAdInfo());
                    clicked = true;
                }
            }

            @Override
            public void onSplashAdSkip(String placementId) {
                // A skip is forwarded as a skipped video followed by onRewardVerify(true, 0, "").
                // A render listener gets onRenderFail, and the lifecycle helper is told the ad
                // closed.
                AdEventReporter.reportSkip(wrapper.getAdInfo());
                if (wrapper.getAdInteractionListener() != null) {
                    wrapper.getAdInteractionListener().onSkippedVideo();
                    wrapper.getAdInteractionListener().onRewardVerify(true, 0, "");
                }
                if (wrapper.renderListener != null) {
                    wrapper.renderListener.onRenderFail("smb onSplashAdSkip");
                }
                AdLifecycleHelper.onAdClosed(wrapper.getAdInfo());
            }

            @Override
            public void onSplashAdClose(String placementId) {
                // The play duration is now minus showTime. If the show callback never fired,
                // showTime is still 0 and the duration equals the current epoch time in
                // milliseconds.
                AdEventReporter.reportClose(wrapper.getAdInfo());
                AdEventReporter.reportPlayDuration(wrapper.getAdInfo(), System.currentTimeMillis() - showTime);
                if (wrapper.getAdInteractionListener() != null) {
                    wrapper.getAdInteractionListener().onAdClose();
                    wrapper.getAdInteractionListener().onRewardVerify(true, 0, "");
                }
                if (wrapper.renderListener != null) {
                    wrapper.renderListener.onRenderFail("smb onSplashAdSkip");
                }
                AdLifecycleHelper.onAdClosed(wrapper.getAdInfo());
            }

            @Override
            public void onSplashAdShowError(WindAdError adError, String s) {
                // Show errors use code 60009 and are reported only when preload is false. Only
                // the interaction listener is told; no chain or full-screen listener is called.
                if (config.preload == false) {
                    AdEventReporter.reportError(slot, "smb", 60009, adError.getErrorCode() + ":" + adError.getMessage());
                } else {
                    adError.getErrorCode();
                    adError.getMessage();
                }

                if (wrapper.getAdInteractionListener() != null) {
                    wrapper.getAdInteractionListener().onVideoError();
                }
            }
        });

        // This must be set before loadAd, because the success callback reads getEcpm through
        // wrapper.sigmobSplashAd. The bidding methods also look for the SDK object here.
        wrapper.sigmobSplashAd = splashAD;
        splashAD.loadAd();
    }

    /**
     * Loads a Sigmob new-interstitial ad for the full-screen path and reports through config's
     * chain or full-screen listener. It runs only when the slot is non-null and the SDK is
     * initialized.
     */
    public static void loadNewInterstitial(final UnionAdSlot slot, final AdRequestConfig config) {
        if (config == null) return;
        if (slot != null && initialized) {
            // Exactly one ad is requested per call.
            slot.setAdCount(1);
            slot.getUnitId();
            AdEventReporter.reportRequest(slot, "smb", config.preload);

            final UnionAdWrapper wrapper = new UnionAdWrapper(null, "smb");
            WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(slot.getUnitId(), null, null);
            WindNewInterstitialAd windNewInterstitialAd = new WindNewInterstitialAd(request);
            windNewInterstitialAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
                private long showTime = 0L;
                private boolean clicked = false;

                @Override
                public void onInterstitialAdLoadSuccess(String s) {
                    // The ad id from the SDK metadata becomes adInfo.adId when the metadata is
                    // present; otherwise adId stays null.
                    String bidToken = null;
                    if (windNewInterstitialAd != null && windNewInterstitialAd.getWindAdMetaData() != null) {
                        bidToken = windNewInterstitialAd.getWindAdMetaData().getAdId();
                    }

                    long slotId = slot.getSlotId();

                    AdInfo adInfo = new AdInfo(slotId, slot.getUnitId());
                    adInfo.source = "smb";
                    adInfo.adStyle = 3;
                    adInfo.slotInfo = config.adSlotInfo;
                    adInfo.appInfo = slot.getAppInfo();
                    adInfo.webInfo = slot.getWebInfo();

                    try {
                        // The price rule matches the splash loader. A wf switch of "2" parses the
                        // SDK ecpm, so "850" gives ecpm 850 and cpm "8.50"; any other switch uses
                        // the slot cpm.
                        if ("2".equals(slot.getWf_switch())) {
                            adInfo.price = Integer.parseInt(wrapper.sigmobInterstitialAd.getEcpm());
                            adInfo.cpm = String.format("%.2f", Float.parseFloat(wrapper.sigmobInterstitialAd.getEcpm()) / 100).replace(",", ".");
                        } else {
                            adInfo.cpm = slot.getCpm();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        adInfo.cpm = slot.getCpm();
                    }

                    adInfo.adId = bidToken;
                    adInfo.validTime = slot.getValid_time();
                    adInfo.wfSwitch = slot.getWf_switch();
                    adInfo.wfSort = slot.getWf_sort();
                    adInfo.bidFlag = "1";
                    adInfo.adOnlineStatus = slot.getAd_online_staus();
                    adInfo.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                    adInfo.reqCount = slot.getReq_count();
                    adInfo.rtyCount = slot.getRty_cn();
                    adInfo.isForce = slot.isIs_force();

                    wrapper.setAdInfo(adInfo);

                    AdEventReporter.reportLoaded(adInfo);

                    // The fetch cost was sent with the filled event; zeroing it keeps it out of
                    // the cached report.
                    adInfo.fetchTime = 0;
                    if (config.preload == false) {
                        AdEventReporter.reportCache(adInfo);
                    }

                    // The wrapper goes to the chain only when preload is true; otherwise it
                    // goes to the full-screen listener.
                    if (config.chain != null && config.preload) {
                        config.chain.onAdLoaded(wrapper);
                    } else if (config.fullScreenListener != null) {
                        config.fullScreenListener.onLoad(wrapper);
                    }
                }

                // Preload results are ignored. Only the load success and load error callbacks move
                // the request forward.
                @Override
                public void onInterstitialAdPreLoadSuccess(String s) {

                }

                @Override
                public void onInterstitialAdPreLoadFail(String s) {

                }

                @Override
                public void onInterstitialAdLoadError(WindAdError adError, String s) {
                    try {
                        // This path differs from the splash loader in three ways. When a
                        // chain exists, it is advanced with tryNext only if
                        // onLoadError returns false. The full-screen listener is used only when there is no
                        // chain at all. So when onLoadError returns true, neither is called
                        // here.
                        if (config.preload == false) {
                            AdEventReporter.reportError(slot, "smb", 60007, adError.getErrorCode() + ":" + adError.getMessage());
                        }
                        if (config.chain != null) {
                            if (!config.chain.onLoadError(adError.getErrorCode(), adError.getMessage())) {
                                config.chain.tryNextSdk("smb");
                            }
                        } else if (config.fullScreenListener != null) {
                            config.fullScreenListener.onError(adError.getErrorCode(), adError.getMessage());
                        }

                        adError.getErrorCode();
                        adError.getMessage();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onInterstitialAdShow(String s) {
                    // showTime is recorded here and later feeds the duration and reward check on
                    // close.
                    showTime = System.currentTimeMillis();
                    AdEventReporter.reportShow(wrapper.getAdInfo());
                    if (wrapper.getAdInteractionListener() != null) {
                        wrapper.getAdInteractionListener().onAdShow();
                    }
                }

                @Override
                public void onInterstitialAdClicked(String s) {
                    try {
                        AdEventReporter.reportClick(wrapper.getAdInfo());
                        if (wrapper.getAdInteractionListener() != null) {
                            wrapper.getAdInteractionListener().onAdVideoBarClick();
                        }
                        // The app check here uses wrapper.isApp() rather than the AdInfo's appAd
                        // flag, and it still fires once per ad through clicked.
                        if (wrapper.getAdInfo() != null && wrapper.isApp() && !clicked) {
                            AdEventReporter.reportAppClick(wrapper.getAdInfo());
                            GdtAdHelper.reportClick(wrapper.getAdInfo().pkgName, wrapper.getAdInfo());
                            clicked = true;
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onInterstitialAdClosed(String s) {
                    try {
                        // The time since show feeds both the play-duration report and
                        // AdCacheManager.isRewardValid. For example, an ad closed 15000 ms
                        // after showing passes 15000. The listener then gets video complete, the
                        // reward verdict and close, in that order.
                        long duration = System.currentTimeMillis() - showTime;
                        AdEventReporter.reportClose(wrapper.getAdInfo());
                        AdEventReporter.reportPlayDuration(wrapper.getAdInfo(), duration);
                        AdEventReporter.reportVideoComplete(wrapper.getAdInfo());
                        boolean isRewarded = AdCacheManager.isRewardValid(wrapper.getAdInfo(), duration);
                        if (isRewarded) {
                            AdEventReporter.reportReward(wrapper.getAdInfo());
                        }
                        if (wrapper.getAdInteractionListener() != null) {
                            wrapper.getAdInteractionListener().onVideoComplete();
                            wrapper.getAdInteractionListener().onRewardVerify(isRewarded, 0, "");
                            wrapper.getAdInteractionListener().onAdClose();
                        }
                        AdLifecycleHelper.onAdClosed(wrapper.getAdInfo());
                        // Keyboard status checking stops on every close. Because any exception
                        // above is swallowed, a failure earlier in the block skips this step.
                        SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onInterstitialAdShowError(WindAdError adError, String s) {
                    try {
                        // Show errors are reported with 60009 whatever preload is. Only the
                        // interaction listener is told.
                        AdEventReporter.reportError(slot.getSlotId(), "smb", 60009, adError.getErrorCode() + ":" + adError.getMessage());
                        if (wrapper.getAdInteractionListener() != null) {
                            wrapper.getAdInteractionListener().onVideoError();
                        }
                        adError.getErrorCode();
                        adError.getMessage();
                    } catch (Exception e) {
                    }
                }
            });

            // This must be set before loadAd so that the success callback can read the ecpm
            // through the wrapper.
            wrapper.sigmobInterstitialAd = windNewInterstitialAd;
            windNewInterstitialAd.loadAd();
        } else {
            // This branch is reached for a null slot or an uninitialized SDK, and the full-screen listener
            // always gets 60006. The report is sent only when preload is false. It uses 60001
            // when the SDK is initialized, which means the slot was null, and 60006 otherwise.
            if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(60006, "请求Sigmob全屏新插屏视频广告错误");
            }
            if (config.preload == false) {
                AdEventReporter.reportError(slot == null ? 0L : slot.getSlotId(), "smb", initialized ? 60001 : 60006, "");
            } else {
                if (slot != null) {
                    String.valueOf(slot.getSlotId());
                }
            }
        }
    }

    /**
     * Loads a Sigmob splash for the standalone splash path, reporting to a UnionSplashAdListener
     * and falling back through listenerChain. When isServerBidding is true, slot error reports are
     * skipped. The fetchTimeStart argument is passed to the SDK as the fetch delay, cast to int.
     */
    public static void loadSplash(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                                   final AdChain listenerChain, String adInfoExtra,
                                   final long fetchTimeStart, boolean isServerBidding) {
        // A null slot fails immediately with 60001 to the listener. The error report, made only
        // without server bidding, always carries slot id 0.
        if (slot == null) {
            if (listener != null) {
                listener.onError(60001, "请求Sigmob开屏广告错误");
            }

            if (isServerBidding) {
                if (slot != null) {
                    String.valueOf(slot.getSlotId());
                }
            } else {
                AdEventReporter.reportError(slot == null ? 0L : slot.getSlotId(), "smb", 60001, "");
            }
            return;
        }
        String slotIdStr = String.valueOf(slot.getSlotId()+" unitId:"+slot.getUnitId());
        // This uses the splash-specific request report, which takes no preload flag.
        AdEventReporter.reportStart(slot, "smb");

        WindSplashAdRequest adRequest = new WindSplashAdRequest(slot.getUnitId(), null, null);
        adRequest.setDisableAutoHideAd(true);
        adRequest.setFetchDelay((int) fetchTimeStart);

        // The interaction callbacks on this wrapper take a view argument, which is always passed
        // as null below.
        final SplashAdWrapper wrapper = new SplashAdWrapper("smb");
        WindSplashAD splashAD = new WindSplashAD(adRequest, new WindSplashADListener() {
            // Only a click guard is kept, because this path measures no play duration.
            private boolean clicked = false;

            @Override
            public void onSplashAdLoadSuccess(String placementId) {

                AdInfo adInfo = AdInfo.of(slot.getSlotId(), slot.getUnitId());

                // Slot info comes from adInfoExtra here, not from a config object.
                adInfo.slotInfo = adInfoExtra;

                try {
                    // The price follows the wf switch rule: "2" parses the SDK ecpm, for example
                    // "500" gives ecpm 500 and cpm "5.00"; otherwise the slot cpm is used.
                    if ("2".equals(slot.getWf_switch())) {
                        adInfo.price = Integer.parseInt(wrapper.sigmobSplashAd.getEcpm());
                        adInfo.cpm = String.format("%.2f", Float.parseFloat(wrapper.sigmobSplashAd.getEcpm()) / 100).replace(",", ".");
                    } else {
                        adInfo.cpm = slot.getCpm();
                    }
                } catch (Exception e) {
                    e.getMessage();
                    adInfo.cpm = slot.getCpm();
                }

                adInfo.wfSort = slot.getWf_sort();
                adInfo.wfSwitch = slot.getWf_switch();

                adInfo.appInfo = slot.getAppInfo();
                adInfo.webInfo = slot.getWebInfo();
                adInfo.unitId = slot.getUnitId();
                adInfo.validTime = slot.getValid_time();
                adInfo.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();

                wrapper.setAdInfo(adInfo);

                AdEventReporter.reportLoaded(adInfo);

                adInfo.fetchTime = 0;

                // Success goes straight to the listener, with no cached report and no chain call.
                if (listener != null) {
                    listener.onLoad(wrapper);
                }
                "2".equals(adInfo.wfSwitch);
            }

            @Override
            public void onSplashAdLoadFail(WindAdError adError, String placementId) {
                // Under server bidding the failure is not reported. The chain then tries its next
                // source if it is not exhausted, and only otherwise does the listener get the
                // error.
                if (isServerBidding) {
                    adError.getErrorCode();
                    adError.getMessage();
                } else {
                    AdEventReporter.reportError(slot, "smb", 60007, adError.getErrorCode() + ":" + adError.getMessage());
                }

                if (listenerChain != null && !listenerChain.isFinished()) {
                    listenerChain.tryNextSdk("smb");
                } else if (listener != null) {
                    listener.onError(adError.getErrorCode(), "请求Sigmob开屏广告失败 " + adError.getMessage());
                }
            }

            @Override
            public void onSplashAdShow(String placementId) {
                AdEventReporter.reportShow(wrapper.getAdInfo());
                if (wrapper.getInteractionListener() != null) {
                    wrapper.getInteractionListener().onAdShow(null);
                }
            }

            @Override
            public void onSplashAdClick(String placementId) {
                AdEventReporter.reportClick(wrapper.getAdInfo());
                if (wrapper.getInteractionListener() != null) {
                    wrapper.getInteractionListener().onAdClick(null);
                }
                if (wrapper.getAdInfo() != null && wrapper.getAdInfo().appAd && !clicked) {
                    AdEventReporter.reportAppClick(wrapper.getAdInfo());
                    GdtAdHelper.reportClick(wrapper.getAdInfo().pkgName, wrapper.getAdInfo());
                    clicked = true;
                }
            }

            // On this path the SDK's close is treated as the splash timing out: it reports
            // time-over and calls onAdTimeOver rather than a close callback.
            @Override
            public void onSplashAdClose(String placementId) {
                AdEventReporter.reportTimeOver(wrapper.getAdInfo());
                if (wrapper.getInteractionListener() != null) {
                    wrapper.getInteractionListener().onAdTimeOver();
                }
            }

            @Override
            public void onSplashAdShowError(WindAdError adError, String s) {
                // A show error never consults the chain; after the optional report, the listener
                // gets the error directly.
                if (isServerBidding) {
                    adError.getErrorCode();
                    adError.getMessage();
                } else {
                    AdEventReporter.reportError(slot, "smb", 60009, adError.getErrorCode() + ":" + adError.getMessage());
                }

                if (listener != null) {
                    listener.onError(adError.getErrorCode(), "Sigmob开屏广告展示失败 " + adError.getMessage());
                }
            }

            @Override
            public void onSplashAdSkip(String s) {
                AdEventReporter.reportSkip(wrapper.getAdInfo());
                if (wrapper.getInteractionListener() != null) {
                    wrapper.getInteractionListener().onAdSkip();
                }
            }
        });

        // This is attached before loadAd so that the success callback and the bidding notices find
        // the SDK object.
        wrapper.sigmobSplashAd = splashAD;

        splashAD.loadAd();
    }

    /**
     * Shows the splash in viewGroup only when the SDK reports it ready. A null or unready ad is
     * reported as a show failure with no AdInfo, and nothing is added to the container.
     */
    public static void showSplash(final WindSplashAD sigmobSplashAd, ViewGroup viewGroup) {
        if (sigmobSplashAd != null && sigmobSplashAd.isReady()) {
            sigmobSplashAd.show(viewGroup);
        } else {
            AdEventReporter.reportShowFail(null, "smb");
        }
    }

    /**
     * Loads a Sigmob rewarded video into a RewardVideoHolder. It reports to the full-screen
     * listener when preload is true and to config.rewardListener otherwise, and it requires a
     * non-null slot and an initialized SDK.
     */
    public static void loadRewardVideo(final UnionAdSlot slot, final AdRequestConfig config) {
        if (config == null) return;
        if (slot != null && initialized) {
            slot.setAdCount(1);
            slot.getUnitId();

            // When preload is true and a cached ad already exists for this unit id, no request is
            // made or reported. The listener is advanced only if onLoadError returns false, and
            // rewardListener gets nothing.
            if (config.preload == true) {
                if (AdCpmHelper.hasCachedAd(slot.getUnitId())) {
                    if (config.chain != null && !config.chain.onLoadError(60007, slot.getUnitId()+"广告位已经存在缓存")) {
                        config.chain.tryNextSdk("smb");
                    }
                    return;
                }
            }

            AdEventReporter.reportRequest(slot, "smb", config.preload);

            // The holder carries the AdInfo and the SDK object, and it is what the listeners and
            // the bidding methods receive.
            final RewardVideoHolder holder = new RewardVideoHolder("smb");

            WindRewardAdRequest request = new WindRewardAdRequest(slot.getUnitId(), null, null);

            final WindRewardVideoAd windRewardVideoAd = new WindRewardVideoAd(request);
            windRewardVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
                private long showTime = 0L;
                private boolean clicked = false;

                @Override
                public void onRewardAdLoadSuccess(String s) {
                    String bidToken = null;
                    // The ad id from the SDK metadata becomes adInfo.adId when it is available.
                    if (windRewardVideoAd != null && windRewardVideoAd.getWindAdMetaData() != null) {
                        bidToken = windRewardVideoAd.getWindAdMetaData().getAdId();
                    }

                    long slotId = slot.getSlotId();

                    AdInfo adInfo = new AdInfo(slotId, slot.getUnitId());
                    adInfo.source = "smb";
                    adInfo.adStyle = 3;
                    adInfo.slotInfo = config.adSlotInfo;
                    adInfo.appInfo = slot.getAppInfo();
                    adInfo.webInfo = slot.getWebInfo();

                    try {
                        // The price is read through holder.smbRewardVideoAd, so the holder must
                        // hold the SDK object before loading starts. For example, "1200" gives
                        // ecpm 1200 and cpm "12.00".
                        if ("2".equals(slot.getWf_switch())) {
                            adInfo.price = Integer.parseInt(holder.smbRewardVideoAd.getEcpm());
                            adInfo.cpm = String.format("%.2f", Float.parseFloat(holder.smbRewardVideoAd.getEcpm()) / 100).replace(",", ".");
                        } else {
                            adInfo.cpm = slot.getCpm();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        adInfo.cpm = slot.getCpm();
                    }

                    adInfo.adId = bidToken;
                    adInfo.wfSwitch = slot.getWf_switch();
                    adInfo.wfSort = slot.getWf_sort();
                    adInfo.validTime = slot.getValid_time();
                    adInfo.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                    adInfo.reqCount = slot.getReq_count();
                    adInfo.rtyCount = slot.getRty_cn();
                    adInfo.isForce = slot.isIs_force();
                    adInfo.adWatchAgain = slot.getAdWatchAgain();

                    holder.setAdInfo(adInfo);

                    AdEventReporter.reportLoaded(adInfo);

                    // The fetch cost is zeroed after the filled event; the cached report is sent
                    // only when preload is false.
                    adInfo.fetchTime = 0;
                    if (config.preload == false) {
                        AdEventReporter.reportCache(adInfo);
                    }

                    // The holder goes to the chain when preload is true and the chain
                    // exists; otherwise it goes to rewardListener.
                    if (config.chain != null && config.preload) {
                        config.chain.onAdLoaded(holder);
                    } else if (config.rewardListener != null){
                        config.rewardListener.onLoad(holder);
                    }
                }

                @Override
                public void onRewardAdPreLoadSuccess(String s) {

                }

                @Override
                public void onRewardAdPreLoadFail(String s) {

                }

                @Override
                public void onRewardAdLoadError(WindAdError adError, String s) {
                    try {
                        // The same fallback rule as the interstitial applies. When a chain
                        // exists, it is advanced only if onLoadError returns false. rewardListener
                        // gets the error only when there is no chain.
                        if (config.preload == false) {
                            AdEventReporter.reportError(slot, "smb", 60007, adError.getErrorCode() + ":" + adError.getMessage());
                        }

                        if (config.chain != null) {
                            if (!config.chain.onLoadError(adError.getErrorCode(), adError.getMessage())) {
                                config.chain.tryNextSdk("smb");
                            }
                        } else if (config.rewardListener != null) {
                            config.rewardListener.onError(adError.getErrorCode(), adError.getMessage());
                        }

                        adError.getErrorCode();
                        adError.getMessage();
                    } catch (Exception e) {
                    }
                }

                // Play start is treated as the show: the show is reported and showTime is set here
                // for the duration on close.
                @Override
                public void onRewardAdPlayStart(String s) {
                    AdEventReporter.reportShow(holder.getAdInfo());
                    showTime = System.currentTimeMillis();
                    if (null != holder.getAdInteractionListener()) {
                        holder.getAdInteractionListener().onAdShow();
                    }
                }

                @Override
                public void onRewardAdPlayEnd(String s) {
                    AdEventReporter.reportVideoComplete(holder.getAdInfo());
                    if (null != holder.getAdInteractionListener()) {
                        holder.getAdInteractionListener().onVideoComplete();
                    }
                }

                @Override
                public void onRewardAdPlayError(WindAdError adError, String string) {
                    // Play errors are reported with 60009 whatever preload is, and only the
                    // interaction listener is told.
                    try {
                        AdEventReporter.reportError(slot.getSlotId(), "smb", 60009, adError.getErrorCode() + ":" + adError.getMessage());
                        if (holder.getAdInteractionListener() != null) {
                            holder.getAdInteractionListener().onVideoError();
                        }
                        adError.getErrorCode();
                        adError.getMessage();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String placementId) {
                    try {
                        // The reward verdict comes from the SDK's WindRewardInfo. The reward type
                        // passed on is 2 when AdCacheLoader.secondIndex is set, and 1
                        // otherwise.
                        AdEventReporter.reportReward(holder.getAdInfo(), windRewardInfo.isReward());
                        if (null != holder.getAdInteractionListener()) {
                            holder.getAdInteractionListener().onRewardVerify(windRewardInfo.isReward(), AdCacheLoader.secondIndex ? 2 : 1, 0, "");
                        }
                        windRewardInfo.isReward();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onRewardAdClosed(String placementId) {
                    // Close reports the close and the duration, then hands the interaction
                    // listener and AdInfo to FeedDialogUtils.showAgainDialog; no onAdClose is
                    // called directly here. Because the whole block swallows exceptions, a failure
                    // in the dialog step skips the lifecycle and keyboard steps after it.
                    try {
                        AdEventReporter.reportClose(holder.getAdInfo());
                        AdEventReporter.reportPlayDuration(holder.getAdInfo(), System.currentTimeMillis() - showTime);

                        FeedDialogUtils.showAgainDialog(holder.getAdInteractionListener(), holder.getAdInfo());
                        slot.getSlotId();
                        AdLifecycleHelper.onAdClosed(holder.getAdInfo());
                        SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onRewardAdClicked(String s) {
                    AdEventReporter.reportClick(holder.getAdInfo());
                    if (null != holder.getAdInteractionListener()) {
                        holder.getAdInteractionListener().onAdVideoBarClick();
                    }
                    // The app-click report and GdtAdHelper.reportClick fire at most once per ad,
                    // and only for app ads.
                    if (holder.getAdInfo() != null && holder.getAdInfo().appAd && !clicked) {
                        AdEventReporter.reportAppClick(holder.getAdInfo());
                        GdtAdHelper.reportClick(holder.getAdInfo().pkgName, holder.getAdInfo());
                        clicked = true;
                    }
                }
            });

            // This is attached before loadAd because the success callback reads the ecpm through
            // holder.smbRewardVideoAd.
            holder.smbRewardVideoAd = windRewardVideoAd;
            windRewardVideoAd.loadAd();
        } else {
            // Here only rewardListener hears the 60006 error, even when a full-screen listener is
            // set.
            if (config.rewardListener != null) {
                config.rewardListener.onError(60006, "请求Sigmob激励视频广告错误");
            }

            if (config.preload == false) {
                AdEventReporter.reportError(slot == null ? 0L : slot.getSlotId(), "smb", initialized ? 60001 : 60006, "");
            } else {
                if (slot != null) {
                    slot.getSlotId();
                }
            }
        }
    }

    /**
     * Loads one Sigmob native (self-rendered) ad, filling AdInfo with creative and app details. It
     * reports through config's chain or full-screen listener, and it requires a non-null slot
     * and an initialized SDK.
     */
    public static void loadNativeAd(final UnionAdSlot slot, final AdRequestConfig config) {
        if (config == null) return;
        if (slot != null && initialized) {
            AdEventReporter.reportRequest(slot, "smb", config.preload);

            slot.getUnitId();
            // Wrapper creation, request setup and loadAd share one try block. If any of them
            // throws, the next source is tried, or the full-screen listener gets 60001 when the chain is
            // absent or exhausted.
            try {
                final UnionAdWrapper wrapper = new UnionAdWrapper(null, "smb");

                WindNativeAdRequest sigmobRequest = new WindNativeAdRequest(slot.getUnitId(), null, null);

                final WindNativeUnifiedAd finalSigmobNativeAd = new WindNativeUnifiedAd(sigmobRequest);

                finalSigmobNativeAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
                    @Override
                    public void onAdLoad(List<WindNativeAdData> list, String s) {
                        if (null != list && !list.isEmpty()) {
                            // Only the first returned ad is used; any further entries in the list
                            // are ignored.
                            WindNativeAdData sigmobNativeAd = list.get(0);

                            long slotId = slot.getSlotId();
                            AdInfo info = new AdInfo(slotId, slot.getUnitId());
                            info.source = "smb";
                            info.slotInfo = config.adSlotInfo;
                            info.appInfo = slot.getAppInfo();
                            info.webInfo = slot.getWebInfo();

                            try {
                                 // The native price guards against an empty ecpm and also falls
                                 // back to the slot cpm on a parse failure. For example, "" and
                                 // "abc" both leave cpm as slot.getCpm(), while "640" gives ecpm
                                 // 640 and cpm "6.40".
                                 if ("2".equals(slot.getWf_switch())) {
                                    String data = sigmobNativeAd.getEcpm();
                                    if (!TextUtils.isEmpty(data)) {
                                        info.price = Integer.parseInt(data);
                                        info.cpm = String.format("%.2f", Float.parseFloat(data) / 100).replace(",", ".");
                                    } else {
                                         info.cpm = slot.getCpm();
                                    }
                                } else {
                                    info.cpm = slot.getCpm();
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                info.cpm = slot.getCpm();
                            }

                            info.wfSwitch = slot.getWf_switch();
                            info.wfSort = slot.getWf_sort();
                            info.validTime = slot.getValid_time();
                            info.rtyCount = slot.getRty_cn();
                            info.bidFlag = "1";
                            info.fetchTime = System.currentTimeMillis() - slot.getStartFetchTime();
                            info.reqCount = slot.getReq_count();
                            info.isForce = slot.isIs_force();
                            info.adOnlineStatus = slot.getAd_online_staus();

                            // Each creative field is copied from the SDK only while it is still
                            // empty. Each copy sits in its own try, so one failing getter does not
                            // stop the rest.
                            try {
                                if (TextUtils.isEmpty(info.title)) {
                                    info.title = sigmobNativeAd.getTitle();
                                }
                            } catch (Exception ignored) {
                            }
                            try {
                                if (TextUtils.isEmpty(info.ctaText)) {
                                    info.ctaText = sigmobNativeAd.getCTAText();
                                }
                            } catch (Exception ignored) {
                            }
                            try {
                                if (TextUtils.isEmpty(info.iconUrl)) {
                                    info.iconUrl = sigmobNativeAd.getIconUrl();
                                }
                            } catch (Exception ignored) {
                            }
                            try {
                                // interactionType is taken from the SDK only while it is still 0.
                                // A value of 1 turns appAd on, and an appAd that is already true
                                // is never cleared here.
                                if (info.interactionType == 0) {
                                    info.interactionType = sigmobNativeAd.getInteractionType();
                                    if (info.appAd == false) {
                                        info.appAd = (info.interactionType == 1);
                                    }
                                }
                            } catch (Exception ignored) {
                            }

                            // The app name, version and author are copied only when the SDK
                            // returns app info, and each only if empty.
                            try {
                                AdAppInfo appInfo = sigmobNativeAd.getAdAppInfo();
                                if (appInfo != null) {
                                    if (TextUtils.isEmpty(info.appName)) {
                                        info.appName = appInfo.getAppName();
                                    }
                                    if (TextUtils.isEmpty(info.versionName)) {
                                        info.versionName = appInfo.getVersionName();
                                    }
                                    if (TextUtils.isEmpty(info.authorName)) {
                                        info.authorName = appInfo.getAuthorName();
                                    }
                                }
                            } catch (Exception ignored) {
                            }

                            wrapper.setAdInfo(info);

                            // The chosen native data sits on the wrapper beside the unified ad
                            // object. sigmobRenderReady starts false and dislikeAnchorView starts
                            // null on each new fill.
                            wrapper.sigmobNativeData = sigmobNativeAd;
                            wrapper.sigmobRenderReady = false;
                            wrapper.dislikeAnchorView = null;

                            AdEventReporter.reportLoaded(info);

                            info.fetchTime = 0;
                            if (config.preload == false) {
                                AdEventReporter.reportCache(info);
                            }
                            if (config.chain != null && config.preload) {
                                config.chain.onAdLoaded(wrapper);
                            } else if (config.fullScreenListener != null){
                                config.fullScreenListener.onLoad(wrapper);
                            }
                        } else {
                            // A null or empty list counts as no fill. The chain tries its next
                            // source unless it is missing or exhausted, in which case the full-screen listener
                            // gets -1. The 60008 report is sent regardless of preload, and the
                            // unified ad is destroyed.
                            if (config.chain == null || config.chain.isFinished()) {
                                if (config.fullScreenListener != null) {
                                    config.fullScreenListener.onError(-1, "Sigmob自渲染信息流无返回数据");
                                }
                            } else {
                                config.chain.tryNextSdk("smb");
                            }

                            AdEventReporter.reportError(slot.getSlotId(), "smb", 60008, "");

                            destroyNativeAd(finalSigmobNativeAd);
                        }
                    }

                    @Override
                    public void onAdError(WindAdError adError, String s) {
                        adError.getErrorCode();
                        adError.getMessage();
                        // The error is reported with 60007 only when preload is false. The
                        // chain is advanced when onLoadError returns false; the full-screen listener is used
                        // when the chain is null or onLoadError returns true. The unified ad is
                        // destroyed in every case.
                        if (config.preload == false) {
                            AdEventReporter.reportError(slot, "smb", 60007, adError.getErrorCode() + ":" + adError.getMessage());
                        }
                        if (config.chain != null
                                && !config.chain.onLoadError(adError.getErrorCode(), adError.getMessage())) {
                            config.chain.tryNextSdk("smb");
                        } else if (config.fullScreenListener != null){
                            config.fullScreenListener.onError(adError.getErrorCode(), adError.getMessage());
                        }
                        destroyNativeAd(finalSigmobNativeAd);
                    }
                });

                // The wrapper keeps the unified ad object so that the bidding methods can send
                // notices through it.
                wrapper.sigmobNativeAd = finalSigmobNativeAd;
                finalSigmobNativeAd.loadAd();

            } catch (Exception e) {
                e.getMessage();

                if (config.chain != null && !config.chain.isFinished()) {
                    config.chain.tryNextSdk("smb");
                } else if (config.fullScreenListener != null) {
                    config.fullScreenListener.onError(60001, e.getMessage());
                }
            }
        } else {
            // This branch is reached for a null slot or an uninitialized SDK. The full-screen listener gets
            // 60006, and the code in the report tells the two causes apart.
            if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(60006, "请求Sigmob自渲染信息流广告错误");
            }

            if (config.preload == false) {
                AdEventReporter.reportError(slot == null ? 0L : slot.getSlotId(), "smb", initialized ? 60001 : 60006, "");
            } else {
                if (slot != null) {
                    slot.getSlotId();
                }
            }
        }
    }

    /**
     * Destroys a native ad object. A null argument is ignored, and any Throwable from destroy is
     * swallowed so cleanup never throws into the load callbacks.
     */
    public static void destroyNativeAd(WindNativeUnifiedAd wind) {
        if (null != wind) {
            try {
                wind.destroy();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Tells Sigmob that its ad, mainAdObj, won against the ad from oppositeSlotId, then reports
     * the result. AUCTION_PRICE is its own ecpm, and HIGHEST_LOSS_PRICE is the best losing price
     * in the same units as ecpm, that is cpm times 100. The runtime type of mainAdObj selects the
     * rewarded, full-screen or splash branch; any other type does nothing. Any exception, a failed
     * cast included, goes to reportBiddingError.
     */
    public static void reportBiddingWin(long oppositeSlotId, Object mainAdObj, Object oppositeAdObj) {
        try {

            if (mainAdObj instanceof UnionRewardVideoAd) {
                if (mainAdObj != null && ((UnionRewardVideoAd) mainAdObj).getAdInfo() != null) {
                    int mainCpm = ((UnionRewardVideoAd) mainAdObj).getAdInfo().price;
                    double losePrice;

                    // The loser's price is its cpm string times 100, so "3.5" gives 350.0. A cpm
                    // of exactly "1" is first replaced by the lowest cpm configured for the
                    // loser's slot.
                    if (oppositeAdObj != null && oppositeAdObj instanceof UnionRewardVideoAd && ((UnionRewardVideoAd) oppositeAdObj).getAdInfo() != null) {
                        int minLevel = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) oppositeAdObj).getAdInfo().slotId);
                        losePrice = Double.parseDouble("1".equals(((UnionRewardVideoAd) oppositeAdObj).getAdInfo().cpm) ? String.valueOf(minLevel) : ((UnionRewardVideoAd) oppositeAdObj).getAdInfo().cpm) * 100D;

                        // When BiddingDataHelper returns a source, its report cpm overrides the
                        // price and is written back onto the loser's AdInfo as bidCpm and
                        // biddingSource. For example, a report cpm of 4.0 gives 400.0 and
                        // bidCpm "4.0".
                        BiddingReportData data = BiddingDataHelper.getWinReportData("smb", (UnionRewardVideoAd) mainAdObj, (UnionRewardVideoAd) oppositeAdObj);
                        if (!TextUtils.isEmpty(data.getSource())) {
                            losePrice = data.getReportCpm() * 100D;
                            ((UnionRewardVideoAd) oppositeAdObj).getAdInfo().bidCpm = (losePrice / 100D) + "";
                            ((UnionRewardVideoAd) oppositeAdObj).getAdInfo().bidSource = data.getSource();
                        }
                    } else {
                        // With no usable rewarded opponent, the slot's average cpm times 100 is
                        // used instead.
                        losePrice = AdTool.getAdTool().getAdxManager().getAvgCpm(oppositeSlotId) * 100D;
                    }

                    Map<String, Object> extraInfo = new HashMap<>();
                    extraInfo.put("AUCTION_PRICE", ((UnionRewardVideoAd) mainAdObj).getAdInfo().price);
                    extraInfo.put("HIGHEST_LOSS_PRICE", losePrice);

                    // The cast expects the rewarded winner to be a RewardVideoHolder. The win
                    // notice is sent only if the holder still holds a Sigmob reward ad.
                    RewardVideoHolder rewardVideoHolder = ((RewardVideoHolder) mainAdObj);
                    if (rewardVideoHolder.smbRewardVideoAd != null) {
                        rewardVideoHolder.smbRewardVideoAd.sendWinNotificationWithInfo(extraInfo);
                    }

                    AdEventReporter.reportBiddingResult("smb", oppositeSlotId, ((UnionRewardVideoAd) mainAdObj).getAdInfo(), oppositeAdObj, "third_bidding_win");
                }
            } else if (mainAdObj instanceof UnionFullScreenVideoAd) {
                if (mainAdObj != null && ((UnionFullScreenVideoAd) mainAdObj).getAdInfo() != null) {
                    // The price starts from the base cpm times 100 and is replaced by the loser's
                    // cpm times 100 when the loser is also full-screen. A result of zero or less
                    // falls back to the slot average: for example, a base of 0 and no opponent
                    // give avgCpm times 100.
                    double losePrice = AdCpmHelper.getBaseCpm() * 100;
                    if (oppositeAdObj != null && oppositeAdObj instanceof UnionFullScreenVideoAd && ((UnionFullScreenVideoAd) oppositeAdObj).getAdInfo() != null) {
                        losePrice = Double.parseDouble(((UnionFullScreenVideoAd) oppositeAdObj).getAdInfo().cpm) * 100;
                    }
                    if (losePrice <= 0) {
                        losePrice = AdTool.getAdTool().getAdxManager().getAvgCpm(oppositeSlotId) * 100;
                    }
                    int mainCpm = ((UnionFullScreenVideoAd) mainAdObj).getAdInfo().price;

                    Map<String, Object> extraInfo = new HashMap<>();
                    extraInfo.put("AUCTION_PRICE", ((UnionFullScreenVideoAd) mainAdObj).getAdInfo().price);
                    extraInfo.put("HIGHEST_LOSS_PRICE", losePrice);
                    // The notice goes to whichever Sigmob object the wrapper holds, checked in the
                    // order interstitial, splash, native. A wrapper with none sends no notice, but
                    // the result is still reported.
                    if (null != ((UnionAdWrapper) mainAdObj).sigmobInterstitialAd) {
                        ((UnionAdWrapper) mainAdObj).sigmobInterstitialAd.sendWinNotificationWithInfo(extraInfo);
                    } else if (null != ((UnionAdWrapper) mainAdObj).sigmobSplashAd) {
                        ((UnionAdWrapper) mainAdObj).sigmobSplashAd.sendWinNotificationWithInfo(extraInfo);
                    } else if (null != ((UnionAdWrapper) mainAdObj).sigmobNativeAd) {
                        ((UnionAdWrapper) mainAdObj).sigmobNativeAd.sendWinNotificationWithInfo(extraInfo);
                    }

                    AdEventReporter.reportBiddingResult("smb", oppositeSlotId, ((UnionFullScreenVideoAd) mainAdObj).getAdInfo(), oppositeAdObj, "third_bidding_win");
                }
            } else if (mainAdObj instanceof UnionSplashAd) {
                if (mainAdObj != null && ((UnionSplashAd) mainAdObj).getAdInfo() != null) {
                    // The splash branch prices the same way as full-screen but only accepts a
                    // splash opponent, and it notifies through the SplashAdWrapper's splash
                    // object.
                    double losePrice = AdCpmHelper.getBaseCpm() * 100;
                    if (oppositeAdObj != null && oppositeAdObj instanceof UnionSplashAd && ((UnionSplashAd) oppositeAdObj).getAdInfo() != null) {
                        losePrice = Double.parseDouble(((UnionSplashAd) oppositeAdObj).getAdInfo().cpm) * 100;
                    }
                    if (losePrice <= 0) {
                        losePrice = AdTool.getAdTool().getAdxManager().getAvgCpm(oppositeSlotId) * 100;
                    }
                    int mainCpm = ((UnionSplashAd) mainAdObj).getAdInfo().price;

                    Map<String, Object> extraInfo = new HashMap<>();
                    extraInfo.put("AUCTION_PRICE", ((UnionSplashAd) mainAdObj).getAdInfo().price);
                    extraInfo.put("HIGHEST_LOSS_PRICE", losePrice);

                    if (((SplashAdWrapper) mainAdObj).sigmobSplashAd != null) {
                        ((SplashAdWrapper) mainAdObj).sigmobSplashAd.sendWinNotificationWithInfo(extraInfo);
                    }

                    AdEventReporter.reportBiddingResult("smb", oppositeSlotId, ((UnionSplashAd) mainAdObj).getAdInfo(), oppositeAdObj, "third_bidding_win");
                }
            }
        } catch (Exception e) {
            e.getMessage();
            AdEventReporter.reportBiddingError("smb", oppositeSlotId, "third_bidding_win", e.getLocalizedMessage());
        }
    }

    /**
     * Tells Sigmob that its ad, passed as oppositeAdObj, lost to mainAdObj, then reports the
     * result. It sends the winning price as AUCTION_PRICE, a low-price loss reason, and an ADN_ID
     * naming the winner's source. Rewarded ads take a separate branch; otherwise the full-screen
     * case is checked before the splash case. Exceptions, failed casts included, go to
     * reportBiddingError.
     */
    public static void reportBiddingLoss(long oppositeSlotId, Object mainAdObj, Object oppositeAdObj) {
        try {
            // This is the winner id sent for any source outside the four that are mapped.
            String winSource = "10001";
            // The non-rewarded branch is taken only when neither object is a rewarded ad.
            if (!(mainAdObj instanceof UnionRewardVideoAd) && !(oppositeAdObj instanceof UnionRewardVideoAd)) {
                AdInfo winAdInfo = null;
                if (mainAdObj instanceof UnionFullScreenVideoAd || oppositeAdObj instanceof UnionFullScreenVideoAd) {
                    double losePrice = AdCpmHelper.getBaseCpm() * 100;
                    // The winning price is the larger of the base cpm and the winner's cpm, each
                    // times 100, so a base of 2.0 and a winner at "3.5" give 350.0. The winner's
                    // adSource maps smb to "1", tt to "2", ks to "4" and ssp to "5"; any other
                    // source keeps "10001". With no winner the id becomes an empty string.
                    if (mainAdObj != null && ((UnionFullScreenVideoAd) mainAdObj).getAdInfo() != null) {
                        winAdInfo = ((UnionFullScreenVideoAd) mainAdObj).getAdInfo();
                        if (losePrice < Double.parseDouble(winAdInfo.cpm) * 100) {
                            losePrice = Double.parseDouble(winAdInfo.cpm) * 100;
                        }
                        if ("smb".equals(((UnionFullScreenVideoAd) mainAdObj).getAdInfo().source)) {
                            winSource = "1";
                        } else if ("tt".equals(((UnionFullScreenVideoAd) mainAdObj).getAdInfo().source)) {
                            winSource = "2";
                        } else if ("ks".equals(((UnionFullScreenVideoAd) mainAdObj).getAdInfo().source)) {
                            winSource = "4";
                        } else if ("ssp".equals(((UnionFullScreenVideoAd) mainAdObj).getAdInfo().source)) {
                            winSource = "5";
                        }
                    } else {
                        winSource = "";
                    }
                    // A price of zero or less falls back to the average cpm of oppositeSlotId
                    // times 100.
                    if (losePrice <= 0) {
                        losePrice = AdTool.getAdTool().getAdxManager().getAvgCpm(oppositeSlotId) * 100;
                    }

                    Map<String, Object> extraInfo = new HashMap<>();
                    extraInfo.put("AUCTION_PRICE", losePrice);
                    extraInfo.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                    extraInfo.put("ADN_ID", winSource);
                    // The loss notice goes to the first Sigmob object found on the losing wrapper:
                    // interstitial, then splash, then native.
                    if (null != ((UnionAdWrapper) oppositeAdObj).sigmobInterstitialAd) {
                        ((UnionAdWrapper) oppositeAdObj).sigmobInterstitialAd.sendLossNotificationWithInfo(extraInfo);
                    } else if (null != ((UnionAdWrapper) oppositeAdObj).sigmobSplashAd) {
                        ((UnionAdWrapper) oppositeAdObj).sigmobSplashAd.sendLossNotificationWithInfo(extraInfo);
                    } else if (null != ((UnionAdWrapper) oppositeAdObj).sigmobNativeAd) {
                        ((UnionAdWrapper) oppositeAdObj).sigmobNativeAd.sendLossNotificationWithInfo(extraInfo);
                    }

                    // With no winner, a placeholder AdInfo is built whose cpm is the sent price
                    // divided by 100, so 350.0 becomes "3.5" and the report still carries a price.
                    if (winAdInfo == null) {
                        winAdInfo = new AdInfo();
                        winAdInfo.cpm = "" + losePrice / 100;
                    }

                    AdEventReporter.reportBiddingResult("smb", oppositeSlotId, winAdInfo, oppositeAdObj, "third_bidding_loss");
                    return;
                }
                if (mainAdObj instanceof UnionSplashAd || oppositeAdObj instanceof UnionSplashAd) {
                    double losePrice = AdCpmHelper.getBaseCpm() * 100;
                    // The splash loss case mirrors the full-screen one: the same
                    // max-of-base-and-winner price and the same source mapping, with the notice
                    // sent only through the SplashAdWrapper's splash object.
                    if (mainAdObj != null && ((UnionSplashAd) mainAdObj).getAdInfo() != null) {
                        winAdInfo = ((UnionSplashAd) mainAdObj).getAdInfo();
                        if (losePrice < Double.parseDouble(winAdInfo.cpm) * 100) {
                            losePrice = Double.parseDouble(winAdInfo.cpm) * 100;
                        }
                        if ("smb".equals(((UnionSplashAd) mainAdObj).getAdInfo().source)) {
                            winSource = "1";
                        } else if ("tt".equals(((UnionSplashAd) mainAdObj).getAdInfo().source)) {
                            winSource = "2";
                        } else if ("ks".equals(((UnionSplashAd) mainAdObj).getAdInfo().source)) {
                            winSource = "4";
                        } else if ("ssp".equals(((UnionSplashAd) mainAdObj).getAdInfo().source)) {
                            winSource = "5";
                        }
                    } else {
                        winSource = "";
                    }
                    if (losePrice <= 0) {
                        losePrice = AdTool.getAdTool().getAdxManager().getAvgCpm(oppositeSlotId) * 100;
                    }

                    Map<String, Object> extraInfo = new HashMap<>();
                    extraInfo.put("AUCTION_PRICE", losePrice);
                    extraInfo.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                    extraInfo.put("ADN_ID", winSource);

                    if (((SplashAdWrapper) oppositeAdObj).sigmobSplashAd != null) {
                        ((SplashAdWrapper) oppositeAdObj).sigmobSplashAd.sendLossNotificationWithInfo(extraInfo);
                    }

                    if (winAdInfo == null) {
                        winAdInfo = new AdInfo();
                        winAdInfo.cpm = "" + losePrice / 100;
                    }

                    AdEventReporter.reportBiddingResult("smb", oppositeSlotId, winAdInfo, oppositeAdObj, "third_bidding_loss");
                }
            } else {
                // In the rewarded loss case the price is the winner's cpm times 100, with a cpm of
                // "1" replaced by the lowest cpm of the winner's slot. If buildLossData supplies a
                // source, its report cpm is used instead and is written onto the loser's AdInfo.
                if (mainAdObj != null && ((UnionRewardVideoAd) mainAdObj).getAdInfo() != null) {
                    int mainCpm = ((UnionRewardVideoAd) mainAdObj).getAdInfo().price;

                    int minLevel = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) mainAdObj).getAdInfo().slotId);

                    double reportPrice = Double.parseDouble("1".equals(((UnionRewardVideoAd) mainAdObj).getAdInfo().cpm) ? String.valueOf(minLevel) : ((UnionRewardVideoAd) mainAdObj).getAdInfo().cpm) * 100D;

                    BiddingReportData data = BiddingDataHelper.getLossReportData("smb", (UnionRewardVideoAd) mainAdObj, (UnionRewardVideoAd) oppositeAdObj);
                    if (!TextUtils.isEmpty(data.getSource())) {
                        reportPrice = data.getReportCpm() * 100D;
                        ((UnionRewardVideoAd) oppositeAdObj).getAdInfo().bidCpm = (reportPrice / 100D) + "";
                        ((UnionRewardVideoAd) oppositeAdObj).getAdInfo().bidSource = data.getSource();
                    }

                    Map<String, Object> extraInfo = new HashMap<>();
                    extraInfo.put("AUCTION_PRICE", reportPrice);
                    extraInfo.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                    // The winner id is mapped from adSource inline with the same table as above,
                    // falling back to "10001".
                    extraInfo.put("ADN_ID", "smb".equals(((UnionRewardVideoAd) mainAdObj).getAdInfo().source) ? "1" : ("tt".equals(((UnionRewardVideoAd) mainAdObj).getAdInfo().source) ? "2" : ("ks".equals(((UnionRewardVideoAd) mainAdObj).getAdInfo().source) ? "4" : ("ssp".equals(((UnionRewardVideoAd) mainAdObj).getAdInfo().source) ? "5" : winSource)))); //竞胜方ID

                    RewardVideoHolder rewardVideoHolder = ((RewardVideoHolder) oppositeAdObj);
                    if (rewardVideoHolder.smbRewardVideoAd != null) {
                        rewardVideoHolder.smbRewardVideoAd.sendLossNotificationWithInfo(extraInfo);
                    }

                    AdEventReporter.reportBiddingResult("smb", oppositeSlotId, ((UnionRewardVideoAd) mainAdObj).getAdInfo(), oppositeAdObj, "third_bidding_loss");
                    return;
                }
                // With no winner at all, the price is the slot average times 100 and ADN_ID stays
                // "10001". The result is reported with a null winner.
                if (mainAdObj == null && oppositeAdObj != null) {
                    double losePrice = AdTool.getAdTool().getAdxManager().getAvgCpm(oppositeSlotId);
                    losePrice = losePrice * 100;

                    Map<String, Object> extraInfo = new HashMap<>();
                    extraInfo.put("AUCTION_PRICE", losePrice);
                    extraInfo.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                    extraInfo.put("ADN_ID", winSource);
                    RewardVideoHolder rewardVideoHolder = ((RewardVideoHolder) oppositeAdObj);
                    if (rewardVideoHolder.smbRewardVideoAd != null) {
                        rewardVideoHolder.smbRewardVideoAd.sendLossNotificationWithInfo(extraInfo);
                    }

                    AdEventReporter.reportBiddingResult("smb", oppositeSlotId, null, oppositeAdObj, "third_bidding_loss");
                }
            }
        } catch (Exception e) {
            e.getMessage();
            AdEventReporter.reportBiddingError("smb", oppositeSlotId, "third_bidding_loss", e.getLocalizedMessage());
        }
    }
}
