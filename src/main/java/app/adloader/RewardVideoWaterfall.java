/*
 * Drives a reward-video fallback chain. The constructor fetches an ordered backup SDK list for the
 * spot. Each later call to tryNextSdk or retryNext takes the head of sdkQueue and hands it to
 * loadSdkAd, which posts the load to the main thread with the unit and app ids for that network.
 * setBackupSdks can replace the queue, strip unsupported SDKs and store a ready ad that a
 * priority_ad entry delivers directly. isFinished and onLoadError test the same exhaustion
 * condition, and onLoadError also passes the final error to the reward listener.
 */
package app.adloader;

import android.os.Handler;
import android.os.Looper;

import ad.config.AdRequestConfig;
import adapter.AdxLoader;
import adapter.BaiduAdLoader;
import adapter.GdtAdHelper;
import adapter.OpAdShower;
import adapter.TtAdLoader;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import adapter.KsAdLoader;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

import chain.AdChain;

/**
 * 激励视频瀑布流，按备份SDK列表依次换用SDK拉取激励视频广告。
 */
public final class RewardVideoWaterfall implements AdChain {

    /**
     * Bound to the main looper, so every posted load runs on the UI thread whatever thread called
     * into the chain.
     */
    public Handler handler;
    public AdRequestConfig adRequest;
    /**
     * Counts fallback loads started, one per dequeued entry.
     */
    public int attemptCount = 0;
    public UnionAdSlot slot;
    /**
     * Ready ad stored by setBackupSdks; while non-null, a priority_ad entry hands it to the
     * listener instead of requesting one.
     */
    public UnionRewardVideoAd rewardAd;
    /**
     * Ordered fallback names such as __sdk__gdt or priority_ad, consumed from the front, so each
     * attempt shrinks the list by one or two entries.
     */
    public List<String> sdkQueue;

    public RewardVideoWaterfall(final UnionAdSlot slot, final AdRequestConfig adRequest, final String spot_id) {
        this.adRequest = adRequest;
        this.slot = slot;
        sdkQueue = AdTool.getAdTool().getAdxManager().getBackupSdkList(spot_id);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void tryNextSdk(String currentSdk) {
        // Does nothing once the chain is exhausted or has no listener; adRequest itself must be
        // non-null because it is dereferenced without a check.
        if (slot == null || adRequest.rewardListener == null
                || sdkQueue == null || sdkQueue.size() == 0) {
            return;
        }
        String service = sdkQueue.get(0);
        sdkQueue.remove(0);
        // Skips a head entry for the network that just failed, but only if another entry remains.
        // Example: queue [__sdk__gdt, __sdk__ks] with currentSdk gdt loads __sdk__ks and leaves
        // the queue empty, while a queue of just [__sdk__gdt] retries gdt.
        if (("__sdk__gdt".equalsIgnoreCase(service) && "gdt".equals(currentSdk) && sdkQueue.size() > 0)
                || ("__sdk__tt".equalsIgnoreCase(service) && "tt".equals(currentSdk) && sdkQueue.size() > 0)) {
            service = sdkQueue.get(0);
            sdkQueue.remove(0);
        }
        attemptCount++;

        // 换一个sdk重新拉广告
        slot.getSlotId();
        slot.setAdCount(1);
        loadSdkAd(service, currentSdk);
    }

    public void loadSdkAd(final String sdkType, final String pre_sdkType) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Records the previously failed SDK on the shared request synchronously, so it is in place
        // before the posted load reads adRequest.
        adRequest.adSlotInfo = pre_sdkType;
        adRequest.preload = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Exact, case-sensitive matches, unlike the case-insensitive skip test in
                // tryNextSdk; any unrecognized name, including __sdk__tt, falls through to the
                // final loader.
                if ("__sdk__gdt".equals(sdkType)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt", "rw"));
                    slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), "gdt"));
                    GdtAdHelper.loadRewardVideoAd(slot, adRequest);
                } else if ("__sdk__ks".equals(sdkType)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks", "rw"));
                    KsAdLoader.loadRewardVideo(slot, adRequest);
                } else if ("__sdk__op".equals(sdkType)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("op"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "op", "rw"));
                    OpAdShower.loadRewardVideo(slot, adRequest);
                } else if ("__sdk__ssp".equals(sdkType)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp", "rw"));
                    BaiduAdLoader.loadRewardVideo(slot, adRequest);
                } else if ("priority_ad".equalsIgnoreCase(sdkType)) {
                    // A stored ad is reported as loaded without a network request; otherwise the
                    // adx loader receives this chain.
                    if (rewardAd != null) {
                        adRequest.rewardListener.onLoad(rewardAd);
                    } else {
                        AdxLoader.loadRewardVideo(slot, "adx",
                                adRequest.rewardListener, RewardVideoWaterfall.this, false);
                    }
                } else {
                    // 其余情况（含 __sdk__tt）均走头条
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt", "rw"));
                    TtAdLoader.loadRewardVideo(slot, adRequest);
                }
            }
        });
    }

    @Override
    public void loadSdk(String sdkType, String currentSdk) {
    }

    @Override
    public void onAdLoaded(Object data) {
        // Returns quietly without a request or listener; data must be a UnionRewardVideoAd or the
        // cast throws.
        if (adRequest == null || adRequest.rewardListener == null) {
            return;
        }
        adRequest.rewardListener.onLoad((UnionRewardVideoAd) data);
    }

    @Override
    public boolean isFinished() {
        // Same condition as the guard in tryNextSdk, so true here means a further tryNextSdk call
        // would do nothing.
        if (slot == null || adRequest.rewardListener == null
                || sdkQueue == null || sdkQueue.size() == 0) {
            // 不存在备份的SDK
            return true;
        }
        return false;
    }

    @Override
    public void setBackupSdks(List<String> backup_sdk_list, UnionRewardVideoAd rewardVideoAd) {
        // A null queue adopts the caller's list object itself, so later removals also shrink that
        // list; otherwise the contents are copied into the existing list.
        if (sdkQueue == null) {
            sdkQueue = backup_sdk_list;
        } else {
            sdkQueue.clear();
            sdkQueue.addAll(backup_sdk_list);
        }
        // 删除不支持的SDK
        List<String> notSupportSdkList = AdTool.getAdTool().getAdxManager().getNotSupportSdkList();
        if (notSupportSdkList != null && notSupportSdkList.size() > 0) {
            if (sdkQueue != null && sdkQueue.size() > 0) {
                // removeAll drops every occurrence of each unsupported name, not just the first.
                sdkQueue.removeAll(notSupportSdkList);
            }
        }
        rewardAd = rewardVideoAd;
    }

    @Override
    public boolean onLoadError(int code, String msg) {
        // Reports the error and returns true only when no fallback is left; false tells the caller
        // another entry can still be tried.
        if (slot == null || adRequest.rewardListener == null
                || sdkQueue == null || sdkQueue.size() == 0) {
            if (adRequest.rewardListener != null) {
                adRequest.rewardListener.onError(code, msg);
            }
            return true;
        }
        return false;
    }

    @Override
    public void retryNext(final String tipAdSdkType) {
        if (slot == null || adRequest.rewardListener == null
                || sdkQueue == null || sdkQueue.size() == 0) {
            return;
        }
        // Unlike tryNextSdk, takes the head entry as is, with no skip of a repeat of the failed
        // network.
        String service = sdkQueue.get(0);
        sdkQueue.remove(0);
        attemptCount++;

        // 换一个sdk重新拉广告
        slot.getSlotId();
        slot.setAdCount(1);
        loadSdkAd(service, tipAdSdkType);
    }

    @Override
    public void release() {

    }
}
