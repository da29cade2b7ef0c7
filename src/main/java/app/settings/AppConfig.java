/*
 * Holds the app's display, feed, cache and feature settings as public mutable fields seeded with
 * built-in defaults, and overwrites them from a server configuration. A parsed ServerConfig enters
 * through applyServerResponse, which hands each section to its own apply method; a null section
 * leaves its fields as they were. loadFromCache rebuilds the same state at startup from the Base64
 * JSON that saveConfigToCache writes in the background, so the two share the "cfg_data" and
 * "update_time" preference keys. Getters expose the fields. Colour getters pass each value with a
 * fallback through DimensionUtils.colorOrDefault, and some size getters replace sentinel values.
 */
package app.settings;

import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import utils.DimensionUtils;
import util.JsonHelper;
import util.PreferenceStore;

import model.AdConfig;
import model.AdSetting;
import model.SpHelper;
import model.DensityUtils;
import model.TabLayoutConfig;
import model.WaterfallHelper;
import model.ServerConfig;

import core.Logger;

import parser.ConfigParser;

import task.BackgroundTask;
import task.TaskExecutor;

/**
 * Instances carry no locking, so every apply method and setter writes straight into shared public
 * fields, while saveConfigToCache reads only its arguments and the preference store from a
 * background task.
 */
public class AppConfig {
    // 配置项
    public int cardTopMargin = 4;
    public int cardSideMargin = 5;
    public int cardBottomMargin = 5;
    public int listTopMargin = 4;
    public int listSideMargin = 5;
    public int listBottomMargin = 5;
    public int gridTopMargin = 4;
    public int gridSideMargin = 5;
    public int gridBottomMargin = 5;
    public int tabTopMargin = 3;
    public int tabSideMargin = 3;
    public int tabBottomMargin = 3;
    public int titleTopMargin = 4;
    public int titleSideMargin = 5;
    public int titleBottomMargin = 5;
    public int pageTopMargin = 1;
    public int pageSideMargin = 3;
    public int pageBottomMargin = 3;
    public int badgeTopMargin = 3;
    public int badgeSideMargin = 3;
    public int badgeBottomMargin = 3;
    public int adCount = 0;
    /**
     * A value of -1 or lower makes getMaxCacheBytes return the fixed 524288000 instead of scaling
     * this number, so the default here takes that path.
     */
    public int maxCacheSizeMb = -1;
    public int maxImageCacheMb = 800;
    public int maxVideoCacheMb = 800;
    public int maxDiskCacheMb = 800;
    public int maxAudioCacheMb = 800;
    /**
     * Negative values are replaced by 1440 in getRequestTimeout, which matches this initial value.
     */
    public int requestTimeout = 1440;
    public int retryCount = 1;
    public int pageSize = 25;
    public int pageLimit = 400;
    /**
     * applyAdConfig accepts a new value only in the range (0, 1]; anything else resets it to 0.4.
     */
    public double ratio = 0.4;
    public long refreshIntervalMs = 3000L;

    public String primaryColor = "#f04142";
    public String accentColor = "#f04142";
    public String selectedColor = "#f04142";
    public String backgroundColor = "#fff2f2";
    public String highlightColor = "#f04142";
    public String titleColor = "#222222";
    public String shadowColor = "#0a202225";
    public String textOnPrimaryColor = "#ffffff";
    public String errorColor = "#ec494c";
    public String bodyTextColor = "#222222";
    public String hintTextColor = "#999999";
    public String captionTextColor = "#999999";
    public String badgeColor = "#FA3E40";
    public String borderColor = "#000000";

