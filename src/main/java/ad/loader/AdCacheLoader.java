package ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdManager;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import adapter.KsAdLoader;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ComparatorSort;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import ad.config.AdInfo;
import ad.config.AdRequestConfig;
import adapter.BaiduAdLoader;
import adapter.GdtAdHelper;
import adapter.NoahLoader;
import adapter.SigmobAdLoader;
import adapter.TtAdLoader;
import adchain.AdChainLoader;
import app.adloader.DrawVideoWaterfall;
import app.adloader.FullScreenVideoWaterfall;
import app.adloader.RewardVideoWaterfall;
import app.adloader.SplashWaterfall;
import chain.AdChain;
import chain.ListChain;

/**
 * The mediation SDK's ad manager (AdUnionTool.getAdTool().getAdManager()): per slot id, the
 * caches of loaded ads of each kind, best first; the preloads that fill them; and the app's
 * requests, served from a cache or by a live load down the slot's waterfall, then its backup
 * networks. Its load tasks and listeners are classes of their own in this package.
 */
public final class AdCacheLoader {

    private static final AdCacheLoader INSTANCE = new AdCacheLoader();

    // One cache per ad kind; the loaders' other names for it are the same map.
    public static final Map<Long, List<UnionSplashAd>> splashAdCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionSplashAd>> splashAdMap = splashAdCache;
    public static final Map<Long, List<UnionSplashAd>> splashAds = splashAdCache;
    public static final Map<Long, List<UnionRewardVideoAd>> rewardVideoCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> rewardAdCache = rewardVideoCache;
    public static final Map<Long, List<UnionRewardVideoAd>> rewardVideoMap = rewardVideoCache;
    public static final Map<Long, List<UnionRewardVideoAd>> rewardAds = rewardVideoCache;
    public static final Map<Long, List<UnionRewardVideoAd>> biddingRewardVideoMap = rewardVideoCache;
    public static final Map<Long, List<UnionFullScreenVideoAd>> fullScreenVideoCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionFullScreenVideoAd>> fullScreenPreloadCache = fullScreenVideoCache;
    public static final Map<Long, List<UnionFullScreenVideoAd>> fullScreenVideoMap = fullScreenVideoCache;
    public static final Map<Long, List<UnionFullScreenVideoAd>> fullScreenCache = fullScreenVideoCache;
    public static final Map<Long, List<UnionFullScreenVideoAd>> fullScreenAds = fullScreenVideoCache;
    public static final Map<Long, List<UnionFullScreenVideoAd>> interstitialAds = fullScreenVideoCache;
    public static final Map<Long, List<UnionInteractionAd>> interactionAdCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionInteractionAd>> interactionAdMap = interactionAdCache;
    public static final Map<Long, List<UnionInteractionAd>> interactionPreloadCache = interactionAdCache;
    public static final Map<Long, List<UnionFeedAd>> feedAdCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionBannerAd>> bannerAdCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionDrawVideoAd>> drawAdCache = new ConcurrentHashMap<>();
    /** Full-screen ads put aside to be shown next (AdInfo.poolType "3"). */
    public static final List<UnionFullScreenVideoAd> pendingAds = new CopyOnWriteArrayList<>();

    public static final Map<Long, Boolean> biddingLoading = new ConcurrentHashMap<>();
    public static final Map<Long, Boolean> loadingFlags = new ConcurrentHashMap<>();
    public static final Map<Long, Boolean> slotLoading = new ConcurrentHashMap<>();
    public static final Map<Long, Integer> biddingRetryCount = new ConcurrentHashMap<>();
    public static final Map<Long, Integer> attemptCounts = new ConcurrentHashMap<>();
    /** The app's interaction requests waiting for a load, by slot id. */
    public static final Map<Long, UnionInteractionAd.UnionInteractionAdListener> timeoutListeners = new ConcurrentHashMap<>();
    /** The slot each refill of a reward slot loads for, by slot id. */
    static final Map<Long, UnionAdSlot> refillSlots = new ConcurrentHashMap<>();

