/*
 * Callbacks for the start, each move and the end of dragging a focus view; the end reports the
 * release point and the container size.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.View;

import com.pw.sdk.core.model.PwModGPoint;

public interface DragFocusListener {

	/** 拖放开始。  */
	void dragFocusStarted(View anchor);

	/** 拖放移动。  */
	void dragFocusMoved(View anchor);

	/**
	 * 联动拖动完成后 的回调。
	 */
	void dragFocusFinished(View anchor, PwModGPoint ptStart, PwModGPoint containerSize);

}
