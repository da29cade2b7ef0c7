// Stand-in for the PDD (amiibo) ad SDK's reward video loader, under the package the app names; see standin.AdNetwork.PDD.
package loader;

import android.app.Activity;

import com.xunmeng.amiibo.CloseType;

import pdd.AdRequestParams;

import standin.AdNetwork;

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
        AdNetwork.PDD.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.PDD.refuses(unitId)) {
                    callback.onError(new Exception(AdNetwork.PDD.errorCode + " no ad for " + unitId));
                    return;
                }
                loaded = true;
                Integer ecpm = AdNetwork.PDD.prices.get(unitId);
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
            AdNetwork.PDD.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdError();
                }
            });
            return;
        }
        loaded = false;
        AdNetwork.PDD.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
            }
        });
        // Every shown video plays to its end in this stub, so onADClick and onSkippedVideo are
        // never called, whereas the real SDK reports the user's taps and skips through them.
        AdNetwork.PDD.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVerify();
                listener.onVideoPlayComplete();
                listener.onVideoClose();
                listener.onADClose(CloseType.COMPLETE);
            }
        }, AdNetwork.PDD.playMillis);
    }

    public void setWinPrice(int price) {
        AdNetwork.PDD.record("win " + unitId + " " + price);
    }

    public void release() {
        released = true;
    }
}
