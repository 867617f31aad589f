/*
 * Holds a process-wide dispatcher whose count field CountdownRetryTimer raises, and routes one Bso
 * entry to a load. loadAd copies the entry's id, unit id and valid time onto the slot and onto a
 * new AdTypeInfo. It then picks an AdLifecycleHelper dispatch method from the entry's vat value.
 */
package ad.loader;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

import ad.config.AdRequestConfig;

public final class AdDispatcher {
    public static final AdDispatcher instance = new AdDispatcher();

    public CountDownTimer countDownTimer;
    public int count;
    public List<UnionRewardVideoAd> cacheAdList = new ArrayList();

    public static AdDispatcher getInstance() {
        return instance;
    }

    public static void loadAd(final UnionAdSlot slot, final AdSetting.Data.As.Wf.Bso bso,
                              final UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,
                              final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullListener) {
        String id = bso.getId();
        String unitId = bso.getSi();
        slot.setWf_switch("2");
        slot.setValid_time(bso.getVt());
        slot.setUnitId(unitId);

        AdTypeInfo adTypeInfo = new AdTypeInfo();
        adTypeInfo.setSt(slot.getSlotType());
        adTypeInfo.setUnitId(unitId);
        adTypeInfo.setValid_time(bso.getVt());
        adTypeInfo.setSource(bso.getId());

        String vat = bso.getVat();
        // Matching is case-insensitive. The five listed vat values mark the slot with is_fs "1"
        // and any other value marks it "0".
        slot.setIs_fs("fs".equalsIgnoreCase(vat) || "drw".equalsIgnoreCase(vat) || "frw".equalsIgnoreCase(vat) || "nfrw".equalsIgnoreCase(vat) || "srw".equalsIgnoreCase(vat) ? "1" : "0");

        AdRequestConfig config = AdRequestConfig.create(true, rewardListener, fullListener, null, null);
        // drw still gets is_fs "1" above but starts no load, and an unrecognised vat falls through
        // to dispatchDefault.
        if ("fs".equalsIgnoreCase(vat)) {
            AdLifecycleHelper.dispatchFullScreen(slot, config, adTypeInfo);
        } else if ("drw".equalsIgnoreCase(vat)) {
            // nothing is dispatched for drw
        } else if ("frw".equalsIgnoreCase(vat)) {
            AdLifecycleHelper.dispatchFrw(slot, config, adTypeInfo);
        } else if ("nfrw".equalsIgnoreCase(vat)) {
            AdLifecycleHelper.dispatchNfrw(slot, config, adTypeInfo);
        } else if ("srw".equalsIgnoreCase(vat)) {
            slot.getSlotId();
            AdLifecycleHelper.dispatchSrw(slot, config, adTypeInfo);
        } else {
            AdLifecycleHelper.dispatchDefault(slot, config, adTypeInfo);
        }
    }

    public static int getCount(AdDispatcher dispatcher) {
        return dispatcher.count;
    }

    /**
     * Returns the value just written, not the previous count.
     */
    public static int setCount(AdDispatcher dispatcher, int value) {
        dispatcher.count = value;
        return value;
    }

    /**
     * CountdownRetryTimer calls this when its countdown finishes, after it has already incremented
     * count.
     */
    public interface TimeoutListener {
        void onTimeout();

    }


}
