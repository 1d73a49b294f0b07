/*
 * Extends RecyclerView so that, while the forbid flag is on, a drag that becomes more horizontal
 * than vertical is not intercepted and is left to the child views. A down event records a starting
 * point. Each move compares its step from the last recorded point. Once a step is horizontal, the
 * rest of the gesture passes through until the next down. With the flag off, every event goes
 * straight to RecyclerView.
 */
package com.pw.app.ipcpro.widget.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecycleView extends RecyclerView {
    /**
     * Set only through the setter; while false, the override adds nothing.
     */
    boolean forbidInterceptHorMove;
    float lastTouchX;
    float lastTouchY;
    /**
     * Latches true on the first horizontal step and is cleared on each down event.
     */
    boolean horMoveDetected;

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (forbidInterceptHorMove) {
            switch (ev.getAction()) {
                // Down still falls through to the parent call below, so RecyclerView can begin
                // tracking the gesture.
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = ev.getX();
                    lastTouchY = ev.getY();
                    horMoveDetected = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (horMoveDetected) {
                        return false;
                    }

                    // Compares step lengths from the last point: moving from (100,100) to
                    // (130,110) gives 30 against 10, so it is horizontal. Equal lengths count as
                    // vertical.
                    if (Math.abs(ev.getX() - lastTouchX) > Math.abs(ev.getY() - lastTouchY)) {
                        horMoveDetected = true;
                        return false;
                    }

                    lastTouchX = ev.getX();
                    lastTouchY = ev.getY();
                    horMoveDetected = false;
                    break;
                case MotionEvent.ACTION_UP:
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setForbidInterceptHorMoveTouchEvent(boolean forbidInterceptHorMove) {
        this.forbidInterceptHorMove = forbidInterceptHorMove;
    }
}