    public int refreshHours = 24;
    public int sortMode = 0;
    public int viewMode = 0;
    public int maxItems = 60;
    public int layoutType = 2;
    public int displayStyle = 1;
    public int sortOrder = 0;
    public int thumbStyle = 2;
    public int videoPlayMode = -1;
    public int autoPlayMode = -1;
    public int fontSize = 17;
    public int lineHeight = 12;
    public int subTitleSize = 15;
    public int captionSize = 15;
    public int bodySize = 13;
    public int smallSize = 14;
    public int headerSize = 17;
    public int footerSize = 12;
    public int iconSize = 12;
    /**
     * Read from the Logger store at construction with 1 as the default, so a value saved earlier
     * by setPersonalRecommend survives a restart.
     */
    public int personalRecommend = Logger.getInstance().getInt("personalRec", 1);
    public int loadState = 0;
    public int refreshState = 0;
    public int enableAd = 1;
    public int enableSplash = 1;
    public int enableFeed = 1;
    public int enableVideo = 1;
    public int enableComment = 1;
    public int enableShare = 1;
    public int enableLocation = 0;
    public int enableOffline = 1;
    public int enablePush = 0;
    public int enableNotify = 0;
    public int enableLike = 1;
    public int enableDownload = 1;
    public int enableDark = 0;
    public int enableRotate = 0;
    public int iconTopMargin = 4;
    public int iconBottomMargin = 4;
    public int maxLines = 16;
    public int minLines = 5;
    public int cacheMb = 8;
    public int cacheDiskMb = 20;
    public int imageWidth = 70;
    public int imageHeight = 70;
    public int imageQuality = 50;
    public int pageIndex = 1;
    public int pageCount = 1;

    /**
     * Set from the cached "update_time" preference in loadFromCache and from each applied
     * ServerConfig; it stays 0 until one of them runs.
     */
    public long updateTime;
    public String sessionKey;

    /**
     * Filled with built-in defaults by initDefaultCategories and replaced wholesale by
     * applyChannelConfig when the channel section carries its own list; loadCategories hands out
     * this same list object.
     */
    public List<SpHelper.SdkLoadCallback> categories = new ArrayList<>();
    /**
     * Replaced as a whole by applyAdConfig, so keys from an earlier response do not survive a
     * later one; loadCategories looks up per-source JSON here.
     */
    public Map<String, Object> extras = new HashMap<>();
    public List<String> tags = new ArrayList<>();

    /**
     * Captured once when the object is built; saveConfigToCache and loadFromCache both go through
     * this store.
     */
    public PreferenceStore preferences = Logger.getPreferenceStore();

    public void setSortMode(int value) {
        if (sortMode != value) {
            sortMode = value;
        }
    }

    /**
     * Only the image width, height and quality come from the remote section, and only when it has
     * an image spec; otherwise the 70 by 70, quality 50 defaults or earlier values stay.
     */
    public final void applyRemoteConfig(DensityUtils remote) {
        if (remote == null) {
            return;
        }
        if (remote.getImageSpec() != null) {
            imageWidth = remote.getImageSpec().getWidth();
            imageHeight = remote.getImageSpec().getHeight();
            imageQuality = remote.getImageSpec().getQuality();
        }
    }

    /**
     * When extras holds a JSONObject under the given key, a freshly parsed list is returned.
     * Otherwise the shared categories field itself is returned rather than a copy, so a caller
     * that edits it changes this config's list. A missing key, or a value of another type, takes
     * the fallback path.
     */
    public List<SpHelper.SdkLoadCallback> loadCategories(String source) {
        JSONObject json;
        if (extras.get(source) instanceof JSONObject) {
            json = (JSONObject)extras.get(source);
        } else {
            json = null;
        }
        if (json == null) {
            return categories;
        }
        return ConfigParser.parseCategories(json);
    }

    /**
     * Every field here is overwritten from the user section in one pass, with no checks on the
     * values. tags takes the section's list reference, so later changes to that list show through
     * getRefreshHours.
     */
    public final void applyUserSettings(WaterfallHelper user) {
        if (user == null) {
            return;
        }
        enableAd = user.getEnableAd();
        enableSplash = user.getEnableSplash();
        enableFeed = user.getEnableFeed();
        enableVideo = user.getEnableVideo();
        enableComment = user.getEnableComment();
        enableShare = user.getEnableShare();
        enableLocation = user.getEnableLocation();
        enableOffline = user.getEnableOffline();
        enablePush = user.getEnablePush();
        enableNotify = user.getEnableNotify();
        enableLike = user.getEnableLike();
        enableDownload = user.getEnableDownload();
        enableDark = user.getEnableDark();
        enableRotate = user.getEnableRotate();
        tags = user.getTags();
        pageIndex = user.getPageIndex();
        pageCount = user.getPageCount();
        refreshIntervalMs = user.getRefreshIntervalMs();
        refreshHours = user.getRefreshHours();
    }

