/*
 * Touch listener shared by the small preview containers. It records the touched view on the
 * delegate and raises it above the view touched before. It then passes every event to a gesture
 * detector whose ScrollGestureListener starts drags and triggers window swaps.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

class PlayTouchListener implements View.OnTouchListener {

    final ElroTroLandPlayDelegate delegate;
    final ElroTroLandPlayDelegate.PlayViewHolder holder;
    final ViewDragListener surfaceDragListener;
    private final GestureDetectorCompat gestureDetector;

    PlayTouchListener(ElroTroLandPlayDelegate delegate,
                      ElroTroLandPlayDelegate.PlayViewHolder holder,
                      ViewDragListener surfaceDragListener) {
        this.delegate = delegate;
        this.holder = holder;
        this.surfaceDragListener = surfaceDragListener;
        this.gestureDetector = new GestureDetectorCompat(delegate.context, new ScrollGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            com.pw.app.ipcpro.widget.play.AppLog.debug("[UnUnitElroTroPlayLandDelegate]onTouch() v = [" + v + "], event = [" + event + "]");
        }
        // Elevations change only when the touched view differs from the last one, so the very
        // first touch sets none.
        final View last = delegate.touchedView;
        delegate.touchedView = v;
        if (last != null && last != delegate.touchedView) {
            last.setElevation(9.0f);
            delegate.touchedView.setElevation(10.0f);
        }
        gestureDetector.onTouchEvent(event);
        // Every event is consumed, so the detector receives the full gesture from down to up.
        return true;
    }
}
