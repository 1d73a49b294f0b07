/*
 * Draws one divider drawable between neighbouring visible children of a RecyclerView, either as
 * horizontal lines under each row or as vertical lines to the right of each column. getItemOffsets
 * reserves the divider's intrinsic size below or to the right of every item, and onDraw paints
 * inside that space, picking the path by orientation. The vertical path also insets each line by
 * the start and end paddings. Child view tags group items: a tagged child gets a divider only when
 * the next child has an equal tag.
 */
package com.pw.rv.itemdecorarion;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

@Keep
public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Resolves the theme's listDivider attribute, which the constructor reads as the default
     * drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    /**
     * Reused for every child during drawing so no Rect is allocated per frame.
     */
    private final Rect mBounds = new Rect();

    /**
     * Read from the theme in the constructor; setDrawable replaces it.
     */
    private Drawable mDivider;

    /**
     * 起始位置的分割线偏移
     */
    private int mStartPadding = 0;
    /**
     * 结束位置的分割线偏移
     **/
    private int mEndPadding = 0;

    /**
     * Current orientation. Either {@link #HORIZONTAL} or {@link #VERTICAL}.
     */
    private int mOrientation;

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} for a
     * {@link LinearLayoutManager}.
     *
     * @param context     Current context, it will be used to access resources.
     * @param orientation Divider orientation. Should be {@link #HORIZONTAL} or {@link #VERTICAL}.
     */
    public CustomDividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The typed array is recycled as soon as the drawable has been read.
        a.recycle();
        // Goes through setOrientation so an invalid value throws at construction.
        setOrientation(orientation);
    }


    /**
     * Sets the orientation for this divider. This should be called if
     * {@link RecyclerView.LayoutManager} changes orientation.
     *
     * @param orientation {@link #HORIZONTAL} or {@link #VERTICAL}
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    public void setStartPadding(int startPadding) {
        // Negative values are ignored and the previous padding is kept.
        if (startPadding >= 0) {
            mStartPadding = startPadding;
        }
    }

    public void setEndPadding(int endPadding) {
        if (endPadding >= 0) {
            mEndPadding = endPadding;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn until a layout manager is attached.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        final int finalLeft;
        final int finalRight;
        // Example: left 0, right 300, start 20, end 30 gives a line from 20 to 270. If start plus
        // end is 300 or more, the line collapses to zero width at left.
        if (mStartPadding + mEndPadding >= right - left) {
            // Paddings leave no room: the divider gets zero width
            finalLeft = left;
            finalRight = left;
        } else {
            finalLeft = left + mStartPadding;
            finalRight = right - mEndPadding;
        }

        final int childCount = parent.getChildCount();

        // Stops before the last attached child, so the last visible item gets no line and only
        // attached children are visited.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            final Object tag = child.getTag();
            final Object nextTag;
            View nextView = parent.getChildAt(i + 1);
            if (nextView != null) {
                nextTag = nextView.getTag();
            } else {
                nextTag = null;
            }
            // A null tag always gets a divider. With tags "A", "A", "B", only the first child gets
            // one, because "A" does not equal "B".
            if (tag != null && !tag.equals(nextTag)) {
                continue;
            }

            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adds the translation so the line moves with items that are being animated.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            // The line sits at the bottom of the decorated bounds, inside the space getItemOffsets
            // reserved.
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(finalLeft, top, finalRight, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }


    /**
     * Draws vertical lines at each child's right edge across the full usable height; start and end
     * paddings are not applied here.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final Object tag = child.getTag();
            final Object nextTag;
            View nextView = parent.getChildAt(i + 1);
            if (nextView != null) {
                nextTag = nextView.getTag();
            } else {
                nextTag = null;
            }
            if (tag != null && !tag.equals(nextTag)) {
                continue;
            }
            // Bounds include item decorations and margins, so the line lands at the outer right
            // edge.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);

            // The horizontal translation keeps the line aligned with moving items.
            final int right = mBounds.right + Math.round(child.getTranslationX());
            final int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved for every item, including the last one and tagged ones that draw no
        // line, so a gap of the divider's size stays there.
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
