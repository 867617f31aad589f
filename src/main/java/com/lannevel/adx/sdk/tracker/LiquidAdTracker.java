/*
 * Builds an "ad_error" event from slot_id, error_code and error_message and hands it to
 * ReportHandler.onEvent, which queues it for the next batch instead of sending at once.
 */
package com.lannevel.adx.sdk.tracker;

import java.util.HashMap;
import java.util.Map;

/** Reports the ADX SDK's errors against a slot. */
public final class LiquidAdTracker {

    public static void error(long slotId, int code, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("slot_id", String.valueOf(slotId));
        params.put("error_code", String.valueOf(code));
        params.put("error_message", msg);
        ReportHandler.onEvent("ad_error", params);
    }
}
