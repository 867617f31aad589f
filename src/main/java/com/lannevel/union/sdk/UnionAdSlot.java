/*
 * Holds the settings of one ad request together with the waterfall values filled in for each
 * network entry. The request settings are the slot id, count, express size, orientation, template,
 * force flag and watch-again value, written once through Builder. The waterfall values are the
 * unit id, cpm, sort, switch, valid time, retry count and bidding flags, which have public
 * setters. A built slot is cloned for each entry, so each copy carries its own waterfall values
 * while keeping the request's settings and start time.
 */
package com.lannevel.union.sdk;

/**
 * One ad request: the app's slot id and size, and what the waterfall fills in per network entry
 * (unit id, price, switches, retry count).
 */
public class UnionAdSlot implements Cloneable {

    /**
     * Written only by Builder.setSlotId, since the class has no setter, so every clone of a built
     * slot keeps the same id.
     */
    private long slotId;
    private String unitId;
    private String appId;
    /**
     * Stays 1 unless Builder.setAdCount or setAdCount changes it.
     */
    private int adCount = 1;
    private float expressViewWidth;
    private float expressViewHeight;
    private int orientation;
    private int template;
    /**
     * No method here assigns screenType, scene, appInfo, webInfo, ad_online_staus or req_count, so
     * a slot from Builder reads them as 0 or null.
     */
    private int screenType;
    private int slotType;
    private int scene;
    private boolean isForce;
    private int adWatchAgain;
    private String wf_switch;
    private String wf_sort;
    /**
     * The price is kept as the string the waterfall sets, like wf_sort and wf_switch, and nothing
     * here parses it.
     */
    private String cpm;
    private long valid_time;
    private String is_fs;
    private String appInfo;
    private String webInfo;
    private String ad_online_staus;
    /**
     * Stamped when the object is constructed, which with Builder is the moment the Builder itself
     * is created; clone copies the value instead of restamping, so every waterfall copy reports
     * the first request's start.
     */
    private long startFetchTime = System.currentTimeMillis();
    private int req_count;
    private int rty_cn;
    private boolean bidding;
    private boolean biddingSlot;
    private boolean high;
    private boolean otherAD;
    private int taskMinRewardViewDurationMs;
    private String taskRewardValue;

    public long getSlotId() { return slotId; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public int getAdCount() { return adCount; }
    public void setAdCount(int adCount) { this.adCount = adCount; }
    public float getExpressViewWidth() { return expressViewWidth; }
    public float getExpressViewHeight() { return expressViewHeight; }
    public int getOrientation() { return orientation; }
    public int getTemplate() { return template; }
    public int getScreenType() { return screenType; }
    public int getSlotType() { return slotType; }
    public void setSlotType(int slotType) { this.slotType = slotType; }
    public int getScene() { return scene; }
    /**
     * Reads isForce, which only Builder.setIsForce writes.
     */
    public boolean isIs_force() { return isForce; }
    public int getAdWatchAgain() { return adWatchAgain; }
    public String getWf_switch() { return wf_switch; }
    public void setWf_switch(String wfSwitch) { this.wf_switch = wfSwitch; }
    public String getWf_sort() { return wf_sort; }
    public void setWf_sort(String wfSort) { this.wf_sort = wfSort; }
    public String getCpm() { return cpm; }
    public void setCpm(String cpm) { this.cpm = cpm; }
    public long getValid_time() { return valid_time; }
    public void setValid_time(long validTime) { this.valid_time = validTime; }
    public String getIs_fs() { return is_fs; }
    public void setIs_fs(String isFs) { this.is_fs = isFs; }
    public String getAppInfo() { return appInfo; }
    public String getWebInfo() { return webInfo; }
    public String getAd_online_staus() { return ad_online_staus; }
    public long getStartFetchTime() { return startFetchTime; }
    public int getReq_count() { return req_count; }
    public int getRty_cn() { return rty_cn; }
    public void setRty_cn(int rtyCn) { this.rty_cn = rtyCn; }
    public boolean isBidding() { return bidding; }
    public void setBidding(boolean bidding) { this.bidding = bidding; }
    public void setBiddingSlot(boolean biddingSlot) { this.biddingSlot = biddingSlot; }
    /** A load for the config's highest-paying slot. */
    public boolean isHigh() { return high; }
    /** A load for the config's other ad slot. */
    public boolean isOtherAD() { return otherAD; }
    public int getTaskMinRewardViewDurationMs() { return taskMinRewardViewDurationMs; }
    public void setTaskMinRewardViewDurationMs(int ms) { this.taskMinRewardViewDurationMs = ms; }
    public String getTaskRewardValue() { return taskRewardValue; }
    public void setTaskRewardValue(String value) { this.taskRewardValue = value; }

    /** A shallow copy, so each waterfall entry can set its own unit id and price. */
    @Override
    public UnionAdSlot clone() throws CloneNotSupportedException {
        // The class implements Cloneable, so Object.clone does not throw here; every field is a
        // primitive or a String, so setters on the copy never change the original.
        return (UnionAdSlot) super.clone();
    }

    public static final class Builder {
        /**
         * Builder fills this one instance, and build returns this same object, so two build calls
         * yield one shared slot and setters called after build still change it.
         */
        private final UnionAdSlot slot = new UnionAdSlot();

        public Builder setSlotId(long slotId) { slot.slotId = slotId; return this; }
        public Builder setAdCount(int adCount) { slot.adCount = adCount; return this; }
        /**
         * Width and height are set together and read 0 if this is never called.
         */
        public Builder setExpressViewSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }
        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }
        public Builder setTemplate(int template) { slot.template = template; return this; }
        public Builder setIsForce(boolean isForce) { slot.isForce = isForce; return this; }
        public Builder setAdWatchAgain(int adWatchAgain) { slot.adWatchAgain = adWatchAgain; return this; }
        public Builder setSlotType(int slotType) { slot.slotType = slotType; return this; }

        public UnionAdSlot build() {
            return slot;
        }
    }
}
