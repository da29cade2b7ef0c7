package ad.drawvideo;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;

/**
 * A GDT reward listener that carries the wrapper ("gdt") its callbacks fill and report through.
 */
public abstract class RewardVideoListener2 implements RewardVideoADListener {
    public final UnionRewardVideoAdWrapper adSource = new UnionRewardVideoAdWrapper(null, "gdt");
    public boolean clickReported;

    public UnionRewardVideoAdWrapper getAdSource() {
        return adSource;
    }
}
