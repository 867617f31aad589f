package com.lannevel.union.sdk.utils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionAdSlot;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The extra data a reward request hands to the network, which the network sends back with the
 * reward to the server: a new transaction id ("transUuid") with the app, slot and device.
 */
public final class ExtraParamsUtils {

    public static String getExtraParams(String appNameOrId, UnionAdSlot slot) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("transUuid", UUID.randomUUID().toString());
            extra.put("app", appNameOrId == null ? "" : appNameOrId);
            if (slot != null) {
                extra.put("slotId", slot.getSlotId());
                extra.put("unitId", slot.getUnitId());
            }
            extra.put("deviceId", AdTool.getAdTool().getDeviceId());
        } catch (Exception e) {
            // a value JSON refuses is left out
        }
        return extra.toString();
    }
}
