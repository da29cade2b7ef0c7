/*
 * Static accessors for the app's fixed service ids and keys and for the agreement page addresses.
 * The three page getters read RemoteConfig's fields at call time, so they return whatever the
 * config holds at that moment. The id and key getters return constants.
 */
package com.dalnora.pack.utils;

import app.config.RemoteConfig;

/**
 * The app's ids with outside services and the agreement pages. The pages are RemoteConfig's,
 * which the server's url_conf updates after login.
 */
public class AgreementUrls {

    public static String getUserAgreementUrl() {
        return RemoteConfig.userUrl;
    }

    /**
     * Alias of getUserAgreementUrl. Both read the same field.
     */
    public static String getAgreementUrl() {
        return getUserAgreementUrl();
    }

    public static String getPrivacyPolicyUrl() {
        return RemoteConfig.privacyUrl;
    }

    /**
     * Alias of getPrivacyPolicyUrl.
     */
    public static String getPrivacyUrl() {
        return getPrivacyPolicyUrl();
    }

    public static String getCancelAccountUrl() {
        return RemoteConfig.logoutUrl;
    }

    /**
     * These ids and keys are literals, so changing one means changing the code, unlike the pages
     * above, which follow RemoteConfig.
     */
    public static String getAppId() {
        return "djmfxs";
    }

    public static String getAppKey() {
        return "djmfxs_app_key";
    }

    public static String getSecretKey() {
        return "djmfxs_secret";
    }

    public static String getBuglyAppId() {
        return "djmfxs_bugly";
    }

    public static String getTalkingDataAppId() {
        return "djmfxs_talkingdata";
    }

    public static String getMeiqiaAppKey() {
        return "djmfxs_meiqia";
    }

    public static String getWxAppId() {
        return "wx5d2f0a1c9b3e7d41";
    }

    public static String getGdtAppId() {
        return "1200000001";
    }

    public static String getTtAppId() {
        return "5000001";
    }

    public static String getKsAppId() {
        return "500000001";
    }
}
