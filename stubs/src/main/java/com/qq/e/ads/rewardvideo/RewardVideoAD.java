// Stand-in for the Tencent GDT SDK's reward video ad (com.qq.e); see standin.AdNetwork.GDT.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.AdNetwork;

public class RewardVideoAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final String posId;
    private final RewardVideoADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private ServerSideVerificationOptions options;
    private long loadedAt;
    private int ecpm;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        AdNetwork.GDT.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.GDT.refuses(posId)) {
                    listener.onError(new AdError(AdNetwork.GDT.errorCode, "no ad for " + posId));
                    return;
                }
                ecpm = AdNetwork.GDT.price(posId);
                extraInfo.put("request_id", AdNetwork.GDT.requestId(posId));
                loadedAt = System.currentTimeMillis();
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean isValid() {
        return loadedAt > 0 && System.currentTimeMillis() - loadedAt < VALID_MILLIS;
    }

    /**
     * Nothing is drawn: after playMillis the reward, completion and close callbacks fire back to
     * back, while the SDK plays the video full screen.
     */
    public void showAD() {
        AdNetwork.GDT.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
            }
        });
        AdNetwork.GDT.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", extraInfo.get("request_id"));
                if (options != null) reward.put("userId", options.userId);
                listener.onReward(reward);
                listener.onVideoComplete();
                listener.onADClose();
            }
        }, AdNetwork.GDT.playMillis);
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

    public String getAdNetWorkName() {
        return "gdt";
    }

    /**
     * Both notifications only pass their arguments to AdNetwork.GDT.record, while the SDK reports
     * the bidding result to the network.
     */
    public void sendWinNotification(Map<String, Object> info) {
        AdNetwork.GDT.record("win " + posId + " " + info);
    }

    public void sendLossNotification(Map<String, Object> info) {
        AdNetwork.GDT.record("loss " + posId + " " + info);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        AdNetwork.GDT.record("loss " + posId + " " + price + " " + reason + " " + adnId);
    }
}
