package com.pw.app.ipcpro.widget.play;

import android.view.MotionEvent;
import android.view.View;

/**
 * 播放模块的手势事件接口。
 */
public interface PlayAreaGestureListener {

	/**
	 * 播放区域的单击事件。
	 *
	 * @param view  published view instance.
	 * @param ev    motion event.
	 */
	default void onSingleClickTap(View view, MotionEvent ev) {
	}

	/**
	 * 播放区域的双击事件。
	 *
	 * @param view  published view instance.
	 * @param ev    click event.
	 */
	default void onDoubleTap(View view, MotionEvent ev) {
	}

	/**
	 * 收到手势按下事件 {@link MotionEvent#ACTION_DOWN}。
	 *
	 * @param view  published view instance.
	 * @param ev    click event.
	 */
	default void onActionDownEvent(View view, MotionEvent ev) {
	}
	/**
	 * 收到手势松开事件 {@link MotionEvent#ACTION_UP}。
	 *
	 * @param view  published view instance.
	 * @param ev    click event.
	 */
	default void onActionUpEvent(View view, MotionEvent ev) {
	}

	/**
	 * 手势进行缩放
	 */
	default void onUpdateZoomTimes(int zoomMode, float zoomTimes) {
	}

	/**
	 * 监听显示区域映射大小变化。
	 */
	default void onViewportChanged() {
	}

}
