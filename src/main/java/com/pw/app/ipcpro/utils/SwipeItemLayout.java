/*
 * Lets a list row be dragged sideways by scrolling its own content, which brings into view
 * children laid out beyond its right edge. The touch listener is attached to the RecyclerView. On
 * a down it records the row and that row's scroll. On a move it takes over the gesture once the
 * finger goes mostly sideways past the touch slop, and onTouchEvent then scrolls the row and snaps
 * it on release. The listener keeps at most one open row across gestures.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-reveal for list rows: a row whose children reach past its right edge (the action
 * buttons) can be swiped left to show them.
 */
public abstract class SwipeItemLayout {

    /**
     * Watches the list's touches and scrolls the touched row horizontally; on release the row
     * snaps open or closed. Opening a row closes the one open before.
     */
    public static class SwipeItemTouchCallback implements RecyclerView.OnItemTouchListener {
        /**
         * Minimum finger travel in pixels, scaled for the screen, before a drag counts as a swipe.
         */
        private final int touchSlop;
        /**
         * The row under the current gesture's down, or null when the down hit empty space.
         */
        private View touchedRow;
        /**
         * The row left snapped open by an earlier gesture; it is closed when a later gesture
         * starts elsewhere.
         */
        private View openRow;
        private float downX;
        private float downY;
        /**
         * The row's scroll at the down, so a drag on an already open row continues from its open
         * position.
         */
        private int startScroll;
        private boolean swiping;

        public SwipeItemTouchCallback(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        /**
         * How far a row can scroll: the rightmost child edge minus the row's width. A 300 px row
         * whose button child ends at 420 gives 120. A row with nothing past its edge gives 0 and
         * cannot swipe.
         */
        private static int menuWidth(View row) {
            if (!(row instanceof ViewGroup)) {
                return 0;
            }
            ViewGroup group = (ViewGroup) row;
            int right = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                right = Math.max(right, group.getChildAt(i).getRight());
            }
            return Math.max(0, right - row.getWidth());
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchedRow = rv.findChildViewUnder(e.getX(), e.getY());
                    downX = e.getX();
                    downY = e.getY();
                    swiping = false;
                    startScroll = touchedRow != null ? touchedRow.getScrollX() : 0;
                    // Touching any other row or empty space closes the open row at once. The down
                    // itself is never taken, so taps still reach the rows.
                    if (openRow != null && openRow != touchedRow) {
                        openRow.scrollTo(0, 0);
                        openRow = null;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // Only a drag on a row with hidden children, longer than the slop and more
                    // horizontal than vertical, starts a swipe. A mostly vertical move leaves the
                    // list scrolling.
                    if (touchedRow != null && menuWidth(touchedRow) > 0
                            && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        swiping = true;
                        // Keeps the list's parent from taking the gesture away once the swipe has
                        // started.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Returning true makes RecyclerView send the rest of the gesture to
                    // onTouchEvent.
                    return swiping;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (touchedRow == null) {
                return;
            }
            int max = menuWidth(touchedRow);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE: {
                    // Moving left raises the scroll. A 50 px move left from scroll 0 gives 50,
                    // which is then clamped to the range 0 to max.
                    int x = (int) (startScroll + downX - e.getX());
                    touchedRow.scrollTo(Math.max(0, Math.min(x, max)), 0);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Snaps by the halfway point. With max 120, a release at 61 opens the row
                    // fully and a release at 60 closes it.
                    boolean open = touchedRow.getScrollX() > max / 2;
                    touchedRow.scrollTo(open ? max : 0, 0);
                    openRow = open ? touchedRow : null;
                    swiping = false;
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
