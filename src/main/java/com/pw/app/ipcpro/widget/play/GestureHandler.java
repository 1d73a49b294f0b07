/*
 * Turns gestures on a small video window into actions: the first scroll after a press starts a
 * system drag of the last touched window, and a single tap asks the owner to swap that window with
 * the main picture unless the main cover is showing. TouchHandler must record lastTouchView before
 * it forwards events here.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import drag.ViewShadowBuilder;

class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    final TouchHandler touchHandler;
    private boolean scrolled = false;

    GestureHandler(TouchHandler touchHandler) {
        this.touchHandler = touchHandler;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Resetting on each press limits every gesture to one drag; later scroll events of it just
        // return true.
        scrolled = false;
        return true;//要拖拽，所以需要为 true
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!scrolled && touchHandler.owner.lastTouchView != null) {
            scrolled = true;
            // The target must be set before startDrag, because the main surface forwards only
            // "surfaceDrag" drags to this listener.
            touchHandler.dragListener.setTarget(touchHandler.owner.lastTouchView);
            ViewShadowBuilder drag = new ViewShadowBuilder(touchHandler.owner.lastTouchView);
            touchHandler.owner.lastTouchView.startDrag(null, drag, "surfaceDrag", 0);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (touchHandler.owner.viewHolder.vPlayState.getVisibility() == View.VISIBLE) {
            // cancel
        } else {
            touchHandler.owner.changeSurfaceWindow(touchHandler.owner.lastTouchView);
        }
        return true;
    }

}
