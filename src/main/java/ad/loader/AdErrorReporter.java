package ad.loader;

import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.HashMap;
import java.util.Map;

/** Sends a network's load error of a slot to the ADX tracker, as the event "ad_load_error". */
public final class AdErrorReporter {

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
