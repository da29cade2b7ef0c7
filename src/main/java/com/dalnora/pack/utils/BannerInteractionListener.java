/*
 * When a new banner is shown, trims the container held by the BannerLoadListener down to a single
 * ad view.
 */
package com.dalnora.pack.utils;

import android.view.View;

import com.liquid.union.sdk.UnionBannerAd;

public class BannerInteractionListener implements UnionBannerAd.InteractionListener {
    public final BannerLoadListener bannerListener;

    public BannerInteractionListener(BannerLoadListener listener) {
        this.bannerListener = listener;
    }

    @Override
    public void onAdShow(View view) {
        // onLoad adds each new banner view without removing the old one, so index 0, the older
        // view, is removed here; for example, children [old, new] become [new].
        if (bannerListener.group.getChildCount() > 1) {
            bannerListener.group.removeViewAt(0);
        }
    }

    @Override
    public void onAdClick(View view) {
    }
}
