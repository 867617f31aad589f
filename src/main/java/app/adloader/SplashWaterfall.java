/*
 * Runs a splash fallback chain over an ordered list of configured waterfall entries, each naming
 * an SDK and a unit id. tryNextSdk copies the head entry's position, validity time and cpm onto
 * the slot and removes it. It then posts a load to the main thread that passes this chain to the
 * matching loader. loadSdk is a separate one-shot path that takes unit ids from the adx manager
 * and passes no chain. isFinished reports an empty list; the remaining callbacks do nothing.
 */
package app.adloader;

import android.os.Handler;
import android.os.Looper;

import adapter.BaiduAdLoader;
import adapter.GdtAdHelper;
import adapter.NoahLoader;
import adapter.SigmobAdLoader;
import adapter.TtAdLoader;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import adapter.KsAdLoader;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import java.util.List;

import chain.AdChain;

/**
 * 开屏广告瀑布流，按配置的顺序依次换用SDK拉取开屏广告。
 */
public final class SplashWaterfall implements AdChain {

    public UnionAdSlot slot;
    public Handler handler;
    public UnionSplashAd.UnionSplashAdListener splashListener;
    /**
     * Passed to every loader except the ks one, which takes no timeout.
     */
    public long timeoutMs;
    /**
     * Set to true by the constructor and never changed here, so every load is made with bidding
     * on.
     */
    public boolean useBidding;
    /**
     * Consumed from the front, one entry per tryNextSdk call.
     */
    public List<AdSetting.Data.As.Wf.So> waterfallSdks;

    public SplashWaterfall(final UnionAdSlot slot, final List<AdSetting.Data.As.Wf.So> wf,
                           final UnionSplashAd.UnionSplashAdListener splashAdListener,
                           long timeout) {
        this.slot = slot;
        this.splashListener = splashAdListener;
        this.waterfallSdks = wf;
        this.useBidding = true;
        this.timeoutMs = timeout;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void tryNextSdk(String currentSdk) {
        // Nothing is posted once the list is empty or the listener is gone.
        if (slot == null || splashListener == null || waterfallSdks == null || waterfallSdks.size() == 0) {
            return;
        }
        // Read before the head is removed: the id picks the loader and the si value becomes the
        // unit id.
        final String sdkName = waterfallSdks.get(0).getId();
        final String unitId = waterfallSdks.get(0).getSi();
        slot.getSlotId();
        slot.setAdCount(1);
        // Position is stored as a string, e.g. pos 3 becomes "3".
        slot.setWf_sort(""+waterfallSdks.get(0).getPos());
        slot.setWf_switch("1");
        slot.setValid_time(waterfallSdks.get(0).getVt());
        slot.setCpm(waterfallSdks.get(0).getCpm());

        // Removed before posting, so the runnable's final copies, not the list, carry this entry's
        // values.
        waterfallSdks.remove(0);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // 换一个sdk重新拉广告
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The entry's unit id replaces whatever the slot held, before any branch sets the
                // app id.
                slot.setUnitId(unitId);
                // Names here are bare (gdt, tt), unlike the __sdk__ prefixed names in loadSdk; an
                // unknown name matches no branch, so the entry is consumed and nothing is loaded.
                if ("gdt".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdHelper.loadSplash(slot, splashListener, SplashWaterfall.this,
                            currentSdk, timeoutMs, useBidding);

                } else if ("tt".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    TtAdLoader.loadSplashAdWithListener(slot, splashListener, SplashWaterfall.this,
                            currentSdk, timeoutMs, useBidding);

                } else if ("ks".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader.loadSplash(slot, splashListener, SplashWaterfall.this,
                            currentSdk, useBidding);

                } else if ("noah".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahLoader.loadSplash(slot, splashListener,
                            SplashWaterfall.this, currentSdk, timeoutMs, useBidding);
                } else if ("ssp".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    BaiduAdLoader.loadSplashWithListener(slot, splashListener, SplashWaterfall.this,
                            currentSdk, timeoutMs, useBidding);
                } else if ("smb".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                    SigmobAdLoader.loadSplash(slot, splashListener, SplashWaterfall.this,
                            currentSdk, timeoutMs, useBidding);
                }
            }
        });
    }

    @Override
    public void loadSdk(String sdkType, String currentSdk) {
        // Runs synchronously on the caller's thread, unlike tryNextSdk.
        if (slot == null || splashListener == null) {
            return;
        }
        slot.getSlotId();
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdkType)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            // Passing null instead of this gives the loader no chain for this request.
            GdtAdHelper.loadSplash(slot, splashListener, null,
                    currentSdk, timeoutMs, useBidding);
        } else if ("__sdk__ks".equals(sdkType)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader.loadSplash(slot, splashListener, null,
                    currentSdk, useBidding);
        } else {
            // Any other name, including an empty one, loads through tt.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadSplashAdWithListener(slot, splashListener, null,
                    currentSdk, timeoutMs, useBidding);
        }
    }

    @Override
    public void onAdLoaded(Object data) {
    }

    @Override
    public boolean isFinished() {
        if (slot == null || splashListener == null || waterfallSdks == null || waterfallSdks.size() == 0) {
            // 不存在备份的SDK
            return true;
        }
        return false;
    }

    @Override
    public void retryNext(String tipAdSdkType) {

    }

    @Override
    public void setBackupSdks(List<String> backup_sdk_list, UnionRewardVideoAd value) {
    }

    @Override
    public boolean onLoadError(int code, String msg) {
        // Always false: this chain never reports the final error itself.
        return false;
    }

    @Override
    public void release() {

    }
}
