/*
 * A mutable holder for one chosen ad, with a getter and setter per field and no checks. Numbers
 * start at 0 and text at null until set.
 */
package com.lannevel.adx.sdk.entity;

/** The waterfall entry picked for a request: source, unit, slot and video type, cpm and place. */
public class AdTypeInfo {
    private int st;
    private String unitId;
    /**
     * A long, the same type as Bso.vt.
     */
    private long valid_time;
    private String source;
    private String videoAdType;
    /**
     * Text rather than a number, matching So.cpm.
     */
    private String cpm;
    private int wf_sort;

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getVideoAdType() {
        return videoAdType;
    }

    public void setVideoAdType(String videoAdType) {
        this.videoAdType = videoAdType;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public int getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(int wf_sort) {
        this.wf_sort = wf_sort;
    }
}
