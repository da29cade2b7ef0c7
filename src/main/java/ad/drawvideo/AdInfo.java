/*
 * Holds what one loaded ad from any of several ad SDKs carries, for the loaders, wrappers and
 * reports. Every factory goes through create(), which stamps the request time and a fresh random
 * id, derives the network code from the package of the ad object's class, and then reads the
 * download flag, title, app name, package and video length from whichever SDK type the object is.
 * Many getters and setters are aliases over the same few fields, so writing through one name
 * changes what every alias of that field returns. Several getters return fixed zeros or empty
 * strings, and several setters discard their argument.
 */
package ad.drawvideo;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.liquid.adx.sdk.AdTool;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * What the ad layer knows of one loaded ad: its slot and unit, the waterfall values of its
 * request, its price and source, and what the reports send. Several names that the loaders use
 * for one value share one field.
 */
public class AdInfo {
    // Kuaishou's interaction type of an app download
    private static final int KS_DOWNLOAD = 1;
    /**
     * Set only by the constructor. getSlotId and getAdSlotId both read it, and isHighAd compares
     * it with the highest slot id from AdTool's adx manager.
     */
    private long slotId;
    private long realSlotId;
    private String unitId;
    private String placementId;
    private String source;
    private String sourceName;
    private String tag;
    private String requestId;
    private String cpm;
    private String price;
    private String ecpm;
    private String ecpmLevel;
    /**
     * Kept as a string like the prices; the wrappers compute their own cache age from their
     * creation time rather than reading this field.
     */
    private String cacheTime;
    private long validTime;
    private String wfSwitch;
    private String wfSort;
    private int reqCount;
    private int rtyCn;
    private boolean force;
    private String appInfo;
    private String webInfo;
    private long respTime;
    private long requestTime;
    private boolean app;
    private boolean biddingCached;
    private String biddingFlag;
    private String adId;
    private String packageName;
    private String appName;
    private String title;
    private long duration;
    private int scene;
    private String closeState;
    /**
     * The full-screen flag is held as the string "1" or "0". It starts at "0", so getDisplayMode
     * gives 2 unless a factory passes true to fullScreen().
     */
    private String isFs = "0";
    private String eventId;
    private int bidType;
    private long bidFloor;

    /**
     * Leaves requestTime at 0 and adId null, unlike the other constructor, so getId and its
     * aliases return null for an info built this way.
     */
    public AdInfo() {
    }

    /**
     * Stamps the request time from the wall clock and gives each info its own random UUID string,
     * so two infos for the same slot and unit still have distinct ids.
     */
    public AdInfo(long slotId, String unitId) {
        this.slotId = slotId;
        this.unitId = unitId;
        this.requestTime = System.currentTimeMillis();
        this.adId = java.util.UUID.randomUUID().toString();
    }

    /**
     * The source is derived before fill() runs, and fill never touches it. A null ad is allowed:
     * sourceOf then returns null and no branch of fill matches, so only the slot, unit, time and
     * id are set.
     */
    public static AdInfo create(long slotId, String unitId, Object ad) {
        AdInfo info = new AdInfo(slotId, unitId);
        info.source = sourceOf(ad);
        info.fill(ad);
        return info;
    }

