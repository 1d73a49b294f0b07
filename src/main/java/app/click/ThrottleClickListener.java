/*
 * Base listener that calls onThrottleClick only when the minimum interval, one second by default,
 * has passed since the last accepted click, and logs each rejected click instead.
 */
package app.click;

import android.view.View;

import trace.TraceLog;

public abstract class ThrottleClickListener implements View.OnClickListener {

    public abstract void onThrottleClick(View v);

    // interval in nanoseconds
    private long    mClickMinInterval = (int)1E9;
    private long    mLastSystemMilli  = (long)0;
    
    public ThrottleClickListener() {}

    /**
     * The value is clamped to 0..10000 ms and stored in nanoseconds, so 500 becomes 500,000,000
     * and 0 lets every click through.
     */
    public ThrottleClickListener(int milliseconds) {
        if (milliseconds < 0) {
            milliseconds = 0;
        } else if (milliseconds > 10 * 1000) {
            milliseconds = 10 * 1000;
        }
        mClickMinInterval = milliseconds * 1000_000L;
    }

    private long nowNanos() {
        return System.nanoTime();
    }

    private boolean isIntervalElapsed() {
        return nowNanos() - mLastSystemMilli >= mClickMinInterval;
    }
    
    @Override
    public void onClick(View v) {
        if (! isIntervalElapsed()) {
            TraceLog.log("[%s] : cannot triggerNextEvent", "ThrottleClickEvent");
            return;
        }
        // The stamp is taken before the callback, so time spent in onThrottleClick counts toward
        // the next interval.
        mLastSystemMilli = nowNanos();
        onThrottleClick(v);
    }
}