    /** The reward is paid as the second (doubled) one: reward callbacks pass 2 instead of 1. */
    public static volatile boolean secondIndex;
    /** A TT reward of type 0 arrived for the ad shown last. */
    public static volatile boolean rewardArrived;

    final ExecutorService executor = ExecutorServiceFactory.getThreadPool(6);
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Runs the splash request's timeout; cleared once a splash is handed out. */
    final Handler splashHandler = new Handler(Looper.getMainLooper());
    volatile boolean splashTimedOut;

    public static AdCacheLoader getInstance() {
        return INSTANCE;
    }

    private static LiquidAdManager config() {
        return AdTool.getAdTool().getAdxManager();
    }

    /** The preloads that run once the config is there: reward caches, bidding rounds, the bidding slot. */
    public void startPreloads() {
        List<Long> slotIds = config().getSlotIdBuff();
        if (slotIds != null && !slotIds.isEmpty()) {
            executor.submit(new RewardVideoLoadTask(this, new ArrayList<>(slotIds)));
            // Its round timer is a CountDownTimer, which runs on the main looper.
            mainHandler.post(new RewardVideoBiddingTask(this, new ArrayList<>(slotIds)));
        }
        if (config().getBiddingSlotId() > 0) {
            executor.submit(new BiddingSlotLoadTask(this));
        }
    }

    // ---- The app's requests (com.android.ad.AdManager).

    /**
     * Hands out the slot's best cached reward ad, else its best cached full-screen ad; with neither,
     * loads the slot's waterfall, then its backup networks. A hand-out refills the slot's cache.
     */
    public void loadUnionVideoAd(final UnionAdSlot slot, final UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,
                                 final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener) {
        final long slotId = slot.getSlotId();
        UnionRewardVideoAd reward = takeValid(rewardVideoCache.get(slotId), UnionRewardVideoAd::isValid);
        if (reward != null) {
            refill(slot);
            watchAgainOf(slot, reward.getAdInfo());
            rewardListener.onLoad(reward);
            return;
        }
        List<UnionFullScreenVideoAd> fullScreen = fullScreenCache.get(slotId);
        UnionFullScreenVideoAd head = null;
        if (fullScreen != null) {
            synchronized (fullScreen) {
                while (!fullScreen.isEmpty() && !fullScreen.get(0).isValid()) {
                    fullScreen.remove(0);
                }
                head = fullScreen.isEmpty() ? null : fullScreen.get(0);
            }
        }
        if (head != null) {
            // Takes the head off the slot's list.
            AdCacheCleaner.consumeAd(head);
            refill(slot);
            watchAgainOf(slot, head.getAdInfo());
            fullScreenListener.onLoad(head);
            return;
        }
        CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> waterfall = SlotSettingsCache.filterSettings(slotId, SlotSettingsCache.getSlotSettings(slotId));
        UnionRewardVideoAd.UnionRewardVideoAdListener live = new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                loadBackup(cloneOf(slot), rewardListener, fullScreenListener);
            }

