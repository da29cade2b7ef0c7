/*
 * Main-thread countdown. After the given number of seconds it calls the listener's onReplay for
 * type 1 or onSkip for type 2, and nothing for any other type. pause subtracts the elapsed uptime
 * from the remaining time and removes the pending callback; resume posts it again for what is
 * left. start cancels any earlier countdown first, and release also drops the listener.
 */
package com.bytedance.sdk.dp.proguard.drawad;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The countdown after an ad video ends: when it runs out, type 1 replays the ad and type 2 moves
 * on to the next item. It can be paused and resumed with the rest of its time kept.
 */
public class ProgressTimer {

    public interface TickListener {
        void onReplay();

        void onSkip();
    }

    /**
     * Bound to the main looper, so timeUp and the listener calls run on the main thread whichever
     * thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TickListener listener;
    private int type;
    /**
     * Milliseconds still to wait. It is set by start and reduced only in pause.
     */
    private long remaining;
    /**
     * Uptime at the last start or resume; pause measures elapsed time from it.
     */
    private long startedAt;
    private boolean running;
    private boolean paused;

    private final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            // Cleared before the listener runs, so a start() called from inside the listener keeps
            // its own running flag.
            running = false;
            if (listener == null) {
                return;
            }
            if (type == 1) {
                listener.onReplay();
            } else if (type == 2) {
                listener.onSkip();
            }
        }
    };

    public void start(TickListener listener, int type, int seconds) {
        cancel();
        this.listener = listener;
        this.type = type;
        // e.g. 5 seconds become 5000 ms.
        this.remaining = seconds * 1000L;
        running = true;
        // uptimeMillis is the clock Handler.postDelayed uses, so deep sleep is not counted here
        // either.
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(timeUp, remaining);
    }

    public void pause() {
        if (running && !paused) {
            handler.removeCallbacks(timeUp);
            // A 5000 ms countdown paused after 1800 ms leaves 3200 ms. The result can go below 0
            // if timeUp was due but had not run yet.
            remaining -= SystemClock.uptimeMillis() - startedAt;
            paused = true;
        }
    }

    public void resume() {
        if (running && paused) {
            paused = false;
            startedAt = SystemClock.uptimeMillis();
            // Clamped at 0, so an overdue countdown fires at once.
            handler.postDelayed(timeUp, Math.max(0, remaining));
        }
    }

    public void cancel() {
        handler.removeCallbacks(timeUp);
        // paused is cleared too, so resume does nothing until the next start.
        running = false;
        paused = false;
    }

    public void release() {
        cancel();
        listener = null;
    }

    public boolean isRunning() {
        return running;
    }
}
