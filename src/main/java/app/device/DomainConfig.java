package app.device;

/**
 * The host of the SDK config service, set by SdkManager from its config's base url.
 */
public class DomainConfig {
    public static String domain;
}
