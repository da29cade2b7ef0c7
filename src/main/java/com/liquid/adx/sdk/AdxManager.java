/*
 * Answers per-slot and app-wide ad settings from the config that setSetting installs, and sends ad
 * requests to the ADX server. setSetting keeps the whole as section and indexes its waterfall
 * entries by slot id. Each per-slot getter looks up its entry and falls back to an empty one, so
 * an unknown slot yields default values rather than an error. List getters hand out copies, and
 * the three load methods share one request routine whose answer is mapped onto each listener type.
 */
package com.liquid.adx.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.adx.sdk.entity.AdTypeInfo;
import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the ad layer's config questions (per slot: source, units, waterfall layers, bidding
 * entries, cache size, retries; app-wide: switches and special slot ids) from the ad config, and
 * sends the ADX requests to the ADX server.
 */
public class AdxManager {
    /**
     * Starts as an empty config so every app-wide getter works before setSetting is called; flags
     * left at 0 read as off.
     */
    private AdSetting.Data.As as = new AdSetting.Data.As();
    /**
     * Maps slot id to its waterfall entry; each setSetting rebuilds it whole.
     */
    private final Map<Long, AdSetting.Data.As.Wf> slots = new HashMap<>();

    void setSetting(AdSetting.Data.As setting) {
        as = setting;
        slots.clear();
        if (setting.wf != null) {
            for (AdSetting.Data.As.Wf wf : setting.wf) {
                // If two entries share a sid, the later one in the list replaces the earlier.
                slots.put(wf.sid, wf);
            }
        }
    }

    private AdSetting.Data.As.Wf slot(long slotId) {
        AdSetting.Data.As.Wf wf = slots.get(slotId);
        // An unknown slot gets a fresh empty entry rather than null, so the getters below need no
        // null check of their own.
        return wf != null ? wf : new AdSetting.Data.As.Wf();
    }

