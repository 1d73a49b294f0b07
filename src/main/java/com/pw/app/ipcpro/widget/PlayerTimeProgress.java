/*
 * A playback time bar. updateDuration stores the elapsed and total milliseconds, maps them to a
 * 0–1000 progress value, and writes both as formatted times into the inflated layout's start and
 * end labels. setCurrentDuration, setMaxDuration and reset each call updateDuration with one new
 * value and the other value as stored. Both values are saved with the view state in a Bundle that
 * also wraps the parent's state.
 */
package com.pw.app.ipcpro.widget;

import logging.Logger;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.utils.NtpTime;
import com.pw.app.ipcpro.viewholder.VhPlayerTimeProgress;

/**
 * 播放时间进度条
 */
public class PlayerTimeProgress extends LinearLayout {
    /**
     * In milliseconds; stays 10000 until updateDuration or a restore changes it.
     */
    private long maxDuration = 10000L;
    /**
     * Stored as passed, before the display clamp in updateDuration, so it can be larger than
     * maxDuration.
     */
    private long currentDuration = 0;
    private final Context context;
    VhPlayerTimeProgress viewHolder;

    public PlayerTimeProgress(Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    public PlayerTimeProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
        this.context = context;

        this.initialize(context, attrs, defStyleAttr);
    }

    private void initialize(Context context, AttributeSet attrs, int defStyleAttr) {
        View.inflate( context, R.layout.layoutPlayerTimeProgress, this );

        VhPlayerTimeProgress holder = new VhPlayerTimeProgress( this );
        this.viewHolder = holder;
        this.initViewHolder( holder );
    }

    private void initViewHolder( VhPlayerTimeProgress holder ) {
        // The bar runs from 0 to 1000, so each step is a tenth of a percent of the total.
        holder.vTimeProgressBar.setMax( 1000 );
        holder.vStartTime.setText( NtpTime.formatElapsed( 0 ) );
    }

    public void reset( ) {
        this.setCurrentDuration( 0 );
    }

    public void setCurrentDuration( long currentDuration ) {
        this.updateDuration( currentDuration, this.maxDuration );
    }

    public void setMaxDuration( long maxDuration ) {
        this.updateDuration( this.currentDuration, maxDuration );
    }

    protected void setProgressValue(int value) {
        // The true flag makes ProgressBar animate to the new value.
        this.viewHolder.vTimeProgressBar.setProgress( value, true );
    }

    public void updateDuration( long duration, long totalDuration ) {
        Logger.info( "[PlayerTimeProgress]updateStreamDuration() called with: " +
                "enter duration = [" + duration + "], totalDuration = [" + totalDuration + "]" );

        // duration 不可大于1分钟
        if( duration > 60000L ) {
            // Above 60000 ms the call returns without storing either value or touching the labels
            // and bar.
            Logger.debug( "[PlayerTimeProgress]updateStreamDuration() called with: [MAX_TIME] Overflow " +
                    "duration = [" + duration + "], totalDuration = [" + totalDuration + "]" );
            return;
        }

        this.currentDuration = duration;
        this.maxDuration = totalDuration;
        // Only the local copy is clamped, so the start label never shows more than the total.
        if ( duration > totalDuration ) {
            Logger.warn( "[PlayerTimeProgress]updateStreamDuration() called with: " +
                    "[duration > totalDuration] duration = [" + duration + "], totalDuration = [" + totalDuration + "]" );
            duration = totalDuration;
        }

        // Progress is 1000 whenever duration reaches totalDuration, which also covers a total of 0
        // without dividing by zero. Otherwise, 2500 of 10000 gives 1000 * 0.25 = 250.
        int progress = 1000;
        if( duration < totalDuration ) {
            progress = (int)(1000 * ( (double) duration / totalDuration ));
        }

        this.viewHolder.vStartTime.setText( NtpTime.formatElapsed( duration ) );
        this.setProgressValue( progress );
        this.viewHolder.vEndTime.setText( NtpTime.formatElapsed( totalDuration ) );
    }

    public long getMaxDuration() {
        return this.maxDuration;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if( !(state instanceof Bundle) ) {
            super.onRestoreInstanceState(state);
            return;
        }

        final Bundle bundle = (Bundle)state;
        // Missing keys fall back to the field defaults, 0 and 10000. This only sets the fields;
        // the bar and labels change on the next updateDuration call.
        this.currentDuration = bundle.getLong( "key_current_duration", 0 );
        this.maxDuration = bundle.getLong( "key_max_duration", 10000L );
        final Parcelable parcelable = bundle.getParcelable("key_parent");
        super.onRestoreInstanceState( parcelable );
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle( );
        final Parcelable parcelable = super.onSaveInstanceState();
        // The parent state is nested under key_parent so onRestoreInstanceState can unwrap it and
        // hand the superclass its own state object.
        bundle.putParcelable( "key_parent", parcelable );
        bundle.putLong( "key_current_duration", this.currentDuration );
        bundle.putLong( "key_max_duration", this.maxDuration );
        return bundle;
    }
}