    /**
     * The order matters. update_time is read first, and the default categories are appended before
     * the cached JSON is applied. That lets a cached channel section replace them through
     * applyChannelConfig, while a missing or unreadable cache leaves the defaults in place.
     * Calling this twice appends the 30 defaults again.
     */
    public void loadFromCache() {
        updateTime = preferences.getLong("update_time", 0L);
        initDefaultCategories();
        String encoded = preferences.getString("cfg_data");
        String content;
        // An empty or absent cache stops here, after updateTime and the defaults are already set.
        if (TextUtils.isEmpty(encoded)) {
            return;
        }
        // The cached value is normally Base64; keep it as is if decoding fails
        try {
            // Flag 0 is Base64.DEFAULT, the same flag saveConfigToCache uses when encoding.
            content = new String(Base64.decode(encoded, 0));
        } catch (Throwable throwable) {
            content = encoded;
        }
        JSONObject json = JsonHelper.parseObject(content);
        if (json == null) {
            return;
        }
        // saveToCache is false and raw is null because this data came from the cache; writing it
        // back would only store the same bytes again.
        applyServerResponse(false, null, ConfigParser.parseConfig(json));
    }

    /**
     * Each margin group (card, list, grid, tab, title, page, badge) is copied only when that group
     * is present, so a partial margins block keeps the other groups. The scalar layout values
     * below are always overwritten once the section itself is non-null.
     */
    public final void applyBottomTabConfig(TabLayoutConfig bottom) {
        if (bottom == null) {
            return;
        }
        if (bottom.getMargins() != null) {
            if (bottom.getMargins().getCard() != null) {
                cardTopMargin = bottom.getMargins().getCard().getTop();
                cardSideMargin = bottom.getMargins().getCard().getSide();
                cardBottomMargin = bottom.getMargins().getCard().getBottom();
            }
            if (bottom.getMargins().getList() != null) {
                listTopMargin = bottom.getMargins().getList().getTop();
                listSideMargin = bottom.getMargins().getList().getSide();
                listBottomMargin = bottom.getMargins().getList().getBottom();
            }
            if (bottom.getMargins().getGrid() != null) {
                gridTopMargin = bottom.getMargins().getGrid().getTop();
                gridSideMargin = bottom.getMargins().getGrid().getSide();
                gridBottomMargin = bottom.getMargins().getGrid().getBottom();
            }
            if (bottom.getMargins().getTab() != null) {
                tabTopMargin = bottom.getMargins().getTab().getTop();
                tabSideMargin = bottom.getMargins().getTab().getSide();
                tabBottomMargin = bottom.getMargins().getTab().getBottom();
            }
            if (bottom.getMargins().getTitle() != null) {
                titleTopMargin = bottom.getMargins().getTitle().getTop();
                titleSideMargin = bottom.getMargins().getTitle().getSide();
                titleBottomMargin = bottom.getMargins().getTitle().getBottom();
            }
            if (bottom.getMargins().getPage() != null) {
                pageTopMargin = bottom.getMargins().getPage().getTop();
                pageSideMargin = bottom.getMargins().getPage().getSide();
                pageBottomMargin = bottom.getMargins().getPage().getBottom();
            }
            if (bottom.getMargins().getBadge() != null) {
                badgeTopMargin = bottom.getMargins().getBadge().getTop();
                badgeSideMargin = bottom.getMargins().getBadge().getSide();
                badgeBottomMargin = bottom.getMargins().getBadge().getBottom();
            }
        }
        maxItems = bottom.getMaxItems();
        sortMode = bottom.getSortMode();
        viewMode = bottom.getViewMode();
        layoutType = bottom.getLayoutType();
        retryCount = bottom.getRetryCount();
        videoPlayMode = bottom.getVideoPlayMode();
        autoPlayMode = bottom.getAutoPlayMode();
        displayStyle = bottom.getDisplayStyle();
        sortOrder = bottom.getSortOrder();
        thumbStyle = bottom.getThumbStyle();
    }

    /**
     * Keeps the field and the persisted "personalRec" value in step, so the field initializer
     * reads this value back on the next construction.
     */
    public void setPersonalRecommend(int value) {
        personalRecommend = value;
        Logger.getInstance().putInt("personalRec", value);
    }

