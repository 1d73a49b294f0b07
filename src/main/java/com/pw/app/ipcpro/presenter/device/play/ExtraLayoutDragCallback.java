/*
 * Turns ViewDragHelper callbacks into a bounded vertical drag of one content view and passes the
 * results to a DragDelegate. Nothing happens until setDragEnabled(true). Until then every callback
 * checks that flag and either refuses capture, keeps the view where it is, or returns early.
 * setScrollVerticalRange sets the allowed range for the view's top. setDelegate must be called
 * before drag is enabled, because clampViewPositionVertical asks the delegate on every enabled
 * drag step. The last raw dy seen while clamping is kept and handed to the delegate on release.
 */
package com.pw.app.ipcpro.presenter.device.play;

import trace.TraceLog;

import androidx.customview.widget.ViewDragHelper;

import android.content.Context;
import android.view.View;

import com.pw.app.ipcpro.R;

/**
 * 拖动回调类，限制拖动的垂直范围，并把拖动事件转给 DragDelegate。
 */
public class ExtraLayoutDragCallback extends ViewDragHelper.Callback {

    private static final String TAG = "ExtraLayoutDragCallback";

    private DragDelegate delegate;

    private View dragView;

    private Context mContext;
    private int minHeight;
    private int maxHeight;

    /**
     * Raw dy from the most recent clamp call, stored even while drag is disabled, and reported as
     * currentDragDy when the view is released.
     */
    private int mLastDy;

    /**
     * Defaults to false, so a new callback captures nothing until it is enabled.
     */
    private boolean mDragEnabled;

    public ExtraLayoutDragCallback(Context context, View dragView) {
        TraceLog.log("ExtraLayoutDragCallbackExtraLayoutDragCallback() minHeight = [" + minHeight + "], maxHeight = [" + maxHeight + "]");

        this.dragView = dragView;
        mContext = context;
    }

    /**
     * 限制拖动距离的
     * @param child 拖动的view
     * @param top 建议的位置(不经过限制)
     * @param dy 原始的移动距离(不经过限制)
     * @return 返回的是经过限制后的位置
     */
    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        TraceLog.log("ExtraLayoutDragCallback:clampViewPositionVertical() called with: top = [" + top + "], dy = [" + dy + "], MAX=" + maxHeight);

        mLastDy = dy;

        if (!mDragEnabled) {
            return child.getTop();
        }

        // When the delegate intercepts, returning the current top makes this step a zero-distance
        // move.
        if (delegate.shouldInterceptClampVertical(top, dy, minHeight, maxHeight)) {
            return child.getTop();
        }

        // 限制向上拉动的界限
        if (top < minHeight) {
            return minHeight;
        }

        // 限制向下拉动的界限
        if (top > maxHeight) {
            return maxHeight;
        }

        return top;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        TraceLog.log("ExtraLayoutDragCallback:onViewPositionChanged() called with: top = [" + top + "], dy = [" + dy + "]");

        if (!mDragEnabled) {
            return;
        }

        if (delegate != null) {
            delegate.viewDraged(changedView, dx, dy);
        }

    }

    @Override
    public void onViewReleased(View releasedChild, float xVel, float yVel) {
        TraceLog.log("ExtraLayoutDragCallback:onViewReleased() called with: xvel = [" + xVel + "], yvel = [" + yVel + "]");

        if (!mDragEnabled) {
            return;
        }

        if (delegate != null) {
            delegate.viewDragFinished(releasedChild, minHeight, maxHeight, xVel, yVel, mLastDy);
        }
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        TraceLog.logFormat("%s:tryCaptureView: child: %s, dragView:%s", TAG, child, dragView);

        if (!mDragEnabled) {
            return false;
        }

        // Only the view whose id is vExtraLayoutContent is ever captured; dragView is used here
        // only for logging.
        if (child.getId() == R.id.vExtraLayoutContent) {
            return true;
        } else {
            return false;
        }
    }

    public void setDelegate(DragDelegate delegate) {
        this.delegate = delegate;
    }

    public void setScrollVerticalRange(int minY, int maxY) {
        TraceLog.log("ExtraLayoutDragCallback:setScrollVerticalRange() called with: minY = [" + minY + "], maxY = [" + maxY + "]");
        minHeight = minY;
        // A max below the new min is ignored and the previous maxHeight stays. For example,
        // calling (300, 200) after (100, 400) leaves the range 300 to 400.
        if (maxY >= minY) {
            maxHeight = maxY;
        }
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        TraceLog.logFormat("%s:setDragEnabled %b", TAG, dragEnabled);
        mDragEnabled = dragEnabled;
    }
}
