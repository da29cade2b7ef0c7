// Stand-in for the PDD (amiibo) ad SDK's reward video loader, under the package the app names; see com.xunmeng.amiibo.StandIn.
package loader;

import android.app.Activity;

import com.xunmeng.amiibo.CloseType;
import com.xunmeng.amiibo.StandIn;

import pdd.AdRequestParams;

public class AdLoader {
    private final String unitId;
    private final AdVideoListener listener;
    private boolean loaded;
    private boolean released;

    public AdLoader(AdRequestParams params, int mode, AdVideoListener listener) {
        this.unitId = params.getUnitId();
        this.listener = listener;
    }

    public void load(final AdLoadCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.refuses(unitId)) {
                    callback.onError(new Exception(StandIn.errorCode + " no ad for " + unitId));
                    return;
                }
                loaded = true;
                Integer ecpm = StandIn.prices.get(unitId);
                if (ecpm != null) {
                    callback.onBiddingSuccess(ecpm);
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    /** Plays the loaded video; nothing is shown once released or before a load. */
    public void show(Activity activity) {
        if (!loaded || released) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdError();
                }
            });
            return;
        }
        loaded = false;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVerify();
                listener.onVideoPlayComplete();
                listener.onVideoClose();
                listener.onADClose(CloseType.COMPLETE);
            }
        }, StandIn.playMillis);
    }

    public void setWinPrice(int price) {
        StandIn.record("win " + unitId + " " + price);
    }

    public void release() {
        released = true;
    }
}
