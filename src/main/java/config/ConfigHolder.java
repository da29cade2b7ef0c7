package config;

/**
 * The draw player's ad code ids (draw ads and native draw ads) that the content parts open it
 * with.
 */
public class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();
    public String pageId = "";
    public String pageType = "";

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageType() {
        return pageType;
    }
}
