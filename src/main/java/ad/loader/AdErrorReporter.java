package ad.loader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a network's load error of a slot to the ADX tracker, as the event "ad_load_error"; and
 * how far down its waterfall a slot's preload goes.
 */
public final class AdErrorReporter {

    /** The last waterfall index a preload of the slot goes to; -1 for the whole waterfall. */
    public static int getSlotIndex(long slotId) {
        return AdTool.getAdTool().getAdxManager().getPreAdIndex(slotId);
    }

    public static void report(UnionAdSlot slot, int code, String msg, String source) {
        Map<String, String> params = new HashMap<>();
        params.put("slot_id", String.valueOf(slot == null ? 0L : slot.getSlotId()));
        params.put("unit_id", slot == null ? "" : slot.getUnitId());
        params.put("source", source);
        params.put("code", String.valueOf(code));
        params.put("msg", msg);
        ReportHandler.onEvent("ad_load_error", params);
    }
}