    /**
     * The colour block overwrites all thirteen colour fields at once when present, and the getters
     * later apply their own fallbacks through DimensionUtils. A present category list clears the
     * current list, including any defaults from initDefaultCategories, before copying in the new
     * entries. The icon block also sets cacheDiskLimit and borderColor, and loadState and
     * refreshState are always taken when the section is non-null.
     */
    public final void applyChannelConfig(SpHelper channel) {
        if (channel == null) {
            return;
        }
        if (channel.getColors() != null) {
            primaryColor = channel.getColors().getPrimary();
            accentColor = channel.getColors().getAccent();
            selectedColor = channel.getColors().getSelected();
            backgroundColor = channel.getColors().getBackground();
            highlightColor = channel.getColors().getHighlight();
            titleColor = channel.getColors().getTitle();
            shadowColor = channel.getColors().getShadow();
            textOnPrimaryColor = channel.getColors().getTextOnPrimary();
            errorColor = channel.getColors().getError();
            bodyTextColor = channel.getColors().getBodyText();
            hintTextColor = channel.getColors().getHintText();
            captionTextColor = channel.getColors().getCaptionText();
            badgeColor = channel.getColors().getBadge();
        }
        if (channel.getCategories() != null) {
            categories.clear();
            categories.addAll(channel.getCategories());
        }
        if (channel.getFontSizes() != null) {
            fontSize = channel.getFontSizes().getFont();
            lineHeight = channel.getFontSizes().getLineHeight();
            subTitleSize = channel.getFontSizes().getSubTitle();
            bodySize = channel.getFontSizes().getBody();
            smallSize = channel.getFontSizes().getSmall();
            captionSize = channel.getFontSizes().getCaption();
            headerSize = channel.getFontSizes().getHeader();
            footerSize = channel.getFontSizes().getFooter();
            iconSize = channel.getFontSizes().getIcon();
        }
        if (channel.getIconConfig() != null) {
            iconTopMargin = channel.getIconConfig().getTopMargin();
            iconBottomMargin = channel.getIconConfig().getBottomMargin();
            cacheDiskLimit = channel.getIconConfig().getCacheDiskLimit();
            borderColor = channel.getIconConfig().getBorderColor();
        }
        loadState = channel.getLoadState();
        refreshState = channel.getRefreshState();
    }

    /**
     * Appends rather than replaces: 30 fixed label and channel-key pairs are added to whatever the
     * list already holds, so a repeated call leaves duplicates.
     */
    public final void initDefaultCategories() {
        categories.add(new SpHelper.SdkLoadCallback("推荐", "__all__"));
        categories.add(new SpHelper.SdkLoadCallback("视频", "video"));
        categories.add(new SpHelper.SdkLoadCallback("热点", "news_hot"));
        categories.add(new SpHelper.SdkLoadCallback("社会", "news_society"));
        categories.add(new SpHelper.SdkLoadCallback("娱乐", "news_entertainment"));
        categories.add(new SpHelper.SdkLoadCallback("科技", "news_tech"));
        categories.add(new SpHelper.SdkLoadCallback("懂车帝", "news_car"));
        categories.add(new SpHelper.SdkLoadCallback("财经", "news_finance"));
        categories.add(new SpHelper.SdkLoadCallback("军事", "news_military"));
        categories.add(new SpHelper.SdkLoadCallback("体育", "news_sports"));
        categories.add(new SpHelper.SdkLoadCallback("宠物", "news_pet"));
        categories.add(new SpHelper.SdkLoadCallback("人文", "news_culture"));
        categories.add(new SpHelper.SdkLoadCallback("国际", "news_world"));
        categories.add(new SpHelper.SdkLoadCallback("时尚", "news_fashion"));
        categories.add(new SpHelper.SdkLoadCallback("游戏", "news_game"));
        categories.add(new SpHelper.SdkLoadCallback("旅游", "news_travel"));
        categories.add(new SpHelper.SdkLoadCallback("历史", "news_history"));
        categories.add(new SpHelper.SdkLoadCallback("探索", "news_discovery"));
        categories.add(new SpHelper.SdkLoadCallback("美食", "news_food"));
        categories.add(new SpHelper.SdkLoadCallback("养生", "news_regimen"));
        categories.add(new SpHelper.SdkLoadCallback("健康", "news_health"));
        categories.add(new SpHelper.SdkLoadCallback("育儿", "news_baby"));
        categories.add(new SpHelper.SdkLoadCallback("故事", "news_story"));
        categories.add(new SpHelper.SdkLoadCallback("美文", "news_essay"));
        categories.add(new SpHelper.SdkLoadCallback("教育", "news_edu"));
        categories.add(new SpHelper.SdkLoadCallback("房产", "news_house"));
        categories.add(new SpHelper.SdkLoadCallback("职场", "news_career"));
        categories.add(new SpHelper.SdkLoadCallback("摄影", "news_photography"));
        categories.add(new SpHelper.SdkLoadCallback("动漫", "news_comic"));
        categories.add(new SpHelper.SdkLoadCallback("星座", "news_astrology"));
    }

