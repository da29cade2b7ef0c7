/*
 * Contract for a loaded splash ad that can wrap one of several network splash objects, each
 * exposed through its own getter, next to the shared price fields. render places it in a
 * container, after which show, click, skip and time-over events go to the InteractionListener.
 * UnionSplashAdListener receives the load result or error, a timeout, and the zoom-out callbacks.
 */
package com.liquid.union.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import ad.drawvideo.AdInfo;

public interface UnionSplashAd {
    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    String getCacheTime();

    /**
     * Kept as text; ComparatorSort parses it and ranks a null or non-numeric value as 0.
     */
    String getCpm();

    String getWfSort();

    String source();

    /**
     * Shows the ad in the container; false when it cannot be shown.
     */
    boolean render(ViewGroup container);

    void setInteractionListener(InteractionListener listener);

    InteractionListener getInteractionListener();

    SplashAD getSplashAD();

    void setSplashAd(SplashAD ad);

    UnifiedVivoSplashAd getVivoSplashAd();

    void setVivoSplashAd(UnifiedVivoSplashAd ad);

    void setVivoSplashAdView(View view);

    CSJSplashAd getTTSplashAd();

    KsSplashScreenAd getKsSplashAd();

    SplashAd getBdSplashAd();

    interface InteractionListener {
        void onAdShow(View view);

        void onAdClick(View view);

        void onAdSkip();

        void onAdTimeOver();
    }

    interface UnionSplashAdListener {
        void onError(int code, String message);

        void onLoad(UnionSplashAd ad);

        void onTimeout();

        void onZoomOut();

        boolean isSupportZoomOut();
    }
}
