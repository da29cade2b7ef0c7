// Stand-in for the Kuaishou ad SDK's ad loader (com.kwad.sdk); see standin.AdNetwork.KS.
package com.kwad.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AdNetwork;

/**
 * Unlike the Kuaishou SDK, which requests ads from its server, every load here only posts a task
 * to AdNetwork.KS, whose refusal list picks an error or a success; no ad content is fetched.
 */
public class KsLoadManager {
    KsLoadManager(Context context) {
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    /** The refusal message for a refused position id, else null. */
    private static String refusal(KsScene scene) {
        String posId = String.valueOf(scene.getPosId());
        return AdNetwork.KS.refuses(posId) ? "no ad for " + posId : null;
    }

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        AdNetwork.KS.post(new Runnable() {
            @Override
            public void run() {
                String refused = refusal(scene);
                if (refused != null) {
                    listener.onError(AdNetwork.KS.errorCode, refused);
                    return;
                }
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                    ads.add(new KsFeedAd(String.valueOf(scene.getPosId())));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        AdNetwork.KS.post(new Runnable() {
            @Override
            public void run() {
                String refused = refusal(scene);
                if (refused != null) {
                    listener.onError(AdNetwork.KS.errorCode, refused);
                    return;
                }
                List<KsDrawAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                    ads.add(new KsDrawAd(String.valueOf(scene.getPosId())));
                }
                listener.onDrawAdLoad(ads);
            }
        });
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        AdNetwork.KS.post(new Runnable() {
            @Override
            public void run() {
                String refused = refusal(scene);
                if (refused != null) {
                    listener.onError(AdNetwork.KS.errorCode, refused);
                    return;
                }
                listener.onRequestResult(1);
                listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd(String.valueOf(scene.getPosId()))));
            }
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        AdNetwork.KS.post(new Runnable() {
            @Override
            public void run() {
                String refused = refusal(scene);
                if (refused != null) {
                    listener.onError(AdNetwork.KS.errorCode, refused);
                    return;
                }
                List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd(String.valueOf(scene.getPosId())));
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        AdNetwork.KS.post(new Runnable() {
            @Override
            public void run() {
                String refused = refusal(scene);
                if (refused != null) {
                    listener.onError(AdNetwork.KS.errorCode, refused);
                    return;
                }
                List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd(String.valueOf(scene.getPosId())));
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        AdNetwork.KS.post(new Runnable() {
            @Override
            public void run() {
                String refused = refusal(scene);
                if (refused != null) {
                    listener.onError(AdNetwork.KS.errorCode, refused);
                    return;
                }
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd(String.valueOf(scene.getPosId())));
            }
        });
    }
}
