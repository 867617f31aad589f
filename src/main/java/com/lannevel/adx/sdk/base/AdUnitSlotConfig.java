package com.lannevel.adx.sdk.base;

import com.lannevel.adx.sdk.entity.AdSlotSetting;
import com.lannevel.adx.sdk.entity.AdSlotSetting.Data;

import java.util.List;

/**
 * The ADX unit-slot config (request limit, pauses after errors, unit ids), read from its JSON
 * (AdSlotSetting). A value it leaves out reads as the SDK's default.
 */
public class AdUnitSlotConfig {
    private final Data data;

    private AdUnitSlotConfig(Data data) {
        this.data = data;
    }

    /** Text that is empty or no config JSON gives an empty config, all defaults. */
    public static AdUnitSlotConfig instance(String json) {
        AdSlotSetting setting = AdConfig.parse(json, AdSlotSetting.class);
        return new AdUnitSlotConfig(setting != null && setting.data != null ? setting.data : new Data());
    }

    public int getReqLimit() { return data.reqLimit; }

    public List<Data.Cpr> getCpr() { return data.cpr; }

    public List<Data.PauseTj.ErrPause> getErrPause() { return data.pauseTj == null ? null : data.pauseTj.errPause; }

    public long getPauseTime() { return data.pauseTj == null ? 30 * 60 : data.pauseTj.pauseTime; }

    public Data.ErrControl getErrControl(String slotId) { return data.errControl == null ? null : data.errControl.get(slotId); }

    public List<String> getUnitIds() { return data.unitIds; }
}
