/*
 * Starts one waterfall splash request. It clones the slot, takes the So entry at index from
 * wfSoList, and calls the manager's loadSplashFromSo with a CacheSplashListener bound to this task
 * and the clone. Tasks of one batch share completedCount, listener and totalCount, which the
 * listener reads back through these fields.
 */
package ad.preload;

import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionSplashAd;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CacheSplashTask implements Runnable {
    public final WaterfallAdManager manager;
    public final UnionAdSlot slot;
    public final List wfSoList;
    public final int index;
    public final AtomicInteger completedCount;
    public final UnionSplashAd.UnionSplashAdListener listener;
    public final int totalCount;
    public final long timeout;

    public CacheSplashTask(WaterfallAdManager manager, UnionAdSlot slot, List wfSoList, int index, AtomicInteger completedCount, UnionSplashAd.UnionSplashAdListener listener, int totalCount, long timeout) {
        this.manager = manager;
        this.slot = slot;
        this.wfSoList = wfSoList;
        this.index = index;
        this.completedCount = completedCount;
        this.listener = listener;
        this.totalCount = totalCount;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        try {
            // A fresh copy per request keeps parallel loads from sharing one slot object. The
            // listener is given this same copy.
            UnionAdSlot tmpSlot = slot.clone();
            // An exception here, such as a bad cast or index, is dropped. No listener is made, so
            // this entry adds nothing to completedCount.
            manager.loadSplashFromSo(tmpSlot, (AdSetting.Data.As.Wf.So) wfSoList.get(index), new CacheSplashListener(this, tmpSlot), timeout);
        } catch (Exception ignore) {
        }
    }
}
