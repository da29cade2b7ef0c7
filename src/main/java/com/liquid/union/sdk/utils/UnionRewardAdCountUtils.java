/*
 * Each call adds one to a counter in the private "liquid_union" preferences file.
 */
package com.liquid.union.sdk.utils;

import android.content.Context;

import com.liquid.union.sdk.AdUnionTool;

/**
 * Counts the reward ads shown, kept across launches.
 */
public class UnionRewardAdCountUtils {
    public static void addRewardAdCount() {
        Context context = AdUnionTool.getAdTool().getContext();
        // Skipped silently while the tool has no context.
        if (context == null) return;
        android.content.SharedPreferences sp = context.getSharedPreferences("liquid_union", Context.MODE_PRIVATE);
        // apply updates the in-memory value at once and writes to disk in the background.
        sp.edit().putInt("reward_ad_count", sp.getInt("reward_ad_count", 0) + 1).apply();
    }
}
