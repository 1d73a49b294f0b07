/*
 * Receives the new zoom mode and zoom factor whenever live video zoom changes.
 */
package com.pw.app.ipcpro.widget.play;

/**
 * 当实时视频的缩放被改变时的监听者。
 */
public interface ZoomTimesListener {

	void onZoomTimesChanged(int zoomMode, float zoomTimes);

}
