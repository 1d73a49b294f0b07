/*
 * Stand-in for Guide of the GuideView library (com.binioter.guideview, JitPack only, not served
 * here): show(activity) lays a dimmed overlay over the activity, the target view left uncovered,
 * with each component's view placed beside it; dismiss removes it. The listener hears onShown and
 * onDismiss.
 */
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private static final int ANCHOR_LEFT = 1;
    private static final int ANCHOR_TOP = 2;
    private static final int ANCHOR_RIGHT = 3;
    private static final int FIT_END = 32;
    private static final int FIT_CENTER = 48;

    private final GuideBuilder config;
    private Overlay overlay;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void show(Activity activity) {
        if (overlay != null || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int[] contentPos = new int[2];
        content.getLocationInWindow(contentPos);
        int[] target = new int[4];
        if (config.targetView != null) {
            int[] pos = new int[2];
            config.targetView.getLocationInWindow(pos);
            int pad = Math.round(config.highTargetPadding * density);
            target[0] = pos[0] - contentPos[0] - pad;
            target[1] = pos[1] - contentPos[1] - pad;
            target[2] = target[0] + config.targetView.getWidth() + 2 * pad;
            target[3] = target[1] + config.targetView.getHeight() + 2 * pad;
        }
        overlay = new Overlay(activity, Color.argb(config.alpha, 0, 0, 0),
                config.targetView == null || config.overlayTarget ? null : new RectF(target[0], target[1], target[2], target[3]),
                config.highTargetCorner * density);
        // The overlay takes every touch, so taps never reach the activity and never close the
        // guide; only dismiss() removes it. GuideView, whose auto-dismiss is on by default,
        // dismisses the guide when a tap ends.
        overlay.setClickable(true);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            if (view == null) {
                continue;
            }
            view.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.AT_MOST));
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int fit = component.getFitPosition();
            int anchor = component.getAnchor();
            if (anchor == ANCHOR_LEFT || anchor == ANCHOR_RIGHT) {
                lp.leftMargin = anchor == ANCHOR_LEFT ? target[0] - width : target[2];
                lp.topMargin = fit(fit, target[1], target[3], height);
            } else {
                lp.leftMargin = fit(fit, target[0], target[2], width);
                lp.topMargin = anchor == ANCHOR_TOP ? target[1] - height : target[3];
            }
            lp.leftMargin = Math.max(0, lp.leftMargin + Math.round(component.getXOffset() * density));
            lp.topMargin = Math.max(0, lp.topMargin + Math.round(component.getYOffset() * density));
            overlay.addView(view, lp);
        }
        // The overlay goes into the content view, and the target is measured against it, so
        // anything outside the content view, such as an action bar, stays undimmed here; GuideView
        // adds its mask to the window's decor view.
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    /** Dims the activity, leaving the highlighted target (when given) uncovered. */
    private static class Overlay extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF hole;
        private final float corner;

        Overlay(Context context, int color, RectF hole, float corner) {
            super(context);
            this.hole = hole;
            this.corner = corner;
            paint.setColor(color);
            path.setFillType(Path.FillType.EVEN_ODD);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (hole != null) {
                path.addRoundRect(hole, corner, corner, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }

    /** Where a side of the given size starts along the target's [start, end]. */
    private static int fit(int fit, int start, int end, int size) {
        if (fit == FIT_CENTER) {
            return (start + end) / 2 - size / 2;
        }
        return fit == FIT_END ? end - size : start;
    }

    public void dismiss() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }
}