    // what the network's ad object tells of itself: download or page, the app, title, video length
    private void fill(Object ad) {
        // The branches are exclusive and checked in order. An object that matches none leaves app
        // false, title, appName and packageName null, and duration 0. Only the TTFeedAd,
        // NativeUnifiedADData and NativeResponse branches read a title or a duration.
        if (ad instanceof TTRewardVideoAd) {
            app = ((TTRewardVideoAd) ad).getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
        } else if (ad instanceof TTFullScreenVideoAd) {
            app = ((TTFullScreenVideoAd) ad).getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
        } else if (ad instanceof TTNativeExpressAd) {
            app = ((TTNativeExpressAd) ad).getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
        } else if (ad instanceof TTFeedAd) {
            TTFeedAd feedAd = (TTFeedAd) ad;
            app = feedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
            title = feedAd.getTitle();
            // The SDK value is a double. It is scaled by 1000 and the cast truncates it, so 15.5
            // gives 15500 and 2.0004 gives 2000.
            duration = (long) (feedAd.getVideoDuration() * 1000);
        } else if (ad instanceof NativeUnifiedADData) {
            NativeUnifiedADData data = (NativeUnifiedADData) ad;
            app = data.isAppAd();
            title = data.getTitle();
            // Taken exactly as the SDK returns it, with no scaling, unlike the other two duration
            // branches.
            duration = data.getVideoDuration();
            // The null check covers ads that carry no such info; appName then stays null.
            if (data.getAppMiitInfo() != null) {
                appName = data.getAppMiitInfo().getAppName();
            }
        } else if (ad instanceof NativeResponse) {
            NativeResponse response = (NativeResponse) ad;
            app = response.isNeedDownloadApp();
            packageName = response.getAppPackage();
            appName = response.getBrandName();
            title = response.getTitle();
            // The int from the SDK is multiplied by 1000L, so the product is a long before it is
            // assigned; a value of 30 is stored as 30000.
            duration = response.getDuration() * 1000L;
        } else if (ad instanceof KsRewardVideoAd) {
            // The five ks-package branches compare the interaction type with KS_DOWNLOAD (1), and
            // they set only app.
            app = ((KsRewardVideoAd) ad).getInteractionType() == KS_DOWNLOAD;
        } else if (ad instanceof KsFullScreenVideoAd) {
            app = ((KsFullScreenVideoAd) ad).getInteractionType() == KS_DOWNLOAD;
        } else if (ad instanceof KsFeedAd) {
            app = ((KsFeedAd) ad).getInteractionType() == KS_DOWNLOAD;
        } else if (ad instanceof KsDrawAd) {
            app = ((KsDrawAd) ad).getInteractionType() == KS_DOWNLOAD;
        } else if (ad instanceof KsInterstitialAd) {
            app = ((KsInterstitialAd) ad).getInteractionType() == KS_DOWNLOAD;
        }
    }

