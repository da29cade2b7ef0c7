/*
 * Ranks ads of any union ad type by price: cpm reads the getCpm text from whichever union ad
 * interface the object implements, parse turns it into a double, and compare puts the higher value
 * first.
 */
package com.liquid.union.sdk.utils;

import com.liquid.union.sdk.UnionBannerAd;
import com.liquid.union.sdk.UnionDrawVideoAd;
import com.liquid.union.sdk.UnionFeedAd;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionInteractionAd;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.UnionSplashAd;

import java.util.Comparator;

/**
 * Orders a cache list of any union ad type best first: highest cpm at index 0.
 */
public class ComparatorSort implements Comparator<Object> {
    @Override
    public int compare(Object a, Object b) {
        // Arguments are swapped for descending order: with a at 2.5 and b at 1.0,
        // Double.compare(1.0, 2.5) is -1, so a sorts ahead of b.
        return Double.compare(cpm(b), cpm(a));
    }

    public static double cpm(Object ad) {
        String cpm = null;
        if (ad instanceof UnionRewardVideoAd) cpm = ((UnionRewardVideoAd) ad).getCpm();
        else if (ad instanceof UnionSplashAd) cpm = ((UnionSplashAd) ad).getCpm();
        else if (ad instanceof UnionInteractionAd) cpm = ((UnionInteractionAd) ad).getCpm();
        else if (ad instanceof UnionBannerAd) cpm = ((UnionBannerAd) ad).getCpm();
        else if (ad instanceof UnionFeedAd) cpm = ((UnionFeedAd) ad).getCpm();
        else if (ad instanceof UnionDrawVideoAd) cpm = ((UnionDrawVideoAd) ad).getCpm();
        else if (ad instanceof UnionFullScreenVideoAd) cpm = ((UnionFullScreenVideoAd) ad).getCpm();
        // An object of none of these types, or null, leaves cpm null and ranks as 0.
        return parse(cpm);
    }

    public static double parse(String value) {
        try {
            // Null and non-numeric text such as "n/a" both give 0, so unpriced ads tie with each
            // other and sort after any positive cpm.
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
