/*
 * Ticks once a second for Integer.MAX_VALUE milliseconds, about 24.8 days, until the listener
 * cancels it, and on each tick bumps that listener's elapsedSeconds and logs the count.
 */
package ad.gdt;

import android.os.CountDownTimer;

import com.liquid.adx.sdk.tracker.report.util.BLogger;

public class InterstitialCountdownTimer extends CountDownTimer {
    private final FullScreenAdListener outer;

    public InterstitialCountdownTimer(FullScreenAdListener outer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.outer = outer;
    }

    @Override
    public void onTick(long l) {
        FullScreenAdListener.incrementElapsedSeconds(outer);
        BLogger.d("UAD_LOG","downTime="+ FullScreenAdListener.getElapsedSeconds(outer));
    }

    @Override
    public void onFinish() {

    }
}
