// Stand-in for the Mintegral SDK: the load and play shared by its two reward video handlers (com.mbridge); see com.mbridge.StandIn.
package com.mbridge.msdk.out;

import com.mbridge.StandIn;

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
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.refuses(ids.getUnitId())) {
                    listener.onVideoLoadFail(ids, StandIn.errorCode + " no ad for " + ids.getUnitId());
                    return;
                }
                requestId = StandIn.requestId(ids.getUnitId());
                ready = true;
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    void play() {
        if (!ready) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    listener.onShowFail(ids, "not ready");
                }
            });
            return;
        }
        ready = false;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(ids);
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete(ids);
                listener.onEndcardShow(ids);
                listener.onAdClose(ids, new RewardInfo(true, "reward"));
            }
        }, StandIn.playMillis);
    }
}
