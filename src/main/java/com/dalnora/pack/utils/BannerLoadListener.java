/*
 * Receives loaded banner ads for AppActivityImpl.loadBanner and holds the activity, context and
 * container that its dislike and interaction listeners read.
 */
package com.dalnora.pack.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.liquid.union.sdk.UnionBannerAd;

import java.util.List;

public class BannerLoadListener implements UnionBannerAd.UnionBannerAdListener {
    public final AppActivityImpl appActivity;

    public final Context context;
    public final ViewGroup group;

    public BannerLoadListener(AppActivityImpl activity, ViewGroup group, Context context) {
        this.appActivity = activity;
        this.group = group;
        this.context = context;
    }

    /**
     * A load error leaves the container exactly as it was.
     */
    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onLoad(List<UnionBannerAd> list) {
        group.setVisibility(View.VISIBLE);
        // Only the first ad in the list is used. Its dislike and interaction listeners are
        // attached before its view is added and render is called.
        UnionBannerAd unionBannerAd = list.get(0);
        
        unionBannerAd.setDislikeCallback(new BannerDislikeCallback(this,unionBannerAd));
        unionBannerAd.setInteractionListener(new BannerInteractionListener(this));
        group.addView(unionBannerAd.getView());

        unionBannerAd.render();
    }
}
