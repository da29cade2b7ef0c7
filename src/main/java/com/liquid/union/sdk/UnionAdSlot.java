/*
 * One ad request. The Builder sets the slot id, type, count, force flag and view size, and stamps
 * the fetch start time. Loaders then fill the unit, price, waterfall sort, switch, retry round and
 * bidding flags through setters, and reports read them back. clone gives each request a copy that
 * can change on its own.
 */
package com.liquid.union.sdk;

/**
 * One ad request: the slot, its size and count, and the waterfall values (unit, cpm, sort, switch,
 * retry round...) that the loaders copy onto it and the reports read back.
 */
public class UnionAdSlot implements Cloneable {
    private long slotId;
    /**
     * Defaults to one ad per request.
     */
    private int adCount = 1;
    private int slotType;
    private float expressViewWidth;
    private float expressViewHeight;
    private int orientation;
    private boolean isForce;
    private boolean useLiquidOnly;
    private boolean plugin;
    private int scene;
    private int template;
    private int screenType;
    /**
     * appInfo and webInfo default to "" and have no setters here.
     */
    private String appInfo = "";
    private String webInfo = "";
    private String appId;
    private String unitId;
    private String placementId;
    private String cpm;
    private String rpm;
    /**
     * Empty until a loader sets a sort position.
     */
    private String wf_sort = "";
    /**
     * The waterfall switch and full-screen flag are the strings "0" by default.
     */
    private String wf_switch = "0";
    private String is_fs = "0";
    private String cache_time;
    private long valid_time;
    /**
     * Defaults to 1, like req_count in the slot config.
     */
    private int req_count = 1;
    private int rty_cn;
    /**
     * Set by Builder.build, so fetch time is measured from when the request is built.
     */
    private long startFetchTime;
    private boolean bidding;
    private boolean biddingSlot;
    private boolean high;
    private boolean highSlot;
    private boolean otherAD;

    /**
     * slotId has no setter on the slot itself, so it is fixed once built.
     */
    public long getSlotId() { return slotId; }
    public int getAdCount() { return adCount; }
    public void setAdCount(int adCount) { this.adCount = adCount; }
    public int getSlotType() { return slotType; }
    public void setSlotType(int slotType) { this.slotType = slotType; }
    public float getExpressViewWidth() { return expressViewWidth; }
    public float getExpressViewHeight() { return expressViewHeight; }
    public int getOrientation() { return orientation; }
    /**
     * Reads isForce, which only the Builder sets.
     */
    public boolean isIs_force() { return isForce; }
    public boolean isUseLiquidOnly() { return useLiquidOnly; }
    public boolean isPlugin() { return plugin; }
    public int getScene() { return scene; }
    public int getTemplate() { return template; }
    public int getScreenType() { return screenType; }
    public void setScreenType(int screenType) { this.screenType = screenType; }
    public String getAppInfo() { return appInfo; }
    public String getWebInfo() { return webInfo; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getCpm() { return cpm; }
    public void setCpm(String cpm) { this.cpm = cpm; }
    public String getRpm() { return rpm; }
    public void setRpm(String rpm) { this.rpm = rpm; }
    public String getWf_sort() { return wf_sort; }
    public void setWf_sort(String wf_sort) { this.wf_sort = wf_sort; }
    public String getWf_switch() { return wf_switch; }
    public void setWf_switch(String wf_switch) { this.wf_switch = wf_switch; }
    public String getIs_fs() { return is_fs; }
    public void setIs_fs(String is_fs) { this.is_fs = is_fs; }
    public String getCache_time() { return cache_time; }
    public void setCache_time(String cache_time) { this.cache_time = cache_time; }
    public long getValid_time() { return valid_time; }
    public void setValid_time(long valid_time) { this.valid_time = valid_time; }
    public int getReq_count() { return req_count; }
    public void setReq_count(int req_count) { this.req_count = req_count; }
    public int getRty_cn() { return rty_cn; }
    public void setRty_cn(int rty_cn) { this.rty_cn = rty_cn; }
    public long getStartFetchTime() { return startFetchTime; }
    public void setStartFetchTime(long startFetchTime) { this.startFetchTime = startFetchTime; }
    public boolean isBidding() { return bidding; }
    public void setBidding(boolean bidding) { this.bidding = bidding; }
    public boolean isBiddingSlot() { return biddingSlot; }
    public void setBiddingSlot(boolean biddingSlot) { this.biddingSlot = biddingSlot; }
    public boolean isHigh() { return high; }
    public void setHigh(boolean high) { this.high = high; }
    /**
     * highSlot has a setter but no getter in this class.
     */
    public void setHighSlot(boolean highSlot) { this.highSlot = highSlot; }
    public boolean isOtherAD() { return otherAD; }
    public void setOtherAD(boolean otherAD) { this.otherAD = otherAD; }

    @Override
    public UnionAdSlot clone() throws CloneNotSupportedException {
        // Cannot throw here because the class implements Cloneable, but callers must still handle
        // the declared exception.
        return (UnionAdSlot) super.clone();
    }

    public static class Builder {
        /**
         * Each setter changes this one slot, and build returns it, so setting more values after
         * build changes the built slot.
         */
        private final UnionAdSlot slot = new UnionAdSlot();

        public Builder setSlotId(long slotId) { slot.slotId = slotId; return this; }
        public Builder setSlotType(int slotType) { slot.slotType = slotType; return this; }
        public Builder setAdCount(int adCount) { slot.adCount = adCount; return this; }
        public Builder setIsForce(boolean isForce) { slot.isForce = isForce; return this; }

        /**
         * Width and height are always set together.
         */
        public Builder setExpressViewSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public UnionAdSlot build() {
            // Calling build again re-stamps the same object rather than creating a new one.
            slot.startFetchTime = System.currentTimeMillis();
            return slot;
        }
    }
}
