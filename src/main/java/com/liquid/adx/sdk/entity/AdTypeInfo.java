/*
 * Plain mutable holder of the source picked for one request and the unit, placement, video type,
 * price, sort and validity values taken from its config. Every field has a getter and setter
 * except screenType, which has only a getter.
 */
package com.liquid.adx.sdk.entity;

/**
 * The source chosen for one request and the values copied from its config onto the slot.
 */
public class AdTypeInfo {
    private String source;
    private String unitId;
    private String placementId;
    private String videoAdType;
    /**
     * Kept as a string, like the cpm values in the config, so any comparison needs parsing first.
     */
    private String cpm;
    private String rpm;
    /**
     * An int here, while UnionAdSlot keeps wf_sort as a String, so copying across needs a
     * conversion.
     */
    private int wf_sort;
    /**
     * A long, the same type as the vt values on config entries and as UnionAdSlot's valid_time.
     */
    private long valid_time;
    private int st;
    /**
     * Without a setter in this class, this stays 0 unless something outside the class assigns it.
     */
    private int screenType;

    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getVideoAdType() { return videoAdType; }
    public void setVideoAdType(String videoAdType) { this.videoAdType = videoAdType; }
    public String getCpm() { return cpm; }
    public void setCpm(String cpm) { this.cpm = cpm; }
    public String getRpm() { return rpm; }
    public void setRpm(String rpm) { this.rpm = rpm; }
    public int getWf_sort() { return wf_sort; }
    public void setWf_sort(int wf_sort) { this.wf_sort = wf_sort; }
    public long getValid_time() { return valid_time; }
    public void setValid_time(long valid_time) { this.valid_time = valid_time; }
    public int getSt() { return st; }
    public void setSt(int st) { this.st = st; }
    public int getScreenType() { return screenType; }
}
