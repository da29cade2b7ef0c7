/*
 * Carries one ad request's slot settings. The Builder sets the slot id and display options, and
 * the waterfall values are added afterwards through setters on the built object. Only the slot id,
 * source and unit id can be read back, and those are what the ADX request sends.
 */
package com.liquid.adx.sdk;

/**
 * One ADX request, with the waterfall values the union slot carries.
 */
public class LiquidAdSlot {
    /**
     * Sent as slot_id; stays 0 unless the Builder sets it.
     */
    private long slotId;
    private int orientation;
    private String appInfo;
    private String webInfo;
    private boolean plugin;
    private String cache_time;
    private String cpm;
    private String rpm;
    private String wf_sort;
    private long valid_time;
    private String wf_switch;
    /**
     * source and unitId are null until their setters are called, and request posts them as given.
     */
    private String source;
    private String is_fs;
    private boolean is_force;
    private String unitId;
    private int rty_cn;
    private long startFetchTime;
    private int req_count;

    public long getSlotId() { return slotId; }
    public String getSource() { return source; }
    public String getUnitId() { return unitId; }
    /**
     * Setters for the waterfall values; none of them can be reached through the Builder.
     */
    public void setCache_time(String cache_time) { this.cache_time = cache_time; }
    public void setCpm(String cpm) { this.cpm = cpm; }
    public void setRpm(String rpm) { this.rpm = rpm; }
    public void setWf_sort(String wf_sort) { this.wf_sort = wf_sort; }
    public void setValid_time(long valid_time) { this.valid_time = valid_time; }
    public void setWf_switch(String wf_switch) { this.wf_switch = wf_switch; }
    public void setSource(String source) { this.source = source; }
    public void setIs_fs(String is_fs) { this.is_fs = is_fs; }
    public void setIs_force(boolean is_force) { this.is_force = is_force; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public void setRty_cn(int rty_cn) { this.rty_cn = rty_cn; }
    public void setStartFetchTime(long startFetchTime) { this.startFetchTime = startFetchTime; }
    public void setReq_count(int req_count) { this.req_count = req_count; }

    /**
     * Each setter writes into the single slot it holds, and build returns that same object, so
     * setters used after build still change it.
     */
    public static class Builder {
        private final LiquidAdSlot slot = new LiquidAdSlot();

        public Builder setSlotId(long slotId) { slot.slotId = slotId; return this; }
        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }
        public Builder setAppInfo(String appInfo) { slot.appInfo = appInfo; return this; }
        public Builder setWebInfo(String webInfo) { slot.webInfo = webInfo; return this; }
        public Builder setPlugin(boolean plugin) { slot.plugin = plugin; return this; }

        public LiquidAdSlot build() {
            return slot;
        }
    }
}
