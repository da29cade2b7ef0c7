package com.liquid.union.sdk.utils;

/**
 * Counts the reward impressions whose screen got the reward tips.
 */
public class ViewUtils {
    public static int rewardViewTips;

    public static void addRewardViewTips() {
        rewardViewTips++;
    }
}
