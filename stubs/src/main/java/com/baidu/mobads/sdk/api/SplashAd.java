// Stand-in for the Baidu Mobads SDK's splash ad (com.baidu.mobads); see standin.AdNetwork.BAIDU.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.AdNetwork;

public class SplashAd {
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private int ecpm;

    public SplashAd(Context context, String adPlaceId, RequestParameters params, SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        AdNetwork.BAIDU.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.BAIDU.refuses(adPlaceId)) {
                    listener.onAdFailed(AdNetwork.BAIDU.errorCode + " no ad for " + adPlaceId);
                    return;
                }
                ecpm = AdNetwork.BAIDU.price(adPlaceId);
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    /** Shows the loaded splash in the container: present now, dismissed after AdNetwork.BAIDU.playMillis. */
    public void show(final ViewGroup container) {
        // The view is AdNetwork.BAIDU's creative for the place, not a served ad, and it is removed
        // after playMillis whatever the user does.
        final View view = AdNetwork.BAIDU.creative(container.getContext(), adPlaceId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdNetwork.BAIDU.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
            }
        });
        AdNetwork.BAIDU.post(new Runnable() {
            @Override
            public void run() {
                container.removeView(view);
                listener.onAdDismissed();
            }
        }, AdNetwork.BAIDU.playMillis);
    }

    public String getECPMLevel() {
        return String.valueOf(ecpm);
    }

    public void biddingSuccess(String secondPrice) {
        AdNetwork.BAIDU.record("win " + adPlaceId + " " + secondPrice);
    }

    public void biddingFail(String reason) {
        AdNetwork.BAIDU.record("loss " + adPlaceId + " " + reason);
    }
}