    // the network whose SDK made the ad object
    private static String sourceOf(Object ad) {
        // A null ad yields an empty name, which matches no prefix, so the method returns null.
        String name = ad == null ? "" : ad.getClass().getName();
        // The prefix and code pairs are checked in array order with startsWith, and the first
        // match wins. A class that fits two prefixes therefore takes the earlier code. Two
        // different prefixes both give "pdd".
        String[][] nets = {{"com.bytedance.sdk.openadsdk.", "tt"}, {"com.qq.e.", "gdt"}, {"com.kwad.", "ks"},
                {"com.baidu.mobads.", "ssp"}, {"com.vivo.", "vv"}, {"com.heytap.", "op"}, {"com.huawei.", "hw"},
                {"com.sigmob.", "smb"}, {"com.mbridge.", "mtg"}, {"loader.", "pdd"}, {"com.xunmeng.", "pdd"}};
        for (String[] net : nets) {
            if (name.startsWith(net[0])) return net[1];
        }
        // A class outside every listed package gives null rather than an empty string, and
        // getSource keeps returning null until a setter fills it.
        return null;
    }
    /**
     * The factories with no scene or full-screen argument all return create() unchanged; their
     * many names give the same result.
     */
    public static AdInfo createBannerInfo(long slotId, String unitId, Object ad) { return create(slotId, unitId, ad); }
    public static AdInfo createDrawInfo(long slotId, String unitId, boolean isVideo, Object ad) { return create(slotId, unitId, ad); }
    /**
     * Records the scene that getScene returns; factories without a scene argument leave it at 0.
     */
    public static AdInfo createDrawInfo(long slotId, String unitId, int scene, Object ad) { return scene(create(slotId, unitId, ad), scene); }
    public static AdInfo createExpressInfo(long slotId, String unitId, Object ad) { return create(slotId, unitId, ad); }
    public static AdInfo createFeedInfo(long slotId, String unitId, Object ad) { return create(slotId, unitId, ad); }
    public static AdInfo createFeedAdInfo(long slotId, String unitId, Object ad) { return create(slotId, unitId, ad); }
    /**
     * Marks the info as full-screen, so getIsFs returns "1" and getDisplayMode returns 1.
     * createInfoWithFlag and the four-argument createInterstitialInfo take this flag from the
     * caller instead.
     */
    public static AdInfo createFullScreenInfo(long slotId, String unitId, Object ad) { return fullScreen(create(slotId, unitId, ad), true); }
    public static AdInfo createFullScreenAdInfo(long slotId, String unitId, Object ad) { return fullScreen(create(slotId, unitId, ad), true); }
    public static AdInfo createInfoWithFlag(long slotId, String unitId, Object ad, boolean fullScreen) { return fullScreen(create(slotId, unitId, ad), fullScreen); }
    public static AdInfo createInterstitialInfo(long slotId, String unitId, Object ad) { return create(slotId, unitId, ad); }
    public static AdInfo createInterstitialInfo(long slotId, String unitId, Object ad, boolean fullScreen) { return fullScreen(create(slotId, unitId, ad), fullScreen); }
    public static AdInfo createInterstitialAdInfo(long slotId, String unitId, Object ad) { return create(slotId, unitId, ad); }
    public static AdInfo createRewardInfo(long slotId, String unitId, Object ad) { return create(slotId, unitId, ad); }
    public static AdInfo createRewardAdInfo(long slotId, String unitId, Object ad) { return create(slotId, unitId, ad); }
    public static AdInfo createSplashInfo(long slotId, String unitId, Object ad) { return create(slotId, unitId, ad); }
    public static AdInfo createSplashAdInfo(long slotId, String unitId, Object ad) { return create(slotId, unitId, ad); }
    public static AdInfo ofRewardVideo(long slotId, String unitId, Object ad) { return create(slotId, unitId, ad); }
    public static AdInfo ofExpress(long slotId, String unitId, int scene, Object ad) { return scene(create(slotId, unitId, ad), scene); }
    /**
     * Applies the scene first and then the full-screen mark. Both helpers change the info in place
     * and return it, which is what lets the calls nest.
     */
    public static AdInfo ofFullScreenVideo(long slotId, String unitId, int scene, Object ad) { return fullScreen(scene(create(slotId, unitId, ad), scene), true); }
    public static AdInfo ofSplash(long slotId, String unitId, Object ad) { return create(slotId, unitId, ad); }
    public static AdInfo ofFeed(long slotId, String unitId, Object ad) { return create(slotId, unitId, ad); }
    public static AdInfo ofDrawFeed(long slotId, String unitId, Object ad) { return create(slotId, unitId, ad); }

    private static AdInfo scene(AdInfo info, int scene) {
        info.scene = scene;
        return info;
    }

    private static AdInfo fullScreen(AdInfo info, boolean fullScreen) {
        info.isFs = fullScreen ? "1" : "0";
        return info;
    }

