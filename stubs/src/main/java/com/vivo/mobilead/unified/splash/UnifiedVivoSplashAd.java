// Stand-in for the vivo ad SDK's splash ad (com.vivo.mobilead); see standin.AdNetwork.VIVO.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import standin.AdNetwork;

public class UnifiedVivoSplashAd {
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final String posId;
    private int price;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.posId = params.getPositionId();
    }

    /** Answers with the splash view: shown once attached to a window, time over after AdNetwork.VIVO.playMillis. */
    public void loadAd() {
        AdNetwork.VIVO.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.VIVO.refuses(posId)) {
                    listener.onAdFailed(new VivoAdError(AdNetwork.VIVO.errorCode, "no ad for " + posId));
                    return;
                }
                price = AdNetwork.VIVO.price(posId);
                View view = AdNetwork.VIVO.creative(activity, posId);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                // Unlike the real vivo splash, which draws a skip control and reports taps on it
                // through onAdSkip, this stub's creative is a plain text view, so onAdSkip is
                // never called and every shown splash ends through onAdTimeOver.
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(final View v) {
                        v.removeOnAttachStateChangeListener(this);
                        listener.onAdShow();
                        AdNetwork.VIVO.post(new Runnable() {
                            @Override
                            public void run() {
                                if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
                                listener.onAdTimeOver();
                            }
                        }, AdNetwork.VIVO.playMillis);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                listener.onAdReady(view);
            }
        });
    }

    public int getPrice() {
        return price;
    }

    public String getPriceLevel() {
        return String.valueOf(price);
    }

    public void sendWinNotification(int price) {
        AdNetwork.VIVO.record("win " + posId + " " + price);
    }

    public void sendLossNotification(int reason, int winPrice) {
        AdNetwork.VIVO.record("loss " + posId + " " + reason + " " + winPrice);
    }
}
