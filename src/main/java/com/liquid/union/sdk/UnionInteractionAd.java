/*
 * Contract for one union interstitial ad. Besides the usual render, resume and release calls,
 * AdInfo, listener and waterfall values, it exposes the network SDK object behind it.
 */
package com.liquid.union.sdk;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.List;

import ad.drawvideo.AdInfo;

public interface UnionInteractionAd {
    /**
     * The UnifiedInterstitialAD and ExpressInterstitialAd objects have both a getter and a setter.
     */
    UnifiedInterstitialAD getUnifiedInterstitialAD();

    void setUnifiedInterstitialAD(UnifiedInterstitialAD ad);

    ExpressInterstitialAd getBdExpressInterstitialAd();

    void setBdExpressInterstitialAd(ExpressInterstitialAd ad);

    String getCacheTime();

    String getCpm();

    String getTitle();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setInteractionListener(InteractionListener listener);

    /**
     * Returns an int type for the ad.
     */
    int getType();

    InteractionListener getInteractionListener();

    /**
     * KsInterstitialAd and TTFullScreenVideoAd have getters only.
     */
    KsInterstitialAd getKsInterstitialAd();

    String getSource();

    TTFullScreenVideoAd getTTFullScreenVideoAd();

    String source();

    void setAdInfo(AdInfo adInfo);

    AdInfo getAdInfo();

    interface InteractionListener {
        void onAdShow(View view);

        void onAdClick(View view);

        void onAdClose();

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface UnionInteractionAdListener {
        void onError(int code, String message);

        /**
         * A load may return several ads.
         */
        void onLoad(List<UnionInteractionAd> list);
    }
}
