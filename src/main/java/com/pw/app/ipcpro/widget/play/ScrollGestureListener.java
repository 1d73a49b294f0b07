/*
 * Turns gestures on a touched preview container into two actions. The first scroll of a gesture
 * starts a system drag tagged "surfaceDrag", and a single tap asks the delegate to swap that
 * container's channel into the main window. dragStarted limits each gesture to one drag.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pw.app.ipcpro.widget.play.DragShadowBuilder;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PlayTouchListener touchListener;
    private boolean dragStarted = false;

    ScrollGestureListener(PlayTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Reset on every press so that each new gesture can start its own drag. Returning true
        // lets the detector report the later scroll and tap callbacks.
        dragStarted = false;
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (dragStarted) {
        } else {
            // touchedView is set by PlayTouchListener before it forwards the event, so this is
            // normally the container under the finger.
            if (touchListener.delegate.touchedView != null) {
                dragStarted = true;
                // The target is set before startDrag so the shared ViewDragListener knows the
                // source when drop events arrive.
                touchListener.surfaceDragListener.setTarget(touchListener.delegate.touchedView);
                DragShadowBuilder shadowBuilder = new DragShadowBuilder(touchListener.delegate.touchedView);
                // The local state "surfaceDrag" is the tag the delegate's drag filter accepts. No
                // clip data or flags are passed.
                touchListener.delegate.touchedView.startDrag(null, shadowBuilder, "surfaceDrag", 0);
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps are ignored while the main overlay is visible, that is, until the main channel's
        // first frame has been recorded and refreshFrameVisibility has hidden it.
        if (touchListener.holder.mainStateView.getVisibility() == View.VISIBLE) {
            return true;
        }
        touchListener.delegate.changeSurfaceWindow2(touchListener.delegate.touchedView);
        return true;
    }

}