    private static <T> List<T> copy(List<T> list) {
        // Returns a new list even for null input, so callers can iterate and modify the result
        // without touching the config.
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    public String getAdUnitId(long slotId, String net) {
        Map<String, String> units = slot(slotId).units;
        // No units map gives "", but a map without this network gives null.
        return units == null ? "" : units.get(net);
    }

    /**
     * A unit kept for one video type ("tt_rw", "tt_fs") wins over the network's plain unit.
     */
    public String getAdUnitId(long slotId, String net, String type) {
        Map<String, String> units = slot(slotId).units;
        // For net "tt" and type "rw", the key "tt_rw" is tried first. Only an empty or missing
        // value falls back to the plain "tt" unit.
        if (units != null && !TextUtils.isEmpty(units.get(net + "_" + type))) {
            return units.get(net + "_" + type);
        }
        return getAdUnitId(slotId, net);
    }

    public String getPlacementId(long slotId, String net, String type) {
        Map<String, String> placements = slot(slotId).placements;
        if (placements == null) return "";
        String pi = placements.get(net + "_" + type);
        // Same fallback for placements, except that a missing map yields "" before any key is
        // tried.
        return TextUtils.isEmpty(pi) ? placements.get(net) : pi;
    }

    public int getSlotType(long slotId, String net) {
        // Only the slot's entry decides the type; net is not consulted.
        return slot(slotId).st;
    }

    public int getWfSlotType(long slotId) {
        return slot(slotId).wst;
    }

    public String chooseAdSource(long slotId) {
        AdSetting.Data.As.Wf wf = slot(slotId);
        // Order: the slot's explicit src, then the id of its first waterfall layer, then "tt" when
        // neither is set.
        if (!TextUtils.isEmpty(wf.src)) return wf.src;
        return wf.so != null && !wf.so.isEmpty() ? wf.so.get(0).id : "tt";
    }

    public AdTypeInfo chooseAdTypeInfo(long slotId) {
        AdSetting.Data.As.Wf wf = slot(slotId);
        AdTypeInfo info = new AdTypeInfo();
        String source = chooseAdSource(slotId);
        // Only the exact value "fs" picks full screen; null or any other video ad type is looked
        // up as "rw".
        String type = "fs".equals(wf.vat) ? "fs" : "rw";
        info.setSource(source);
        info.setUnitId(getAdUnitId(slotId, source, type));
        info.setPlacementId(getPlacementId(slotId, source, type));
        info.setVideoAdType(wf.vat);
        info.setCpm(wf.cpm);
        info.setValid_time(wf.vt);
        info.setSt(wf.st);
        return info;
    }

    public List<String> getBackupSdkList(String key) {
        return copy(as.backup == null ? null : as.backup.get(key));
    }

    public List<String> getFullScreenBackupSdkList(String key) {
        return copy(as.fs_backup == null ? null : as.fs_backup.get(key));
    }

    public List<String> getNotSupportSdkList() {
        return copy(as.not_support);
    }

    public boolean isWaterfullEnable() {
        // These switches count as on only for the value 1; any other number reads as off.
        return as.wf_enable == 1;
    }

    public boolean isPreloadByManual() {
        return as.manual_preload == 1;
    }

    public List<AdSetting.Data.As.Wf.So> getWfSoList(long slotId) {
        return copy(slot(slotId).so);
    }

    public List<AdSetting.Data.As.Wf.Bso> getBsoList(long slotId) {
        return copy(slot(slotId).bso);
    }

    public List<AdSetting.Data.As.Wf.Bso> getBsoListNew(long slotId) {
        return copy(slot(slotId).bso_new);
    }

    public boolean wfIsBf(long slotId) {
        return slot(slotId).bf == 1;
    }

    public int getWfReqCount(long slotId) {
        return slot(slotId).req_count;
    }

    public int getCacheSize(long slotId) {
        return slot(slotId).cache_size;
    }

    public int getRetryCount(long slotId) {
        return slot(slotId).retry_count;
    }

    public long getRetryDelayTime(long slotId) {
        return slot(slotId).retry_delay;
    }

    public int getFetchCount(long slotId) {
        return slot(slotId).fetch_count;
    }

    public int getWfOffset(long slotId) {
        return slot(slotId).wf_offset;
    }

    public long getSlotTimeout(long slotId) {
        long timeout = slot(slotId).timeout;
        // A timeout of zero or below, including a slot with no entry, becomes 3000.
        return timeout > 0 ? timeout : 3000;
    }

    public int getLowestCpm(long slotId) {
        return slot(slotId).lowest_cpm;
    }

    /**
     * A network's price level is its price bucket in cents.
     */
    public int getLowestCpm(String priceLevel) {
        try {
            // Truncates toward zero: "12.9" gives 12 and "-0.5" gives 0. Null, or text that is not
            // a number, gives 0.
            return priceLevel == null ? 0 : (int) Double.parseDouble(priceLevel);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double getAvgCpm(long slotId) {
        return slot(slotId).avg_cpm;
    }

    public List<Long> getSlotIdBuff() {
        return copy(as.sid_buff);
    }

    public long getBiddingSlotId() {
        return as.bidding_sid;
    }

    public long getHighestSlotId() {
        return as.highest_sid;
    }

    public long getOtherAdSlotId() {
        return as.other_sid;
    }

    public AdSetting.Data.As.Brc getBiddingRequestControl() {
        // A missing brc section yields a new empty Brc, never null.
        return as.brc != null ? as.brc : new AdSetting.Data.As.Brc();
    }

    public String getIs_tf() {
        return as.is_tf;
    }

    public double getLcpc() {
        return as.lcpc;
    }

    public double getDollarRate() {
        return as.dollar_rate;
    }

    public boolean isVivoEnable() {
        return as.vivo_enable == 1;
    }

    public boolean isClose() {
        return as.close == 1;
    }

    public boolean isForbidPerm() {
        return as.forbid_perm == 1;
    }

    public boolean isUROIEnable() {
        return as.uroi_enable == 1;
    }

    public String getUROIAppId() {
        return as.uroi_app_id;
    }

    public void setUserInfo(Context context, String userInfo, String extra) {
        // Stored under liquid_user_info in the same preferences helper that AdTool reads the
        // config from.
        SharedPreferencesHelper.getInstance(context).putString("liquid_user_info", userInfo);
    }

    /**
     * Asks the ADX server for one ad of the slot; an empty answer comes as a null ad.
     */
    public void loadRewardVideoAd(LiquidAdSlot slot, final LiquidRewardVideoAd.RewardVideoAdListener listener, boolean preload) {
        request(slot, "reward", preload, new Answer() {
            @Override
            public void onError(int code, String message) {
                // The listener is called without a null check, so one must be given.
                listener.onError(code, message);
            }

            @Override
            public void onLoad(List<AdxAd> ads) {
                // Only the first ad is passed on; any further ads in the reply are dropped.
                listener.onLoad(ads.isEmpty() ? null : ads.get(0));
            }
        });
    }

    public void loadFeedAd(LiquidAdSlot slot, final LiquidFeedAd.FeedAdListener listener) {
        request(slot, "feed", false, new Answer() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onLoad(List<AdxAd> ads) {
                // The list is copied into the listener's element type; every ad is an AdxAd, which
                // implements LiquidFeedAd.
                listener.onLoad(new ArrayList<LiquidFeedAd>(ads));
            }
        });
    }

    public void loadDrawVideoAd(LiquidAdSlot slot, final LiquidDrawVideoAd.DrawVideoAdListener listener) {
        request(slot, "draw", false, new Answer() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onLoad(List<AdxAd> ads) {
                listener.onLoad(new ArrayList<LiquidDrawVideoAd>(ads));
            }
        });
    }

    /**
     * Lets request report one parsed list or one error without knowing which listener type the
     * caller holds.
     */
    private interface Answer {
        void onError(int code, String message);

        void onLoad(List<AdxAd> ads);
    }

    /**
     * Posts the slot to the ADX server under the base url that AdTool was built with (a host
     * without a scheme is taken as https); its reply {code, message, data: {ads}} comes back on
     * the main thread.
     */
    private static void request(LiquidAdSlot slot, String adType, boolean preload, final Answer answer) {
        AdTool tool = AdTool.getAdTool();
        // A null base url is treated as empty. No slash is inserted before "ad/request", so the
        // base url has to end with one.
        String baseUrl = tool.getBaseUrl() == null ? "" : tool.getBaseUrl();
        RetrofitHttpManager.post((baseUrl.contains("://") ? baseUrl : "https://" + baseUrl) + "ad/request")
                .params("slot_id", String.valueOf(slot.getSlotId()))
                .params("ad_type", adType)
                .params("source", slot.getSource())
                .params("unit_id", slot.getUnitId())
                .params("preload", preload ? "1" : "0")
                .params("device_id", tool.getDeviceId())
                .params("channel", tool.getChannel())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Both are set on every path through the try, so the branch below always
                        // has a code and message to report.
                        int code;
                        String message;
                        List<AdxAd> ads = null;
                        try {
                            JSONObject reply = new JSONObject(s);
                            code = reply.optInt("code");
                            message = reply.optString("message");
                            // Only code 1 means ads; any other code goes to onError with the
                            // server's own message.
                            if (code == 1) {
                                ads = new Gson().fromJson(reply.getJSONObject("data").getJSONArray("ads").toString(), new TypeToken<List<AdxAd>>() {
                                }.getType());
                            }
                        } catch (Exception e) {
                            // Covers a body that is not JSON and a code-1 reply without data.ads;
                            // the server's code is replaced by -1.
                            code = -1;
                            message = "adx bad reply " + e.getMessage();
                        }
                        if (ads != null) {
                            // An empty ads array still counts as a load, not an error.
                            answer.onLoad(ads);
                        } else {
                            answer.onError(code, message);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Failures raised by the HTTP library arrive here with its own code and
                        // message.
                        answer.onError(e.getCode(), e.getMessage());
                    }
                });
    }
}
