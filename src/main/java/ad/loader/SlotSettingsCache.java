package ad.loader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A slot's waterfall from the ADX config, and the copy of it a load walks. */
public final class SlotSettingsCache {

    public static List<AdSetting.Data.As.Wf.So> getSlotSettings(long slotId) {
        return AdTool.getAdTool().getAdxManager().getWfSoList(slotId);
    }

    /** A copy of settings without the entries of networks the config does not support. */
    public static CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> filterSettings(long slotId, List<AdSetting.Data.As.Wf.So> settings) {
        CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> copy = new CopyOnWriteArrayList<>();
        if (settings == null) {
            return copy;
        }
        List<String> notSupported = AdTool.getAdTool().getAdxManager().getNotSupportSdkList();
        for (AdSetting.Data.As.Wf.So so : settings) {
            if (notSupported == null || !notSupported.contains(so.getId())) {
                copy.add(so);
            }
        }
        return copy;
    }
}
