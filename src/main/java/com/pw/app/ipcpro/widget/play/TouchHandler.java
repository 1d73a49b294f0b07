/*
 * Shared touch listener for the small video windows: it records the touched view on the owner,
 * raises it above the last touched one, and feeds each event to a gesture detector wired to
 * GestureHandler, which reads that same owner state.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.pw.app.ipcpro.widget.play.AppLog;

class TouchHandler implements View.OnTouchListener {
    final ViewRealPlayUnitElroTroLand owner;

    private final GestureDetectorCompat gestureDetector;

    final ViewDragListener dragListener;

    TouchHandler(ViewRealPlayUnitElroTroLand owner, ViewDragListener dragListener) {
        this.owner = owner;
        this.dragListener = dragListener;
        gestureDetector = new GestureDetectorCompat(owner.mContext, new GestureHandler(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            AppLog.debug("[ViewRealPlayUnitElroTroLand]onTouch() v = [" + v + "], event = [" + event + "]");
        }
        View old = owner.lastTouchView;
        owner.lastTouchView = v;
        // Elevation changes only when a different window is touched: the old one drops to 9 and
        // the new one rises to 10, so the latest draws on top.
        if (old != null && old != owner.lastTouchView) {
            old.setElevation(9f);
            owner.lastTouchView.setElevation(10f);
        }
        gestureDetector.onTouchEvent(event);
        // Consuming every event keeps the later move and up events coming, which the detector
        // needs to see scrolls and taps.
        return true;
    }

}
