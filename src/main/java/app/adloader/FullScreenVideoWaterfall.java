/*
 * Runs the full-screen video fallback chain. The constructor loads the spot's full-screen backup
 * SDK list, and tryNextSdk or retryNext take its head and pass it to loadSdkAd, which posts the
 * load to the main thread. Readiness is judged by adRequest.fullScreenListener, which also receives
 * the final error from onLoadError once the queue is empty, while onAdLoaded forwards results to
 * the reward listener. setBackupSdks does nothing, so the queue is only what the constructor
 * fetched.
 */
package app.adloader;

import android.os.Handler;
import android.os.Looper;

import ad.config.AdRequestConfig;
import adapter.BaiduAdLoader;
import adapter.GdtAdHelper;
import adapter.TtAdLoader;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import adapter.KsAdLoader;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

import chain.AdChain;

/**
 * 全屏视频瀑布流，按备份SDK列表依次换用SDK拉取全屏视频广告。
 */
public final class FullScreenVideoWaterfall implements AdChain {

    public Handler handler;
    public AdRequestConfig adRequest;
    public int attemptCount = 0;
    public UnionAdSlot slot;
    /**
     * Consumed from the front and never refilled by this class.
     */
    public List<String> sdkQueue;

    public FullScreenVideoWaterfall(final UnionAdSlot slot, final AdRequestConfig adRequest, final String spot_id) {
        this.slot = slot;
        this.adRequest = adRequest;
        this.sdkQueue = AdTool.getAdTool().getAdxManager().getFullScreenBackupSdkList(spot_id);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void tryNextSdk(String currentSdk) {
        // Unlike the reward chain, this guard also checks adRequest itself for null.
        if (adRequest == null || slot == null || adRequest.fullScreenListener == null || sdkQueue == null || sdkQueue.size() == 0) {
            return;
        }
        String service = sdkQueue.get(0);
        sdkQueue.remove(0);
        // Skips a head entry for the network that just failed when another remains; e.g.
        // [__sdk__tt, __sdk__gdt] with currentSdk tt loads __sdk__gdt.
        if (("__sdk__gdt".equalsIgnoreCase(service) && "gdt".equals(currentSdk) && sdkQueue.size() > 0)
                || ("__sdk__tt".equalsIgnoreCase(service) && "tt".equals(currentSdk) && sdkQueue.size() > 0)) {
            service = sdkQueue.get(0);
            sdkQueue.remove(0);
        }
        attemptCount++;

        // 换一个sdk重新拉广告
        slot.getSlotId();
        slot.setAdCount(1);
        // The failed SDK is recorded before posting; retryNext does not set it, so the previous
        // value stays.
        adRequest.adSlotInfo = currentSdk;
        loadSdkAd(service);
    }

    public void loadSdkAd(final String sdkType) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only gdt, ssp and ks are matched; every other name, including __sdk__op or
                // priority_ad, loads through the tt loader.
                if ("__sdk__gdt".equals(sdkType)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt", "fs"));
                    GdtAdHelper.loadFullScreenVideo(slot, adRequest);
                } else if ("__sdk__ssp".equals(sdkType)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp", "fs"));
                    BaiduAdLoader.loadFullScreenVideo(slot, adRequest);
                } else if ("__sdk__ks".equals(sdkType)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks", "fs"));
                    KsAdLoader.loadFullScreenVideo(slot, adRequest);
                } else {
                    // 其余情况（含 __sdk__tt）均走头条
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt", "fs"));
                    TtAdLoader.loadFullScreenVideo(slot, adRequest);
                }
            }
        });
    }

    @Override
    public void loadSdk(String sdkType, String tips) {
    }

    @Override
    public void onAdLoaded(Object data) {
        // Gates on rewardListener, not fullScreenListener, so a request without a reward listener
        // drops the loaded ad silently; data must be a UnionRewardVideoAd.
        if (adRequest == null || adRequest.rewardListener == null) {
            return;
        }
        adRequest.rewardListener.onLoad((UnionRewardVideoAd) data);
    }

    @Override
    public boolean isFinished() {
        // True when no entry remains, matching the guard of tryNextSdk and retryNext.
        if (slot == null || adRequest.fullScreenListener == null || sdkQueue == null || sdkQueue.size() == 0) {
            // 不存在备份的SDK
            return true;
        }
        return false;
    }

    @Override
    public void retryNext(final String tipAdSdkType) {
        if (slot == null || adRequest.fullScreenListener == null || sdkQueue == null || sdkQueue.size() == 0) {
            return;
        }
        // Takes the head entry with no repeat skip and without updating adSlotInfo.
        String service = sdkQueue.get(0);
        sdkQueue.remove(0);
        attemptCount++;

        // 换一个sdk重新拉广告
        slot.getSlotId();
        slot.setAdCount(1);
        loadSdkAd(service);
    }

    @Override
    public void setBackupSdks(List<String> backup_sdk_list, UnionRewardVideoAd value) {
    }

    @Override
    public boolean onLoadError(int code, String msg) {
        // Reports the error to fullScreenListener and returns true once the chain is exhausted;
        // false tells the caller another SDK can still be tried.
        if (slot == null || adRequest.fullScreenListener == null || sdkQueue == null || sdkQueue.size() == 0) {
            if (adRequest.fullScreenListener != null) {
                adRequest.fullScreenListener.onError(code, msg);
            }
            return true;
        }
        return false;
    }

    @Override
    public void release() {

    }
}
