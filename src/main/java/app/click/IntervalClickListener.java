/*
 * Forwards a click to the wrapped listener only when at least a second has passed since the last
 * forwarded click, and drops any clicks in between.
 */
package app.click;

import android.view.View;

public  class IntervalClickListener implements View.OnClickListener {
    private int minIntervalMillis = 1000;
    private long lastClickMillis = 0;
    View.OnClickListener delegate;


    public IntervalClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    private boolean isIntervalElapsed() {
        long now = System.currentTimeMillis();
        // Math.abs makes a backwards jump of the wall clock count as elapsed time, so a later
        // click is not blocked.
        long interval = Math.abs(now - lastClickMillis);
        return interval >= minIntervalMillis;
    }
    
    @Override
    public void onClick(View v) {
        if (! isIntervalElapsed()) {
            return;
        }
        // Only forwarded clicks update the stamp, so dropped clicks never stretch the quiet
        // period.
        lastClickMillis = System.currentTimeMillis();
        if (delegate != null) {
            delegate.onClick(v);
        }
    }
}
