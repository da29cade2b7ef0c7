package com.liquid.union.sdk.utils;

import android.app.Activity;

import common.AppRuntime;

/**
 * The activity in front, as the app tracks it (common.AppRuntime).
 */
public class UnionActivityUtils {
    private static final UnionActivityUtils INSTANCE = new UnionActivityUtils();

    public static UnionActivityUtils getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return AppRuntime.getInstance().getCurrentActivity();
    }
}