    // slot of the request; the slot to preload after a close when that differs
    public long getSlotId() { return slotId; }
    public long getAdSlotId() { return slotId; }
    public long getRealSlotId() { return realSlotId; }
    public long getSecondSlotId() { return realSlotId; }
    public long getFallbackSlotId() { return realSlotId; }
    public long getSourceSlotId() { return realSlotId; }
    public long getOriginSlotId() { return realSlotId; }

    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public String getCodeId() { return unitId; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getEventId() { return eventId; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getTagId() { return tag; }
    /**
     * Three setters write the one tag field, so getTagId returns whichever of them ran last.
     */
    public void setRequestTag(String tag) { this.tag = tag; }
    public void setLoadTag(String tag) { this.tag = tag; }
    public void setTag(String tag) { this.tag = tag; }

    // network code
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public void setAdSource(String source) { this.source = source; }
    // the request's source name (vivo), or the network that outbid this ad
    public String getSourceName() { return sourceName; }
    public void setSourceName(String sourceName) { this.sourceName = sourceName; }
    public void setBidSource(String sourceName) { this.sourceName = sourceName; }
    /**
     * setNetworkName and setPlatform write source, not sourceName, even though they sit beside the
     * sourceName setters.
     */
    public void setNetworkName(String source) { this.source = source; }
    public void setPlatform(String source) { this.source = source; }
    public String getYmbSource() { return source; }

    // prices: cpm from the config, price as bid or reported, ecpm as the network gives it
    public String getCpm() { return cpm; }
    public void setCpm(String cpm) { this.cpm = cpm; }
    /**
     * Stores the decimal text, so 85 becomes "85", and getPrice falls back to this value while
     * price is null.
     */
    public void setCpmInt(int cpm) { this.cpm = String.valueOf(cpm); }
    /**
     * setRpm writes ecpm, not cpm, so getCpm is unaffected while getEcpm and getRawCpm change.
     */
    public void setRpm(String rpm) { this.ecpm = rpm; }
    /**
     * Falls back to the configured cpm while no bid price is stored: with price null and cpm "120"
     * it returns "120". getWinPrice and getBidEcpm read price alone and return null in that case.
     */
    public String getPrice() { return price != null ? price : cpm; }
    public void setPrice(String price) { this.price = price; }
    public void setPrice(int price) { this.price = String.valueOf(price); }
    public void setBidPrice(String price) { this.price = price; }
    public String getWinPrice() { return price; }
    public String getBidEcpm() { return price; }
    public String getEcpm() { return ecpm; }
    public void setEcpm(int ecpm) { this.ecpm = String.valueOf(ecpm); }
    public void setEcpmValue(int ecpm) { this.ecpm = String.valueOf(ecpm); }
    public void setRawPrice(Integer ecpm) { this.ecpm = String.valueOf(ecpm); }
    public void setRawCpm(int ecpm) { this.ecpm = String.valueOf(ecpm); }
    public String getRawCpm() { return ecpm; }
    /**
     * Parses ecpm as a double and truncates it to an int, so "156.8" gives 156. Null, or text that
     * is not a number such as "abc", gives 0 through parse().
     */
    public int getExpectCost() { return (int) parse(ecpm); }
    public String getEcpmLevel() { return ecpmLevel; }
    public void setEcpmLevel(String level) { this.ecpmLevel = level; }
    public String getPriceLevel() { return ecpmLevel; }
    public void setPriceLevel(String level) { this.ecpmLevel = level; }
    public long getBidFloor() { return bidFloor; }
    /**
     * Reuses requestId, so setRequestId also changes the bid id.
     */
    public String getBidId() { return requestId; }

    // waterfall values of the request
    public String getCacheTime() { return cacheTime; }
    public void setCacheTime(String cacheTime) { this.cacheTime = cacheTime; }
    public long getValidTime() { return validTime; }
    public long getValidMillis() { return validTime; }
    public void setValidTime(long validTime) { this.validTime = validTime; }
    public String getWfSwitch() { return wfSwitch; }
    public void setWfSwitch(String wfSwitch) { this.wfSwitch = wfSwitch; }
    public String getWfSort() { return wfSort; }
    public void setWfSort(String wfSort) { this.wfSort = wfSort; }
    public int getReqCount() { return reqCount; }
    public void setReqCount(int reqCount) { this.reqCount = reqCount; }
    public int getRtyCn() { return rtyCn; }
    public void setRtyCn(int rtyCn) { this.rtyCn = rtyCn; }
    public void setRetryCount(int rtyCn) { this.rtyCn = rtyCn; }
    public void setRtyCount(int rtyCn) { this.rtyCn = rtyCn; }
    public boolean isForce() { return force; }
    public void setForce(boolean force) { this.force = force; }
    public void setIsForce(boolean force) { this.force = force; }
    public String getAppInfo() { return appInfo; }
    public void setAppInfo(String appInfo) { this.appInfo = appInfo; }
    public String getWebInfo() { return webInfo; }
    public void setWebInfo(String webInfo) { this.webInfo = webInfo; }
    // the loaders hand these on; no report or show reads them
    public void setTemplate(int template) { }
    public void setScreenType(int screenType) { }
    public void setExpressWidth(float width) { }
    public void setExpressHeight(float height) { }
    public void setExpressViewWidth(float width) { }
    public void setExpressViewHeight(float height) { }

    // time from the request to the fill, sent with the fill report and then cleared
    public long getRespTime() { return respTime; }
    public void setFetchDuration(long cost) { this.respTime = cost; }
    public void setFetchCostTime(long cost) { this.respTime = cost; }
    public void setFetchCost(long cost) { this.respTime = cost; }
    public void setLoadCost(long cost) { this.respTime = cost; }
    public void setLoadDuration(long cost) { this.respTime = cost; }
    public void setDuration(long cost) { this.respTime = cost; }
    public long getRequestTime() { return requestTime; }

    // flags
    public boolean isApp() { return app; }
    public void setApp(boolean app) { this.app = app; }
    public boolean isDownloadAd() { return app; }
    public boolean isDownloadApp() { return app; }
    public boolean isReportClick() { return app; }
    public boolean isClickable() { return app; }
    public boolean isCached() { return biddingCached; }
    public void setBiddingCached(boolean cached) { this.biddingCached = cached; }
    public String getBiddingFlag() { return biddingFlag; }
    public String getBiddingType() { return biddingFlag; }
    public void setBiddingFlag(String flag) { this.biddingFlag = flag; }
    public void setLoadFlag(String flag) { }
    public void setRenderType(String type) { }
    public void setAdType(String type) { }
    public int getBidType() { return bidType; }
    public int getScene() { return scene; }
    public int getProType() { return 0; }
    public int getType() { return 0; }
    public int getGdtAdType() { return 0; }
    // 1: shown in full (a full-screen ad), 2: as a popup
    public int getDisplayMode() { return "1".equals(isFs) ? 1 : 2; }
    public int getAdCacheNum() { return 0; }
    /**
     * Fetches the highest slot id from the AdTool singleton on every call and compares it with
     * slotId only; realSlotId plays no part.
     */
    public boolean isHighAd() { return slotId == AdTool.getAdTool().getAdxManager().getHighestSlotId(); }
    public String getCloseState() { return closeState; }
    public String getCloseValue() { return closeState; }
    public long getRewardTime() { return 0; }
    public long getRewardMinMillis() { return 0; }

    // what the ad shows and installs
    public String getId() { return adId; }
    public String getAdId() { return adId; }
    public String getUuid() { return adId; }
    public String getPackageName() { return packageName; }
    public String getPkgName() { return packageName; }
    public String getDownloadPkgName() { return packageName; }
    public String getAppPackage() { return packageName; }
    public String getAdKey() { return packageName; }
    public String getInstallKey() { return packageName; }
    public String getAppName() { return appName; }
    public String getDownloadAppName() { return appName; }
    public String getTitle() { return title; }
    public void preloadIcon(String url) { }
    public long getDuration() { return duration; }
    public long getVideoDuration() { return duration; }
    public String getIsFs() { return isFs; }
    public String getOrigin() { return ""; }
    public String getAppCategoryName() { return ""; }
    public String getDemoUrl() { return ""; }
    public String getAdCompany() { return ""; }
    public String getLink() { return ""; }
    public String getImg() { return ""; }
    public String getVideo() { return ""; }
    public String getBxInfo() { return ""; }
    public String getCpmCreate() { return cpm; }
    public String getSourceCreate() { return source; }

    /**
     * Null and unparsable strings both map to 0 instead of throwing, so a missing ecpm reads as a
     * cost of zero.
     */
    private static double parse(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