    /**
     * Most values are copied as they arrive. pageSize and pageLimit fall back to 25 and 400 when
     * not positive, and ratio falls back to 0.4 outside (0, 1]: for example, 1.5 or 0 give 0.4,
     * while 0.75 is kept.
     */
    public final void applyAdConfig(AdConfig ad) {
        if (ad == null) {
            return;
        }
        maxLines = ad.getMaxLines();
        minLines = ad.getMinLines();
        cacheMb = ad.getCacheMb();
        cacheDiskMb = ad.getCacheDiskMb();
        maxCacheSizeMb = ad.getMaxCacheSizeMb();
        maxImageCacheMb = ad.getMaxImageCacheMb();
        maxVideoCacheMb = ad.getMaxVideoCacheMb();
        maxDiskCacheMb = ad.getMaxDiskCacheMb();
        maxAudioCacheMb = ad.getMaxAudioCacheMb();
        requestTimeout = ad.getRequestTimeout();
        pageSize = ad.getPageSize() > 0 ? ad.getPageSize() : 25;
        pageLimit = ad.getPageLimit() > 0 ? ad.getPageLimit() : 400;
        ratio = ad.getRatio() > 0.0 && ad.getRatio() <= 1.0 ? ad.getRatio() : 0.4;
        if (ad.getExtras() != null) {
            extras = ad.getExtras().toMap();
        } else {
            extras = new HashMap<>();
        }
    }

    public void setViewMode(int value) {
        if (viewMode != value) {
            viewMode = value;
        }
    }

    /**
     * Sections are applied in a fixed order after updateTime. Each apply method returns early on a
     * null section, so a partial response updates only the sections it carries. The raw JSON is
     * persisted only when saveToCache is true, and saveConfigToCache skips the write when raw is
     * null.
     */
    public void applyServerResponse(boolean saveToCache, JSONObject raw, ServerConfig config) {
        if (config == null) {
            return;
        }
        updateTime = config.getUpdateTime();
        applyBottomTabConfig(config.getTabLayoutConfig());
        applyAdSetting(config.getAdSetting());
        applyChannelConfig(config.getChannelConfig());
        applyUserSettings(config.getUserSettings());
        applyAdConfig(config.getAdConfig());
        applyRemoteConfig(config.getRemoteConfig());
        if (saveToCache) {
            saveConfigToCache(config.getUpdateTime(), raw);
        }
    }

    /**
     * A static accessor to the preference store, used by the anonymous background task in
     * saveConfigToCache.
     */
    public static PreferenceStore getPreferences(AppConfig config) {
        return config.preferences;
    }

    public int getTitleTopMargin() {
        return titleTopMargin;
    }

    public int getEnablePush() {
        return enablePush;
    }

    public int getMaxLines() {
        return cardSideMargin;
    }

    public int getThumbStyle() {
        return refreshHours;
    }

    public int getEnableLocation() {
        return enableLocation;
    }

    public int getTabBottomMargin() {
        return tabBottomMargin;
    }

