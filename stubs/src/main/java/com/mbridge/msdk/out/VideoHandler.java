// Stand-in for the Mintegral SDK: the load and play shared by its two reward video handlers (com.mbridge); see standin.AdNetwork.MTG.
package com.mbridge.msdk.out;

import standin.AdNetwork;

abstract class VideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private String requestId;
    boolean ready;

    VideoHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void setRewardPlus(boolean rewardPlus) {
    }

    public String getRequestId() {
        return requestId;
    }

    void fetch() {
        AdNetwork.MTG.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.MTG.refuses(ids.getUnitId())) {
                    listener.onVideoLoadFail(ids, AdNetwork.MTG.errorCode + " no ad for " + ids.getUnitId());
                    return;
                }
                requestId = AdNetwork.MTG.requestId(ids.getUnitId());
                ready = true;
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    void play() {
        if (!ready) {
            AdNetwork.MTG.post(new Runnable() {
                @Override
                public void run() {
                    listener.onShowFail(ids, "not ready");
                }
            });
            return;
        }
        ready = false;
        AdNetwork.MTG.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(ids);
            }
        });
        // No video is shown: after playMillis the closing callbacks fire and always report a
        // completed view, whereas the SDK plays the ad and reports whether it was watched through.
        AdNetwork.MTG.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete(ids);
                listener.onEndcardShow(ids);
                listener.onAdClose(ids, new RewardInfo(true, "reward"));
            }
        }, AdNetwork.MTG.playMillis);
    }
}
