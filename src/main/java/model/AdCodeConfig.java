/*
 * Holds the values for initialisation (partner, secure key, app ID, site ID) and a set of code ID
 * strings for feed, draw, grid, card and staggered-grid placements. Every field is public, mutable
 * and null until assigned, and nothing here checks them.
 */
package model;

public class AdCodeConfig {
    /**
     * These four values are the initialisation group; toString prints them first with an mInit
     * prefix.
     */
    public String partner;
    public String secureKey;
    public String appId;
    public String siteId;
    /**
     * The code ID fields below are plain strings, and nothing here requires any of them to be set.
     */
    public String feedCodeId;
    public String feedRelatedCodeId;
    public String feedTextFirstCodeId;
    public String feedTextSecondCodeId;
    public String feedVideoFirstCodeId;
    public String feedVideoSecondCodeId;
    public String feedDrawCodeId;
    public String feedDrawNativeCodeId;
    public String smallDrawCodeId;
    public String smallDrawNativeCodeId;
    public String smallDrawInterstitialCodeId;
    public String smallDrawNoteCodeId;
    public String smallGridCodeId;
    public String smallGridDrawCodeId;
    public String smallGridDrawNativeCodeId;
    public String smallCardCodeId;
    public String smallCardDrawCodeId;
    public String smallCardDrawNativeCodeId;
    public String smallStaggeredGridCodeId;
    public String smallStaggeredGridDrawCodeId;
    public String smallStaggeredGridDrawNativeCodeId;


    @Override
    public String toString() {
        // The label and keys differ from the class and field names: the label reads DynamicModel
        // and each key takes an m prefix, so logs won't match a field-name search. Every field is
        // printed, secureKey included. A null field prints as the text null inside quotes; for
        // example, a null partner gives mInitPartner='null'.
        return "DynamicModel{" +
                "mInitPartner='" + partner + '\'' +
                ", mInitSecureKey='" + secureKey + '\'' +
                ", mInitAppId='" + appId + '\'' +
                ", mInitSiteId='" + siteId + '\'' +

                ", mFeedCodeId='" + feedCodeId + '\'' +
                ", mFeedRelatedCodeId='" + feedRelatedCodeId + '\'' +
                ", mFeedTextFirstCodeId='" + feedTextFirstCodeId + '\'' +
                ", mFeedTextSecondCodeId='" + feedTextSecondCodeId + '\'' +
                ", mFeedVideoFirstCodeId='" + feedVideoFirstCodeId + '\'' +
                ", mFeedVideoSecondCodeId='" + feedVideoSecondCodeId + '\'' +

                ", mFeedDrawCodeId='" + feedDrawCodeId + '\'' +
                ", mFeedDrawNativeCodeId='" + feedDrawNativeCodeId + '\'' +
                ", mSmallDrawCodeId='" + smallDrawCodeId + '\'' +
                ", mSmallDrawNativeCodeId='" + smallDrawNativeCodeId + '\'' +
                ", mSmallDrawInterstitialCodeId='" + smallDrawInterstitialCodeId + '\'' +
                ", mSmallDrawNoteCodeId='" + smallDrawNoteCodeId + '\'' +

                ", mSmallGridCodeId='" + smallGridCodeId + '\'' +
                ", mSmallGridDrawCodeId='" + smallGridDrawCodeId + '\'' +
                ", mSmallGridDrawNativeCodeId='" + smallGridDrawNativeCodeId + '\'' +
                ", mSmallCardCodeId='" + smallCardCodeId + '\'' +
                ", mSmallCardDrawCodeId='" + smallCardDrawCodeId + '\'' +
                ", mSmallCardDrawNativeCodeId='" + smallCardDrawNativeCodeId + '\'' +

                ", mSmallStaggeredGridCodeId='" + smallStaggeredGridCodeId + '\'' +
                ", mSmallStaggeredGridDrawCodeId='" + smallStaggeredGridDrawCodeId + '\'' +
                ", mSmallStaggeredGridDrawNativeCodeId='" + smallStaggeredGridDrawNativeCodeId + '\'' +
                '}';
    }
}