    public String getGridSideColor() {
        // The fallback passed with hintTextColor equals that field's initial value.
        return DimensionUtils.colorOrDefault(hintTextColor, "#999999");
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public int getMaxAudioCacheBytes() {
        return maxDiskCacheMb <= -1 ? 524288000 : maxDiskCacheMb * 1024;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getEnableFeed() {
        return enableLike;
    }

    public int getCardBottomMargin() {
        return cardBottomMargin;
    }

    public int getSortModeValue() {
        return sortMode;
    }

    public int getSubTitleSize() {
        return subTitleSize;
    }

    public int getEnableShare() {
        return enableShare;
    }

    public int getPageBottomMargin() {
        return pageBottomMargin;
    }

    public int getPageSideMargin() {
        return pageSideMargin;
    }

    public int getCardTopMargin() {
        return cardTopMargin;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTitleBottomMargin() {
        return smallSize;
    }

    public int getPageTopMargin() {
        return pageTopMargin;
    }

    public int getGridTopMargin() {
        return gridTopMargin;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getBadgeSideMargin() {
        return badgeSideMargin;
    }

    public int getMaxImageCacheBytes() {
        // Megabytes above -1 are multiplied by 1024; the default of 800 gives 819200. A value of
        // -1 or lower gives 524288000. A very large value can overflow int.
        return maxImageCacheMb <= -1 ? 524288000 : maxImageCacheMb * 1024;
    }

    public int getEnableComment() {
        return enableComment;
    }

    public int getIconBottomMargin() {
        return iconBottomMargin;
    }

    public String getAccentColor() {
        // The fallback passed here equals accentColor's initial value.
        return DimensionUtils.colorOrDefault(accentColor, "#f04142");
    }

    public int getPageLimit() {
        return pageLimit;
    }

    public int getRequestTimeout() {
        // Negative timeouts fall back to 1440. Zero and positive values, including 0, pass through
        // unchanged.
        return requestTimeout < 0 ? 1440 : requestTimeout;
    }

    public int getGridSideMargin() {
        return gridSideMargin;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public int getTitleBottomMarginValue() {
        return enableAd;
    }

    public void setSessionKey(String key) {
        sessionKey = key;
    }

    public int getTitleBottomSpacing() {
        return titleBottomMargin;
    }

    public int getEnableNotify() {
        return enableNotify;
    }

    public int getEnableFeedFlag() {
        return enableFeed;
    }

    public String getHighlightColor() {
        return DimensionUtils.colorOrDefault(highlightColor, "#f04142");
    }

    public int getLoadState() {
        return loadState;
    }

    public int getTabTopMargin() {
        return tabTopMargin;
    }

    public int getRefreshState() {
        return cacheDiskLimit;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getVideoPlayMode() {
        return videoPlayMode;
    }

    public int getMaxCacheBytes() {
        // With the field's default of -1 this returns 524288000. A configured 100 returns 102400.
        return maxCacheSizeMb <= -1 ? 524288000 : maxCacheSizeMb * 1024;
    }

    public int getAutoPlayMode() {
        return autoPlayMode;
    }

    public int getBadgeBottomMargin() {
        return badgeBottomMargin;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getPrimaryColor() {
        // The fallback passed here equals primaryColor's initial value.
        return DimensionUtils.colorOrDefault(primaryColor, "#f04142");
    }

    // Stores the raw config and its update time in the background
    public final void saveConfigToCache(final long version, final JSONObject json) {
        // With no raw JSON there is nothing to store, and update_time is not written either.
        if (json == null) {
            return;
        }
        TaskExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            public void run() {
                try {
                    String payload = json.toString();
                    // cfg_data is written before update_time, so a failure between the two leaves
                    // the new data with the old timestamp.
                    AppConfig.getPreferences(AppConfig.this).putString("cfg_data", Base64.encodeToString(payload.getBytes(), 0));
                    AppConfig.getPreferences(AppConfig.this).putLong("update_time", version);
                } catch (Throwable e) {
                }
            }
        });
    }

    public int getTitleSideMargin() {
        return titleSideMargin;
    }

    public double getRatio() {
        return ratio;
    }

    public int getEnableSplash() {
        return enableSplash;
    }

    public int getTabSideMargin() {
        return tabSideMargin;
    }

    public int getEnableDark() {
        return enableDark;
    }

    public int getMaxItems() {
        return maxItems;
    }

    public String getCaptionTextColor() {
        return DimensionUtils.colorOrDefault(captionTextColor, "#999999");
    }

    public String getBodyTextColor() {
        return DimensionUtils.colorOrDefault(bodyTextColor, "#222222");
    }

    public int getEnableDownload() {
        return enableDownload;
    }

    /**
     * Only adCount comes from this section, and only when the section is non-null.
     */
    public final void applyAdSetting(AdSetting setting) {
        if (setting == null) {
            return;
        }
        adCount = setting.getAdCount();
    }

    /**
     * Written only by applyChannelConfig from the icon section. It stays 0 until a channel section
     * with icon settings arrives.
     */
    public int cacheDiskLimit = 0;

    public String getSessionKeyValue() {
        return sessionKey;
    }

    public int getBadgeTopMargin() {
        return badgeTopMargin;
    }

    public int getMaxVideoCacheBytes() {
        // Same conversion as the other cache getters: 800 gives 819200, and -1 or lower gives
        // 524288000.
        return maxVideoCacheMb <= -1 ? 524288000 : maxVideoCacheMb * 1024;
    }

    public int getMaxImageCacheBytesValue() {
        return maxAudioCacheMb <= -1 ? 524288000 : maxAudioCacheMb * 1024;
    }

    public int getRefreshIntervalValue() {
        return pageIndex;
    }

    public String getBorderColor() {
        return DimensionUtils.colorOrDefault(badgeColor, "#FA3E40");
    }

    public String getErrorColor() {
        return DimensionUtils.colorOrDefault(borderColor, "#000000");
    }

    public int getListSideMargin() {
        return listSideMargin;
    }

    public String getShadowColor() {
        // The fallback passed here equals shadowColor's initial value, an eight-digit hex string.
        return DimensionUtils.colorOrDefault(shadowColor, "#0a202225");
    }

    public int getListBottomMargin() {
        return imageWidth;
    }

    public int getTitleSideMarginValue() {
        return bodySize;
    }

    public void setMinLines(int value) {
        pageIndex = value;
    }

    public String getBackgroundColor() {
        // The fallback passed here equals backgroundColor's initial value.
        return DimensionUtils.colorOrDefault(backgroundColor, "#fff2f2");
    }

    public List<String> getRefreshHours() {
        return tags;
    }

    public String getErrorColorAlt() {
        // The fallback passed here equals errorColor's initial value.
        return DimensionUtils.colorOrDefault(errorColor, "#ec494c");
    }

    public int getThumbStyleValue() {
        return thumbStyle;
    }

    public int getRotateFlag() {
        return enableRotate;
    }

    public int getSortOrder() {
        return headerSize;
    }

    public int getCaptionSize() {
        return refreshState;
    }

    public int getIconTopMargin() {
        return iconTopMargin;
    }

    public int getPersonalRecommendValue() {
        return personalRecommend;
    }

    public String getTextOnPrimaryColor() {
        // The fallback passed here equals textOnPrimaryColor's initial value.
        return DimensionUtils.colorOrDefault(textOnPrimaryColor, "#ffffff");
    }

    public int getPageCountValue() {
        return gridBottomMargin;
    }

    public int getIconSize() {
        return iconSize;
    }

    public int getListBottomMarginAlt() {
        return listBottomMargin;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getCacheDiskMb() {
        return cacheMb;
    }

    public int getCacheMb() {
        return listTopMargin;
    }

    public int getAdCount() {
        return sortOrder;
    }

    public int getEnableOffline() {
        return enableOffline;
    }

    public int getCaptionSizeValue() {
        return captionSize;
    }

    public String getSelectedColor() {
        // The fallback passed here equals selectedColor's initial value.
        return DimensionUtils.colorOrDefault(selectedColor, "#f04142");
    }

    public int getAutoPlayModeValue() {
        return viewMode;
    }

    public int getBadgeTopMarginValue() {
        return footerSize;
    }

    public long getRefreshIntervalMs() {
        return refreshIntervalMs;
    }

    public int getEnableDownloadFlag() {
        return enableVideo;
    }

    public String getTitleColor() {
        // The fallback passed here equals titleColor's initial value.
        return DimensionUtils.colorOrDefault(titleColor, "#222222");
    }

    public int getImageQuality() {
        // Either the default 50 or the quality set by applyRemoteConfig from the remote image
        // spec.
        return imageQuality;
    }
}
