/*
 * Rotates draw-video loads through a fixed cycle, tt to gdt to ks and back to tt, moving one step
 * per tryNextSdk call. A counter marks the chain finished on the second switch, which isFinished
 * reports. Loads run directly on the calling thread and pass this chain to the loaders.
 */
package app.adloader;

import adapter.GdtAdHelper;
import adapter.TtAdLoader;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import adapter.KsAdLoader;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

import chain.AdChain;

/**
 * Draw视频瀑布流，按 tt、gdt、ks 的顺序轮换SDK拉取Draw视频广告，换两次后结束。
 */
public final class DrawVideoWaterfall implements AdChain {

    public UnionAdSlot slot;
    public UnionDrawVideoAd.UnionDrawVideoAdListener drawListener;
    /**
     * Number of tryNextSdk calls so far.
     */
    public int count;
    public boolean finished;

    public DrawVideoWaterfall(final UnionAdSlot slot, final UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.slot = slot;
        this.drawListener = listener;
    }

    @Override
    public void tryNextSdk(String adSdk) {
        count += 1;
        // Finished is set before loading, so the second switch still loads: tt fails (count 1, gdt
        // loads), then gdt fails (count 2, finished, ks still loads).
        if (count >= 2) {
            finished = true;
        }
        // An unknown or null adSdk leaves this empty, which loadSdk sends to tt.
        String nextSdk = "";
        if ("tt".equalsIgnoreCase(adSdk)) {
            nextSdk = "__sdk__gdt";
        } else if ("gdt".equalsIgnoreCase(adSdk)) {
            nextSdk = "__sdk__ks";
        } else if ("ks".equalsIgnoreCase(adSdk)) {
            nextSdk = "__sdk__tt";
        }
        loadSdk(nextSdk, adSdk);
    }

    @Override
    public void loadSdk(String sdkType, String currentSdk) {
        if (slot == null || drawListener == null) {
            return;
        }
        slot.getSlotId();
        // Only the gdt and ks prefixed names are matched; everything else, including __sdk__tt,
        // uses tt.
        if ("__sdk__gdt".equals(sdkType)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdHelper.loadDrawFeedAd(slot, this, drawListener,
                    currentSdk, false);
        }else if ("__sdk__ks".equals(sdkType)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader.loadDrawVideoAd(slot, this, drawListener,
                    currentSdk, false);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadDrawVideoAd(slot, this, drawListener,
                    currentSdk, false);
        }
    }

    @Override
    public void onAdLoaded(Object data) {
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void retryNext(String tipAdSdkType) {

    }

    @Override
    public void setBackupSdks(List<String> backup_sdk_list, UnionRewardVideoAd rewardVideoAd) {
    }

    @Override
    public boolean onLoadError(int code, String msg) {
        return false;
    }

    @Override
    public void release() {

    }
}
