// Stand-in for the Tencent GDT SDK's interstitial and full-screen video ad (com.qq.e); see standin.AdNetwork.GDT.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.AdNetwork;

public class UnifiedInterstitialAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private long loadedAt;
    private int ecpm;
    private boolean showing;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored in this stub, while the SDK applies these options to video playback.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    private void load() {
        AdNetwork.GDT.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.GDT.refuses(posId)) {
                    listener.onNoAD(new AdError(AdNetwork.GDT.errorCode, "no ad for " + posId));
                    return;
                }
                ecpm = AdNetwork.GDT.price(posId);
                extraInfo.put("request_id", AdNetwork.GDT.requestId(posId));
                loadedAt = System.currentTimeMillis();
                listener.onADReceive();
                listener.onVideoCached();
                listener.onRenderSuccess();
            }
        });
    }

    public boolean isValid() {
        return loadedAt > 0 && System.currentTimeMillis() - loadedAt < VALID_MILLIS;
    }

    public void show() {
        play();
    }

    public void showAsPopupWindow() {
        play();
    }

    public void showFullScreenAD(Activity activity) {
        play();
    }

    private void play() {
        showing = true;
        AdNetwork.GDT.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
            }
        });
        AdNetwork.GDT.post(new Runnable() {
            @Override
            public void run() {
                close();
            }
        }, AdNetwork.GDT.playMillis);
    }

    public void close() {
        if (showing) {
            showing = false;
            listener.onADClosed();
        }
    }

    public void destroy() {
        loadedAt = 0;
    }

    /**
     * Always the video pattern, whatever was loaded, while the SDK reports the loaded ad's
     * pattern.
     */
    public int getAdPatternType() {
        return AdPatternType.NATIVE_VIDEO;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return String.valueOf(ecpm);
    }

    /**
     * This and the loss notice only hand the result to AdNetwork.GDT.record, while the SDK reports
     * bidding results to the network.
     */
    public void sendWinNotification(int price) {
        AdNetwork.GDT.record("win " + posId + " " + price);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        AdNetwork.GDT.record("loss " + posId + " " + price + " " + reason + " " + adnId);
    }
}