            @Override
            public void onLoad(UnionRewardVideoAd ad) {
                // The chain caches what it loads; this one is handed out now.
                List<UnionRewardVideoAd> cached = rewardVideoCache.get(slotId);
                if (cached != null) {
                    synchronized (cached) {
                        cached.removeIf(a -> a == ad);
                    }
                }
                refill(slot);
                rewardListener.onLoad(ad);
            }
        };
        UnionFullScreenVideoAd.UnionFullScreenVideoAdListener liveFullScreen = new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                fullScreenListener.onError(code, msg);
            }

            @Override
            public void onLoad(UnionFullScreenVideoAd ad) {
                refill(slot);
                fullScreenListener.onLoad(ad);
            }
        };
        if (waterfall.isEmpty()) {
            loadBackup(cloneOf(slot), rewardListener, fullScreenListener);
        } else {
            loadRewardAd(this, waterfall, slot, live, liveFullScreen);
        }
    }

    /** A cached video was loaded for an earlier request: it offers watching again as this one asks. */
    private static void watchAgainOf(UnionAdSlot slot, AdInfo info) {
        if (info != null) {
            info.adWatchAgain = slot.getAdWatchAgain();
        }
    }

    /** The backup networks of the slot, one after another: full-screen ones for a full-scene slot. */
    private static void loadBackup(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,
                                   UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener) {
        AdRequestConfig config = AdRequestConfig.create(false, rewardListener, fullScreenListener, null, "");
        AdChain waterfall = config().isFullScene(slot.getSlotId())
                ? new FullScreenVideoWaterfall(slot, config, "" + slot.getSlotId())
                : new RewardVideoWaterfall(slot, config, "" + slot.getSlotId());
        config.chain = waterfall;
        if (waterfall.isFinished()) {
            waterfall.onLoadError(-1, "no backup network for slot " + slot.getSlotId());
        } else {
            waterfall.tryNextSdk("");
        }
    }

    /** Loads the slot's cache up again after an ad of it was handed out. */
    private void refill(UnionAdSlot slot) {
        refillSlots.put(slot.getSlotId(), cloneOf(slot));
        attemptCounts.remove(slot.getSlotId());
        executor.submit(new RewardLoadTask(this, cloneOf(slot), slot.getSlotId(), retryCount(slot.getSlotId())));
    }

    /**
     * Hands out the slot's cached splash, else loads the slot's waterfall; either way within
     * timeout ms, after which the listener hears onTimeout and a late splash stays cached.
     */
    public void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener splashListener, long timeout) {
        final long slotId = slot.getSlotId();
        splashTimedOut = false;
        splashHandler.removeCallbacksAndMessages(null);
        splashHandler.postDelayed(() -> {
            splashTimedOut = true;
            splashListener.onTimeout();
        }, timeout);
        if (hasValid(splashAdCache.get(slotId))) {
            // Handed out on the main thread, where the app shows it.
            mainHandler.post(new SplashLoadTask(this, slot, splashListener));
            return;
        }
        List<AdSetting.Data.As.Wf.So> waterfall = SlotSettingsCache.filterSettings(slotId, SlotSettingsCache.getSlotSettings(slotId));
        if (waterfall.isEmpty()) {
            splashHandler.removeCallbacksAndMessages(null);
            splashListener.onError(-1, "no splash waterfall for slot " + slotId);
            return;
        }
        new SplashWaterfall(cloneOf(slot), waterfall, new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (!splashTimedOut) {
                    splashHandler.removeCallbacksAndMessages(null);
                    splashListener.onError(code, msg);
                }
            }

            @Override
            public void onTimeout() {
                if (!splashTimedOut) {
                    splashTimedOut = true;
                    splashHandler.removeCallbacksAndMessages(null);
                    splashListener.onTimeout();
                }
            }

            @Override
            public void onLoad(UnionSplashAd ad) {
                addSorted(splashAdCache, slotId, ad);
                new SplashFetchTask(AdCacheLoader.this, slotId, splashListener).run();
            }

            @Override
            public void onZoomOut() {
                splashListener.onZoomOut();
            }

            @Override
            public boolean isSupportZoomOut() {
                return splashListener.isSupportZoomOut();
            }
        }, timeout).tryNextSdk("");
    }

    /** Hot start: loads every waterfall and bidding entry of the splash slot into its cache. */
    public void preloadSplashAdWf(UnionAdSlot slot, long timeout) {
        List<AdSetting.Data.As.Wf.So> waterfall = SlotSettingsCache.getSlotSettings(slot.getSlotId());
        if (waterfall != null) {
            AtomicInteger done = new AtomicInteger();
            for (int i = 0; i < waterfall.size(); i++) {
                executor.submit(new SplashPreloadTask(this, slot, waterfall, i, done, null, waterfall.size(), timeout));
            }
        }
        List<AdSetting.Data.As.Wf.Bso> bidding = config().getBsoList(slot.getSlotId());
        if (bidding != null) {
            AtomicInteger done = new AtomicInteger();
            for (int i = 0; i < bidding.size(); i++) {
                executor.submit(new SlotLoadTask(this, slot, bidding, i, done, null, bidding.size(), timeout));
            }
        }
    }

    /** Loads the interaction slot's waterfall (up to its preload index) and bidding entries into its cache. */
    public void preloadInteractionAdWf(UnionAdSlot slot) {
        List<AdSetting.Data.As.Wf.So> waterfall = SlotSettingsCache.getSlotSettings(slot.getSlotId());
        if (waterfall != null && !waterfall.isEmpty()) {
            executor.submit(new InteractionPreloadTask(this, slot, new ArrayList<>(waterfall)));
        }
        List<AdSetting.Data.As.Wf.Bso> bidding = config().getBsoList(slot.getSlotId());
        for (int i = 0; bidding != null && i < bidding.size(); i++) {
            executor.submit(new InteractionBiddingLoadTask(this, slot, bidding, i));
        }
    }

    /** Hands out the slot's best cached interaction ad and preloads the next, else loads one. */
    public void loadInteractionExpressAdAsync(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener) {
        long slotId = slot.getSlotId();
        UnionInteractionAd ad = takeValid(interactionAdCache.get(slotId), a -> true);
        if (ad != null) {
            listener.onLoad(new ArrayList<>(Collections.singletonList(ad)));
            preloadInteractionAdWf(slot);
            return;
        }
        // The listener waits for the load under way, or for this one (onInteractionSlotResult).
        timeoutListeners.put(slotId, listener);
        if (Boolean.TRUE.equals(slotLoading.get(slotId))) {
            return;
        }
        slotLoading.put(slotId, true);
        UnionAdSlot clone = cloneOf(slot);
        new AdChainLoader(clone, SlotSettingsCache.filterSettings(slotId, SlotSettingsCache.getSlotSettings(slotId)),
                new InteractionAdListener(this, clone, slotId)).tryNextSdk("");
    }

    /** Loads the next draw ad into the draw cache, tt, gdt then ks. */
    public void preloadDrawAdWf(final UnionAdSlot slot) {
        new DrawVideoWaterfall(cloneOf(slot), new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onLoad(List<UnionDrawVideoAd> ads) {
                for (UnionDrawVideoAd ad : ads) {
                    addSorted(drawAdCache, slot.getSlotId(), ad);
                }
            }
        }).loadSdk("__sdk__" + config().chooseAdSource(slot.getSlotId()), "");
    }

    public void preloadFeedWf(UnionAdSlot slot) {
        loadFeed(slot, new UnionFeedAd.UnionFeedAdListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onLoad(List<UnionFeedAd> ads) {
                addAll(feedAdCache, slot.getSlotId(), ads);
            }
        });
    }

    /** Hands out the slot's cached feed ad and preloads the next, else loads one. */
    public void loadFeedAdAsync(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener) {
        UnionFeedAd ad = takeValid(feedAdCache.get(slot.getSlotId()), a -> true);
        if (ad == null) {
            loadFeed(slot, listener);
            return;
        }
        listener.onLoad(new ArrayList<>(Collections.singletonList(ad)));
        preloadFeedWf(slot);
    }

    public void preloadBannerWf(UnionAdSlot slot) {
        loadBanner(slot, new UnionBannerAd.UnionBannerAdListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onLoad(List<UnionBannerAd> ads) {
                addAll(bannerAdCache, slot.getSlotId(), ads);
            }
        });
    }

    /** Hands out the slot's cached banner and preloads the next, else loads one. */
    public void fetchBannerAd(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener) {
        UnionBannerAd ad = takeValid(bannerAdCache.get(slot.getSlotId()), a -> true);
        if (ad == null) {
            loadBanner(slot, listener);
            return;
        }
        listener.onLoad(new ArrayList<>(Collections.singletonList(ad)));
        preloadBannerWf(slot);
    }

    private void loadFeed(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener) {
        new WfChain(cloneOf(slot), listener::onError, (source, chain) -> {
            if ("tt".equals(source)) {
                TtAdLoader.loadFeedAdByType(chain.slot, listener, chain, "", true);
            } else if ("ssp".equals(source)) {
                BaiduAdLoader.loadExpressFeed(chain.slot, listener, chain, "", true);
            } else {
                chain.skip(source);
            }
        }).tryNextSdk("");
    }

    private void loadBanner(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener) {
        new WfChain(cloneOf(slot), listener::onError, (source, chain) -> {
            if ("tt".equals(source)) {
                TtAdLoader.loadBannerAd(chain.slot, listener, chain, "", true);
            } else {
                chain.skip(source);
            }
        }).tryNextSdk("");
    }

    /** An event of the app, sent with the SDK's reports. */
    public void reportEventBySDK(String event, Map<String, String> params) {
        ReportHandler.onEvent(event, params);
    }

    // ---- The loaders' shared steps (their task and listener classes call these).

    /** Starts a load down waterfall (a copy the load consumes) for the slot. */
    public static void loadRewardAd(AdCacheLoader loader, List<AdSetting.Data.As.Wf.So> waterfall, UnionAdSlot slot,
                                    UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,
                                    UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener) {
        if (waterfall.isEmpty()) {
            rewardListener.onError(-1, "no waterfall for slot " + slot.getSlotId());
            return;
        }
        loader.executor.submit(new WaterfallLoadTask(loader, slot, waterfall, new AtomicInteger(), new AtomicInteger(),
                fullScreenListener, rewardListener, new CyclicBarrier(1), loader.executor));
    }

    /** The head entry of a waterfall as an ad type (it stays in the list); null for none. */
    public static AdTypeInfo pollAdTypeInfo(List waterfall) {
        if (waterfall == null || waterfall.isEmpty()) {
            return null;
        }
        AdSetting.Data.As.Wf.So so = (AdSetting.Data.As.Wf.So) waterfall.get(0);
        AdTypeInfo info = new AdTypeInfo();
        info.setSource(so.getId());
        info.setUnitId(so.getSi());
        info.setCpm(so.getCpm());
        info.setWf_sort(so.getPos());
        info.setValid_time(so.getVt());
        info.setSt(so.getSt());
        info.setVideoAdType(so.getVat());
        return info;
    }

    /** After a load of the bidding slot: another, while its cache is short of the bidding cache size. */
    public static void checkNextLoad(AdCacheLoader loader) {
        long slotId = config().getBiddingSlotId();
        if (slotId > 0 && cachedCount(slotId) < config().getBiddingCacheSize()) {
            loader.executor.submit(new BiddingSlotLoadTask(loader));
        }
    }

    /**
     * After a refill load of a reward slot: a failed one is tried again (RewardLoadTask keeps to
     * the slot's retry count); a good one starts the next, while the cache is short of its size.
     */
    public static void notifyLoadResult(AdCacheLoader loader, long slotId, String wfSort) {
        UnionAdSlot slot = refillSlots.get(slotId);
        if (slot == null) {
            slot = new UnionAdSlot.Builder().setSlotId(slotId).setSlotType(1).setAdCount(1).build();
        }
        if (!"-1".equals(wfSort)) {
            attemptCounts.remove(slotId);
            if (cachedCount(slotId) >= config().getCacheSize(slotId)) {
                return;
            }
        }
        loader.executor.submit(new RewardLoadTask(loader, cloneOf(slot), slotId, retryCount(slotId)));
    }

    /**
     * A reward ad of cpm was cached for the slot: the slot's waterfall entries that may pay as
     * much are loaded too; after such a load (isFallback), those of the config's other ad slot.
     */
    public static void preloadByCpm(AdCacheLoader loader, long slotId, boolean isFallback, String cpm) {
        long target = isFallback ? config().getOtherAdSlotId() : slotId;
        if (target <= 0) {
            return;
        }
        UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(target).setSlotType(1).setAdCount(1).build();
        loader.executor.submit(new CpmPreloadTask(loader, slot, (long) AdCpmHelper.cpmOf(cpm), isFallback));
    }

    /** Loads an interaction ad of source for the slot; chain (may be null) goes on to the next entry. */
    public static void loadAdFromSource(UnionAdSlot slot, String source, UnionInteractionAd.UnionInteractionAdListener listener,
                                        AdChainLoader chain) {
        slot.setAppId(AdUnionTool.getAdTool().getAppId(source));
        if ("tt".equals(source)) {
            TtAdLoader.loadInteractionAd(slot, listener, chain, "", true);
        } else if ("ssp".equals(source)) {
            BaiduAdLoader.loadInteraction(slot, listener, chain, "", true);
        } else if (chain != null && !chain.isFinished()) {
            chain.tryNextSdk(source);
        } else {
            listener.onError(-1, "no interaction ad from " + source);
        }
    }

    public static void loadSplash(UnionAdSlot slot, AdSetting.Data.As.Wf.So so, UnionSplashAd.UnionSplashAdListener listener, long waitMs) {
        slot.setUnitId(so.getSi());
        slot.setValid_time(so.getVt());
        slot.setWf_sort("" + so.getPos());
        slot.setCpm(so.getCpm());
        slot.setWf_switch("1");
        loadSplashFrom(slot, so.getId(), listener, waitMs);
    }

    public static void loadSlotAd(UnionAdSlot slot, AdSetting.Data.As.Wf.Bso bso, UnionSplashAd.UnionSplashAdListener listener, long waitMs) {
        slot.setUnitId(bso.getSi());
        slot.setValid_time(bso.getVt());
        slot.setWf_switch("2");
        loadSplashFrom(slot, bso.getId(), listener, waitMs);
    }

    private static void loadSplashFrom(UnionAdSlot slot, String source, UnionSplashAd.UnionSplashAdListener listener, long waitMs) {
        slot.setAdCount(1);
        slot.setAppId(AdUnionTool.getAdTool().getAppId(source));
        if ("gdt".equals(source)) {
            GdtAdHelper.loadSplash(slot, listener, null, "", waitMs, true);
        } else if ("tt".equals(source)) {
            TtAdLoader.loadSplashAdWithListener(slot, listener, null, "", waitMs, true);
        } else if ("ks".equals(source)) {
            KsAdLoader.loadSplash(slot, listener, null, "", true);
        } else if ("noah".equals(source)) {
            NoahLoader.loadSplash(slot, listener, null, "", waitMs, true);
        } else if ("ssp".equals(source)) {
            BaiduAdLoader.loadSplashWithListener(slot, listener, null, "", waitMs, true);
        } else if ("smb".equals(source)) {
            SigmobAdLoader.loadSplash(slot, listener, null, "", waitMs, true);
        } else {
            listener.onError(-1, "no splash ad from " + source);
        }
    }

    /** A batch of splash loads has done entries of total: a waiting listener gets the best splash. */
    public static void onSplashSlotFinished(AdCacheLoader loader, long slotId, UnionSplashAd.UnionSplashAdListener listener,
                                            int total, int done) {
        if (listener == null || done < total) {
            return;
        }
        UnionSplashAd ad = SplashAdCache.getSplashAd(slotId, isSplashTimedOut(loader));
        if (ad != null) {
            onSplashLoaded(loader);
            listener.onLoad(ad);
        } else if (!isSplashTimedOut(loader)) {
            listener.onError(-1, "no splash ad for slot " + slotId);
        }
    }

    /** An interaction load of the slot ended ("-1": failed): a waiting request gets the best ad or the error. */
    public static void onInteractionSlotResult(AdCacheLoader loader, long slotId, String wfSort) {
        UnionInteractionAd.UnionInteractionAdListener listener = timeoutListeners.remove(slotId);
        if (listener == null) {
            return;
        }
        UnionInteractionAd ad = takeValid(interactionAdCache.get(slotId), a -> true);
        if (ad != null) {
            listener.onLoad(new ArrayList<>(Collections.singletonList(ad)));
        } else if ("-1".equals(wfSort)) {
            listener.onError(-1, "no interaction ad for slot " + slotId);
        } else {
            timeoutListeners.put(slotId, listener);
        }
    }

    /** Each finished bidding round timer starts the next round. */
    public static AdDispatcher.TimeoutListener getTimeoutListener(final AdCacheLoader loader) {
        return () -> {
            List<Long> slotIds = config().getSlotIdBuff();
            if (slotIds != null && !slotIds.isEmpty()) {
                loader.mainHandler.post(new RewardVideoBiddingTask(loader, new ArrayList<>(slotIds)));
            }
        };
    }

    public static Handler getSplashHandler(AdCacheLoader loader) {
        return loader.splashHandler;
    }

    public static boolean isSplashTimedOut(AdCacheLoader loader) {
        return loader.splashTimedOut;
    }

    /** A splash was handed out: its request's timeout is off. */
    public static void onSplashLoaded(AdCacheLoader loader) {
        loader.splashHandler.removeCallbacksAndMessages(null);
    }

    // ---- Helpers.

    /** Takes the list's head while it is not valid; the first valid one, or null. */
    static <T> T takeValid(List<T> list, Predicate<T> valid) {
        if (list == null) {
            return null;
        }
        synchronized (list) {
            while (!list.isEmpty()) {
                T ad = list.remove(0);
                if (valid.test(ad)) {
                    return ad;
                }
            }
        }
        return null;
    }

    static boolean hasValid(List<UnionSplashAd> list) {
        if (list == null) {
            return false;
        }
        synchronized (list) {
            return list.stream().anyMatch(UnionSplashAd::isValid);
        }
    }

    static <T> void addSorted(Map<Long, List<T>> cache, long slotId, T ad) {
        List<T> list = cache.computeIfAbsent(slotId, k -> new ArrayList<>());
        synchronized (list) {
            list.add(ad);
            Collections.sort(list, new ComparatorSort());
        }
    }

    static <T> void addAll(Map<Long, List<T>> cache, long slotId, List<T> ads) {
        List<T> list = cache.computeIfAbsent(slotId, k -> new ArrayList<>());
        synchronized (list) {
            list.addAll(ads);
        }
    }

    /** Reward and full-screen ads cached for the slot. */
    static int cachedCount(long slotId) {
        List<UnionRewardVideoAd> rewards = rewardVideoCache.get(slotId);
        List<UnionFullScreenVideoAd> fullScreens = fullScreenVideoCache.get(slotId);
        return (rewards == null ? 0 : rewards.size()) + (fullScreens == null ? 0 : fullScreens.size());
    }

    static int retryCount(long slotId) {
        return Math.max(1, config().getRetryCount(slotId));
    }

    static UnionAdSlot cloneOf(UnionAdSlot slot) {
        try {
            return slot.clone();
        } catch (CloneNotSupportedException e) {
            return slot;
        }
    }

    /** Walks a slot's waterfall for the feed and banner loads: a failed entry moves on to the next. */
    static final class WfChain extends ListChain {
        final UnionAdSlot slot;
        final BiConsumer<Integer, String> onError;
        final BiConsumer<String, WfChain> load;

        WfChain(UnionAdSlot slot, BiConsumer<Integer, String> onError, BiConsumer<String, WfChain> load) {
            super(SlotSettingsCache.filterSettings(slot.getSlotId(), SlotSettingsCache.getSlotSettings(slot.getSlotId())));
            this.slot = slot;
            this.onError = onError;
            this.load = load;
        }

        @Override
        public void tryNextSdk(String currentSdk) {
            AdTypeInfo info = next(slot);
            if (info == null) {
                fail(-1, "no ad for slot " + slot.getSlotId());
                return;
            }
            load.accept(info.getSource(), this);
        }

        /** The entry's network has no such ad: on to the next entry. */
        void skip(String source) {
            if (!onLoadError(-1, "no ad from " + source)) {
                tryNextSdk(source);
            }
        }

        @Override
        protected void fail(int code, String msg) {
            onError.accept(code, msg);
        }
    }
}
