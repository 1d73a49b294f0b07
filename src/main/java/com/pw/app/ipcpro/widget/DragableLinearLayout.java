/*
 * Takes a vertical drag that starts over a child away from the children and hands it to a
 * ViewDragHelper supplied through setViewDragHelper. The helper must be set before touches arrive
 * while dragging is enabled. onInterceptTouchEvent watches each gesture and claims it once a
 * mostly vertical move passes the touch slop. onTouchEvent feeds every event it sees to the
 * helper, and computeScroll keeps the helper's settle animation running frame by frame.
 * setDragEnabled(false) makes the layout ignore touches.
 */
package com.pw.app.ipcpro.widget;

import dimen.DensityUtil;

import androidx.customview.widget.ViewDragHelper;
import logging.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DragableLinearLayout extends LinearLayout {
    private boolean isDragging = false;
    private ViewDragHelper dragHelper;
    private float downX;
    private float downY;
    /**
     * 5dp in pixels; movement within this distance on both axes is not yet treated as a drag.
     */
    private final int touchSlop;
    private boolean dragEnabled = true;

    public DragableLinearLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public DragableLinearLayout(Context context, AttributeSet attr, int defStyleAttr) {
        this(context, attr, defStyleAttr, 0);
    }

    public DragableLinearLayout(Context context, AttributeSet attr, int defStyleAttr, int defStyleRes) {
        super(context, attr, defStyleAttr, defStyleRes);
        touchSlop = DensityUtil.dipToPx(context, 5);
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) moves the captured child one step, and posting another animation
        // frame repeats this until the helper reports the settle is finished.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!dragEnabled) {
            return false;
        }
        final int action = event.getActionMasked();
        switch (action) {
            // 手指按下
            case MotionEvent.ACTION_DOWN:
                // 手动调用onTouchEvent并保存按下的坐标
                requestDisallowInterceptTouchEvent(false);
                //记录按下时的坐标
                downX = event.getX();
                downY = event.getY();
                isDragging = false;
                // The helper must see the DOWN for a later drag to work, and returning false still
                // delivers it to the children.
                onTouchEvent(event);
                return false;
            // 手指移动
            case MotionEvent.ACTION_MOVE:
                //判断是否正在拖动
                if (isDragging) {
                    return true;
                }
                //记录当前坐标
                final float x = event.getX();
                final float y = event.getY();
                //计算偏移量
                final float dx = Math.abs(x - downX);
                final float dy = Math.abs(y - downY);
                //移动距离超过阈值才进行下一步判断
                if (dx > touchSlop || dy > touchSlop) {
                    View capturedChild = dragHelper.findTopChildUnder((int) x, (int) y);
                    // Only a mostly vertical move over a child starts a drag. A horizontal move is
                    // left to the children, and because isDragging stays false it is tested again
                    // on the next move.
                    if (dy > dx && capturedChild != null) {
                        isDragging = true;
                        //开始上下拖动时, 请求父布局不要拦截该事件
                        requestDisallowInterceptTouchEvent(true);
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            // 手指松开
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                final boolean wasDragging = isDragging;
                isDragging = false;
                // Reports whether this gesture was claimed and resets the flag for the next one.
                return wasDragging;
            default:
                // Other actions, such as extra pointers, are intercepted only while a drag is in
                // progress.
                return isDragging;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled) {
            return false;
        }
        // 交给拖动辅助类处理触摸事件
        dragHelper.processTouchEvent(event);
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                View capturedChild = dragHelper.findTopChildUnder(x, y);
                // The gesture is consumed only when a child is under the finger; returning false
                // here means the later events of that gesture do not reach this view.
                return capturedChild != null;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**************************************
     * 功能
     **************************************/

    public void setDragEnabled(boolean dragEnabled) {
        Logger.log("[DragableLinearLayout]setDragEnabled() = [" + dragEnabled + "]");
        this.dragEnabled = dragEnabled;
    }

    public void setViewDragHelper(ViewDragHelper dragHelper) {
        this.dragHelper = dragHelper;
    }
}
