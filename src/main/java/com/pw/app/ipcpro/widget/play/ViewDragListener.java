/*
 * A drag listener that moves a target view by translation so it follows the drag point while
 * staying inside the receiving view. At drag start it records the drag point, the target's
 * translation and its layout box. Each location event adds the drag distance to the starting
 * translation and clamps the result so the box stays within the receiving view's width and height.
 */
package com.pw.app.ipcpro.widget.play;

import android.graphics.Rect;
import android.view.DragEvent;
import android.view.View;

/**
 * 用于处理拖动View的类。
 */
public class ViewDragListener implements View.OnDragListener {

    float downX = 0;
    float downY = 0;

    float startTranslationX = 0;
    float startTranslationY = 0;

    /**
     * The target's untranslated layout box at drag start; it sets the clamp limits.
     */
    Rect bounds = new Rect();

    private View target;

    public ViewDragListener(View v) {
        target = v;
    }

    protected float clamp(float min, float max, float value) {
        if (value > max) {
            return max;
        }

        if (value < min) {
            return min;
        }

        return value;
    }

    public void setTarget(View v) {
        target =v;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        final int action = event.getAction();

        // With no target this returns false, so at ACTION_DRAG_STARTED Android stops sending this
        // drag's events to v.
        if (target == null) {
            return false;
        }

        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                downX = event.getX();
                downY = event.getY();

                // The current translation is the baseline, so a second drag continues from where
                // the first one left the view.
                startTranslationX = target.getTranslationX();
                startTranslationY = target.getTranslationY();

                bounds.set(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                final int width = v.getWidth();
                final int height = v.getHeight();

                final float x = event.getX();
                final float y = event.getY();

                // Limits keep the box inside v: with left 20, right 70 and width 300, dx stays in
                // [-20, 230]. If the box is wider than v, max is below min and max is returned.
                float dx = clamp(-bounds.left, width - bounds.right, x - downX + startTranslationX);
                target.setTranslationX(dx);

                float dy = clamp(-bounds.top, height - bounds.bottom, y - downY + startTranslationY);
                target.setTranslationY(dy);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;
            default:
                break;
        }

        return true;
    }

}
