/*
 * Handles a banner's dislike action by offering a reward video that removes the banner. onSelected
 * takes the activity, context and container from the BannerLoadListener that created it and calls
 * showRewardAd with type banner. When that reports a reward, closeBannerAd shows a toast, adds 15
 * ad-free minutes, empties the container and releases the ad.
 */
package com.dalnora.pack.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.liquid.union.sdk.UnionBannerAd;

import bridge.TipManager;

public class BannerDislikeCallback implements UnionBannerAd.DislikeCallback {
    public final BannerLoadListener bannerListener;
    public final UnionBannerAd bannerAd;

    public BannerDislikeCallback(BannerLoadListener listener, UnionBannerAd unionBannerAd) {
        this.bannerListener = listener;
        this.bannerAd = unionBannerAd;
    }

    @Override
    public void onSelected(int position, String str, boolean z) {
        AppActivityImpl activity = this.bannerListener.appActivity;
        Context context = this.bannerListener.context;
        ViewGroup group = this.bannerListener.group;

        // Whichever option is chosen, the banner stays until a reward succeeds, because this
        // lambda runs only when the reward post returns code 1.
        activity.showRewardAd(context,"banner", result-> closeBannerAd(group,bannerAd,result));
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onCancel() {
    }

    /**
     * The ad-free time is extended before the view is cleared, so canShowBanner stays false for
     * the next loadBanner call and the banner is not loaded again.
     */
    public static void closeBannerAd(ViewGroup group,UnionBannerAd ad,String result) {
        TipManager.getInstance().getTips().showCenterToast( "恭喜获得15分钟免底部广告特权");
        // 增加免广时长，分钟单位
        RedPacketUtils.addAdFreeMinutes("15");
        // 隐藏banner广告
        group.removeAllViews();
        group.setVisibility(View.GONE);
        ad.release();
    }
}
