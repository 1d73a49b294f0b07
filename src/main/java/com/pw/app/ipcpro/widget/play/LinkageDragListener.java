/*
 * Moves a focus view with a drag and reports the drag's start, each move and its end to a
 * DragFocusListener. At drag start it records the target's laid-out centre and swaps the icon.
 * Each location event shifts the target by setting its translation. At drag end it reports the end
 * point and the size of the view receiving the drag, plays the animation once, and restores the
 * icon.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.app.ipcpro.R;
import com.pw.sdk.core.model.PwModGPoint;

import com.pw.app.ipcpro.widget.play.AppLog;

/** 该类用于处理关注点拖动时更新View显示位置，并采集基本数据。  */
public class LinkageDragListener implements View.OnDragListener {

	DragFocusListener listener;

	/** 作为被拖动的View。 */
	final View target;

	final ImageView icon;

	final LottieAnimationView animation;

	/**
	 * Reset at each drag start and set by the first location event; it chooses which end point is
	 * reported.
	 */
	boolean moved = false;

	float lastX = 0;
	float lastY = 0;

	/**
	 * Centre in layout coordinates when the drag starts; the later translation offsets are
	 * measured from it.
	 */
	float startCenterX = 0;
	float startCenterY = 0;

	public LinkageDragListener(final DragFocusListener listener,
			final View target, final ImageView icon, final LottieAnimationView animationView) {
		this.listener = listener;
		this.target = target;
		this.icon = icon;
		this.animation=animationView;
	}

	protected void setIconResource(int resource) {
		if (icon != null) {
			icon.setImageResource(resource);
		}
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		boolean pass = true;
		final int action = event.getAction();
		switch (action) {
		case DragEvent.ACTION_DRAG_STARTED:
			moved = false;
			// Layout bounds ignore translation, so this is the untranslated centre; for example
			// left 80 and right 120 give 100.
			startCenterX = (target.getLeft() + target.getRight()) / 2.0f;
			startCenterY = (target.getTop() + target.getBottom()) / 2.0f;

			AppLog.log("[Linkage]onDrag() start=[" + startCenterX + "," + startCenterY + "].");

			// 显示控件移动
			setIconResource(R.drawable.m3);

			listener.dragFocusStarted(target);

			break;
		case DragEvent.ACTION_DRAG_ENTERED:
			break;
		case DragEvent.ACTION_DRAG_LOCATION:
			moved = true;
			final float nx = event.getX();
			final float ny = event.getY();
			lastX = nx;
			lastY = ny;

			// The offset is the drag point minus the start centre; for example start (100,50) and
			// point (160,80) give a translation of (60,30).
			final float dx = nx - startCenterX;
			target.setTranslationX(dx);
			final float dy = lastY - startCenterY;
			target.setTranslationY(dy);

			listener.dragFocusMoved(target);

			break;
		case DragEvent.ACTION_DRAG_EXITED:
			break;
		case DragEvent.ACTION_DROP:
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			int x = Math.round(lastX);
			int y = Math.round(lastY);
			// With no location event, lastX and lastY still hold an earlier drag's values, so the
			// target's current centre is used instead.
			if (!moved) {
				// 手指并未移动，则采用被移动View的位置作为结束点
				x = Math.round(startCenterX + target.getTranslationX());
				y = Math.round(startCenterY + target.getTranslationY());
			}

			AppLog.log("[Linkage]onDrag() end=[" + x + "," + y + "],moved=[" + moved + "].");

			// The container size comes from v, the view receiving drag events, not from the
			// target.
			listener.dragFocusFinished(target, new PwModGPoint(x, y), new PwModGPoint(v.getWidth(), v.getHeight()));
			if(animation!=null) {
				animation.setVisibility(View.VISIBLE);
				animation.setRepeatCount(1);
				animation.playAnimation();
			}
			setIconResource(R.drawable.T);
			break;
		default:
			break;
		}

		// Returning true, also for ACTION_DRAG_STARTED, keeps Android delivering this drag's later
		// events to v.
		return pass;
	}
}
