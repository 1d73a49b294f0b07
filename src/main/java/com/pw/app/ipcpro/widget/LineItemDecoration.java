/*
 * Draws solid-colour divider lines between RecyclerView children. getItemOffsets reserves
 * dividerSize pixels after every item, below it for vertical lists or to its right otherwise, and
 * onDraw paints a rectangle of that size into the gap after each child except the last. The
 * factory builds only vertical instances.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LineItemDecoration extends RecyclerView.ItemDecoration {

	private int dividerSize = 1;

	private int orientation;

	private final Rect bounds = new Rect(0, 0, 0, 0);

	private final Paint dividerPaint = new Paint();

	private LineItemDecoration(Context context, int orientation, int paintColor, int size) {
		this.orientation = orientation;
		// A size of zero or less keeps the 1-pixel default.
		if (size > 0) {
			this.dividerSize = size;
		}
		this.dividerPaint.setColor(paintColor);
	}

	public static LineItemDecoration create(Context context, int color, int height) {
		return new LineItemDecoration(context, LinearLayoutManager.VERTICAL, color, height);
	}

	public void drawHorizontal(Canvas c, RecyclerView parent) {
		int top = parent.getPaddingTop();
		int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		if (childCount < 1) {
			return;
		}

		// Stops at childCount - 1 so no line is drawn after the last visible child.
		for (int i = 0; i < childCount - 1; i++) {
			final View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// The line starts at the child's right edge plus its margin and extends dividerSize
			// pixels rightward, spanning the padded height.
			final int right = child.getRight() + params.rightMargin;
			final int left = right + dividerSize;

			bounds.set(right, top, left, bottom);
			c.drawRect(bounds, dividerPaint);
		}
	}

	public void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();
		final int childCount = parent.getChildCount();

		if (childCount < 1) {
			return;
		}

		for (int i = 0; i < childCount - 1; i++) {
			final View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The line runs from the child's bottom margin edge down dividerSize pixels, across
			// the width between the parent's paddings.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + dividerSize;
			bounds.set(left, top, right, bottom);
			c.drawRect(bounds, dividerPaint);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		if (orientation == LinearLayoutManager.VERTICAL) {
			// Every item, the last included, gets this bottom offset, so the list ends with an
			// undrawn gap.
			outRect.set(0, 0, 0, dividerSize);
		} else {
			outRect.set(0, 0, dividerSize, 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		if (orientation == LinearLayoutManager.VERTICAL) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}
}
