/*
 * Turns raw touches on a view into tap, double-tap, one-finger drag and two-finger zoom callbacks
 * for subclasses. onTouch forwards every event to onTouchEvent first, then updates shared position
 * state. Down resets the start point and flags, a second finger fixes the zoom center, moves
 * report drag deltas or pinch distance changes, and up decides whether the gesture was a tap. Once
 * two fingers have touched, the gesture is treated as a zoom until the next down, so single-finger
 * drags and taps are suppressed.
 */
package com.pw.app.ipcpro.widget.play;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public abstract class GestureTouchListener implements View.OnTouchListener {
    private int lastX = 0; // 记录每次触发的位置
    private int lastY = 0; // 上次Y

    private int downX = 0; // 首次按下的位置，用于判断"单指"操作是否移过大
    private int downY = 0; // 首次按下Y

    private int lastX0 = 0; // 第一个指头上一次的位置，用于双指时比对
    private int lastX1 = 0; // 第二个指头，同上
    private int lastY0 = 0; // 第一个指头上一次的位置，用于双指时比对
    private int lastY1 = 0; // 第二个指头，同上

    private int downCenterX = 0; // 双指放大时的中心点X
    private int downCenterY = 0; // 双指放大时的中心点Y
    private boolean isZoom = false; // 双指是否按下，防止用户前一刻是"双指"操作，后一刻是"单指"操作，这样的话，单指可能会产生跳跃

    // 点击判断用的变量
    private boolean isSingleTap = true; // 标识是否为单指轻击，用于判断是否为单击或双击
    /**
     * Holds the elapsedRealtime of the previous accepted tap, so wall clock changes do not affect
     * it. It starts at 0.
     */
    private long lastClickTime = 0L; // 用于判断是否为双击操作

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        // Called before any state change, for every action, including the ones the switch ignores.
        onTouchEvent(v, event);
        switch (actionMasked) {
            // 设置手指按下的第一个点的位置
            case MotionEvent.ACTION_DOWN:
                // 此步操作确保了任何情况下都有一个起始位置，否则得等到move时候去推算
                downX = lastX = (int) event.getX();
                downY = lastY = (int) event.getY();

                isZoom = false;
                isSingleTap = true;

                onActionDownEvent(v, event);
                break;
            // 第二个点按下时，记录两指的位置及中心点，供后续缩放使用
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets zoom state; a third finger going down changes
                // nothing.
                if (event.getPointerCount() == 2) {
                    lastX0 = (int) event.getX(0);
                    lastX1 = (int) event.getX(1);
                    lastY0 = (int) event.getY(0);
                    lastY1 = (int) event.getY(1);

                    // The center stays fixed for the whole pinch; for example, fingers at x 100
                    // and 300 give 200.
                    downCenterX = Math.abs((lastX0 + lastX1) / 2);
                    downCenterY = Math.abs((lastY0 + lastY1) / 2);

                    isZoom = true;
                    isSingleTap = false; // 多指不作为点击处理
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 单指操作
                if (event.getPointerCount() == 1) {
                    // 如果已是缩放操作，则忽略单指的拖动
                    if (!isZoom) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        int dx = x - lastX;
                        int dy = y - lastY;

                        // The last point only advances when a nonzero delta is reported, so zero
                        // moves are never passed to onSingleDragEvent.
                        if (dx != 0 || dy != 0) {
                            onSingleDragEvent(v, dx, dy);

                            // 记录上一次的位置
                            lastX = (int) event.getX();
                            lastY = (int) event.getY();
                        }

                        // 移动超出范围则不是轻击，认定为拖动
                        int downDelKx = downX - x;
                        int downDelKy = downY - y;
                        // Drifting more than 12 pixels on either axis from the down point ends the
                        // tap for this gesture, even if the finger returns.
                        if (Math.abs(downDelKx) > 12 || Math.abs(downDelKy) > 12) {
                            isSingleTap = false;
                        }
                    }
                    // 多指操作
                } else {
                    // 获取两指的坐标
                    int x0 = (int) event.getX(0);
                    int x1 = (int) event.getX(1);
                    int y0 = (int) event.getY(0);
                    int y1 = (int) event.getY(1);

                    // 计算两指原来保存的距离
                    int oldDistance = (int) Math.sqrt(Math.pow(lastX1 - lastX0, 2) + Math.pow(lastY1 - lastY0, 2));
                    // 计算当前两指的距离
                    int currentDistance = (int) Math.sqrt(Math.pow(x1 - x0, 2) + Math.pow(y1 - y0, 2));

                    // Positive when the fingers spread and negative when they pinch. For example,
                    // an old distance of 100 and a current one of 110 give 10, reported as a
                    // stride of 25.
                    int distance = currentDistance - oldDistance;
                    lastX0 = x0;
                    lastY0 = y1;
                    lastX1 = x1;
                    lastY1 = y0;

                    // Only pointers 0 and 1 are measured, and the center passed is the one fixed
                    // when the second finger went down.
                    onZoomEvent(v, (int) (distance * 2.5), downCenterX, downCenterY);
                    isSingleTap = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A gesture that ever had two fingers or left the tap area produces no tap.
                if (!isZoom && isSingleTap) {
                    onSingleClickTap(v, event);
                    long clickTime = SystemClock.elapsedRealtime();
                    long timeDelta = clickTime - lastClickTime;
                    // Both taps of a double tap also fire onSingleClickTap. The double tap fires
                    // on the second one, when the taps are under 500 ms apart.
                    if (timeDelta < 500) {
                        // double click
                        onDoubleTap(v, event);
                    }
                    // Updated on every tap, including the second of a double tap, so a third quick
                    // tap reports another double tap.
                    lastClickTime = clickTime;
                }

                // Runs for every up, whether or not it was a tap.
                onActionUpEvent(v, event);
                break;
        }

        // Always returns true, consuming every event so the view keeps receiving the moves and the
        // up of the gesture.
        return true;
    }

    public abstract void onDoubleTap(View v, MotionEvent event);

    public abstract void onSingleClickTap(View v, MotionEvent event);

    public abstract void onTouchEvent(View v, MotionEvent event);

    public abstract void onActionDownEvent(View v, MotionEvent event);

    public abstract void onActionUpEvent(View v, MotionEvent event);

    /**
     * Receives the pixel change since the last reported position, not since the down point.
     */
    public abstract void onSingleDragEvent(View v, int dx, int dy);

    // stride 为两指距离变化量的 2.5 倍
    public abstract void onZoomEvent(View v, int stride, int centerX, int centerY);

    /**
     * Gives empty bodies to five callbacks, so subclasses need only implement onSingleDragEvent
     * and onZoomEvent.
     */
    public abstract static class SimpleGestureListener extends GestureTouchListener {
        @Override
        public void onDoubleTap(View v, MotionEvent event) {

        }

        @Override
        public void onSingleClickTap(View v, MotionEvent event) {

        }

        @Override
        public void onTouchEvent(View v, MotionEvent event) {
        }

        @Override
        public void onActionDownEvent(View v, MotionEvent event) {

        }

        @Override
        public void onActionUpEvent(View v, MotionEvent event) {

        }
    }
}
