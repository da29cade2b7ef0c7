/*
 * Counts ticks of an open full-screen ad, one per second as GdtFullScreenListener starts it,
 * adding each to the listener's downTime, which its close handler compares with the reward
 * threshold; finishing does nothing.
 */
package ad.gdt;

import android.os.CountDownTimer;

import com.liquid.adx.sdk.tracker.report.util.BLogger;

public class GdtCountdownTimer extends CountDownTimer {
    public final GdtFullScreenListener outer;

    public GdtCountdownTimer(GdtFullScreenListener outer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.outer = outer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        ++outer.downTime;
        BLogger.d("UAD_LOG", "downTime=" + outer.downTime);
    }

    @Override
    public void onFinish() {

    }
}
