/*
 * Shows how long a recording has run, as text refreshed once a second. start() records a monotonic
 * start time and posts a ticker, which redraws the elapsed time and reposts itself every 1000 ms
 * while started. stop() clears the flag, so the next run shows zero and ends the loop. The started
 * flag and start time are saved in the instance state, and the ticker is posted again on attach,
 * so a restored view resumes counting from the same start.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.utils.NtpTime;

import logging.Logger;

public class RecordingLengthView extends AppCompatTextView {
    private final Context context;
    private Runnable ticker;
    private boolean started;
    /**
     * Taken from SystemClock.elapsedRealtime, so it keeps counting through device sleep and
     * ignores wall-clock changes.
     */
    private long startTime;

    public RecordingLengthView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initTicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Refreshes the shown length once a second while recording; shows zero once stopped
        ticker = new Runnable() {
            public void run() {
                // Captured before the update; when stopped, this run shows zero and does not
                // repost, which ends the loop.
                boolean needRemove = started;
                updateUi2(!started);
                if (needRemove) {
                    RecordingLengthView.this.postDelayed(this, 1000L);
                }
            }
        };
    }

    private void updateUi2(boolean reset) {
        // Example: a start 65000 ms ago gives formatElapsed(65000); a reset passes 0 whatever
        // startTime holds.
        String timeDisplay = NtpTime.formatElapsed(reset ? 0 : SystemClock.elapsedRealtime() - startTime);
        Logger.log("[RecordingLengthView]updateUi() called with: reset = [" + reset + "], str=" + timeDisplay );
        setText(timeDisplay);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.post(ticker);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            started = bundle.getBoolean("key_started");
            startTime = bundle.getLong("key_start_time");
            Parcelable superState = bundle.getParcelable("key_super");
            super.onRestoreInstanceState(superState);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The parent's state is nested under its own key so onRestoreInstanceState can unwrap it
        // and hand it back.
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_started", started);
        bundle.putLong("key_start_time", startTime);
        bundle.putParcelable("key_super", superState);
        return bundle;
    }

    public void start() {
        started = true;
        startTime = SystemClock.elapsedRealtime();
        post(ticker);
    }

    public void stop() {
        started = false;
        post(ticker);
    }

    public RecordingLengthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initTicker(context, attrs, defStyleAttr);
    }
}
