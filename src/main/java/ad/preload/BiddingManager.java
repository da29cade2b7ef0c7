/*
 * Keeps one shared instance whose countdown runs on the main-thread handler. startRequest
 * schedules the countdown Runnable, which reads the callback only when it fires. A later
 * startRequest or cancelTimeout removes any pending run. loadBidding turns one bidding entry into
 * an AdTypeInfo, marks the slot as bidding and hands it to the reward dispatcher.
 */
package ad.preload;

import android.os.Handler;
import android.os.Looper;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.adx.sdk.entity.AdTypeInfo;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionRewardVideoAd;

/**
 * Runs one bidding request per bidding entry (wf_switch "2"), and the countdown that a shown
 * reward request starts: when it ends, the bidding slot may bid again.
 */
public class BiddingManager {
    private static final BiddingManager INSTANCE = new BiddingManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BiddingTimeoutCallback timeoutCallback;
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // Reading the field once into a local means the null check and the call see the same
            // callback.
            BiddingTimeoutCallback callback = timeoutCallback;
            if (callback != null) callback.onCountdownEnd();
        }
    };

    public static BiddingManager getInstance() {
        return INSTANCE;
    }

    public void setTimeoutCallback(BiddingTimeoutCallback callback) {
        timeoutCallback = callback;
    }

    /**
     * Starts (or restarts) the countdown of the bidding request control, in seconds.
     */
    public void startRequest() {
        // brt is in seconds: a value of 30 posts the run 30000 ms later.
        int seconds = AdTool.getAdTool().getAdxManager().getBiddingRequestControl().getBrt();
        // Removing first keeps at most one countdown pending, so a second start restarts the
        // countdown rather than adding another.
        handler.removeCallbacks(countdown);
        // With no callback, or a brt of 0 or less, nothing is scheduled, and any earlier countdown
        // stays removed.
        if (timeoutCallback != null && seconds > 0) {
            handler.postDelayed(countdown, seconds * 1000L);
        }
    }

    public void cancelTimeout() {
        handler.removeCallbacks(countdown);
    }

    public void loadBidding(UnionAdSlot slot, AdSetting.Data.As.Wf.Bso bso,
                            UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,
                            UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener, boolean preload) {
        AdTypeInfo info = new AdTypeInfo();
        info.setSource(bso.getId());
        info.setUnitId(bso.getSi());
        info.setPlacementId(bso.getPi());
        info.setValid_time(bso.getVt());
        // The slot itself is changed, so the dispatcher's prepare keeps this valid time unless the
        // info carries a positive one.
        slot.setWf_switch("2");
        slot.setValid_time(bso.getVt());
        // The request always takes the reward path, with no loader behind it.
        VideoWaterfallDispatcher.forwardReward(slot, info, rewardListener, null, preload);
    }

    public interface BiddingTimeoutCallback {
        void onCountdownEnd();
    }
}
