// Stand-in for the Baidu Mobads SDK's splash ad (com.baidu.mobads); see com.baidu.mobads.StandIn.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.StandIn;

public class SplashAd {
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private int ecpm;

    public SplashAd(Context context, String adPlaceId, RequestParameters params, SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.refuses(adPlaceId)) {
                    listener.onAdFailed(StandIn.errorCode + " no ad for " + adPlaceId);
                    return;
                }
                ecpm = StandIn.price(adPlaceId);
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    /** Shows the loaded splash in the container: present now, dismissed after StandIn.playMillis. */
    public void show(final ViewGroup container) {
        final View view = StandIn.creative(container.getContext(), adPlaceId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                container.removeView(view);
                listener.onAdDismissed();
            }
        }, StandIn.playMillis);
    }

    public String getECPMLevel() {
        return String.valueOf(ecpm);
    }

    public void biddingSuccess(String secondPrice) {
        StandIn.record("win " + adPlaceId + " " + secondPrice);
    }

    public void biddingFail(String reason) {
        StandIn.record("loss " + adPlaceId + " " + reason);
    }
}
