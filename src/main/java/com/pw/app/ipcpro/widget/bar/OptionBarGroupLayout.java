/*
 * Stacks option rows vertically and centred, and paints a thin divider under each shown row except
 * the last. All styling is read once by initAttributes in the constructor. The mode value picks
 * the group background, and the line colour, width and side margins go into one Paint that onDraw
 * reuses on every pass. onDraw reads each child's bottom edge after layout, so the dividers follow
 * row changes without any extra state.
 */
package com.pw.app.ipcpro.widget.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class OptionBarGroupLayout extends LinearLayout {
    /**
     * Built once in initAttributes from lineColor and lineWidth; changing those fields later does
     * not update it.
     */
    Paint linePaint;
    /**
     * 0 applies the group background drawable and 1 a transparent background; any other value
     * leaves whatever background the XML gave the view.
     */
    int mode;
    int lineColor;
    float lineWidth;
    float startMargin;
    float endMargin;

    public OptionBarGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionBarGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Reads the styleable values with density-based defaults: on a screen with density 3.0 the
     * 0.5dp line is 1.5px and each 16dp margin is 48px.
     */
    void initAttributes(Context context, AttributeSet attrs) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptionBarGroupLayout);
        mode = typedArray.getInt(R.styleable.OptionBarGroupLayout_mode, 0);
        lineWidth = typedArray.getDimension(R.styleable.OptionBarGroupLayout_lineWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
        startMargin = typedArray.getDimension(R.styleable.OptionBarGroupLayout_lineStartMargin, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm));
        endMargin = typedArray.getDimension(R.styleable.OptionBarGroupLayout_lineEndMargin, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm));
        lineColor = typedArray.getColor(R.styleable.OptionBarGroupLayout_lineColor, context.getColor(R.color.option_bar_divider));
        // The TypedArray must not be read after recycle, so every value is copied into fields
        // first.
        typedArray.recycle();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        if (mode == 0)
            setBackgroundResource(R.drawable.option_bar_group_bg);
        else if (mode == 1) {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative width turns the dividers off entirely.
        if (lineWidth <= 0)
            return;

        int viewCount = getChildCount();
        // With no child or one child there is no pair of rows to separate.
        if (viewCount < 2)
            return;

        // The line runs from startMargin to the measured width minus endMargin; for example, a
        // 1080px wide group with 48px margins gets lines from x=48 to x=1032.
        int viewWidth = getMeasuredWidth();
        // Divider line under each visible child except the last one
        for (int i = 0; i < viewCount - 1; ++i) {
            View childView = getChildAt(i);
            if (i == viewCount - 1) {
                View nextView = getChildAt(i + 1);
                if (childView != null && childView.getHeight() > 0 && childView.getVisibility() == VISIBLE && nextView != null && nextView.getHeight() > 0 && nextView.getVisibility() == VISIBLE) {
                    canvas.drawLine(startMargin, childView.getBottom(), viewWidth - endMargin, childView.getBottom(), linePaint);
                }
            } else {
                // Rows that are GONE, INVISIBLE or zero height get no divider, so hidden rows
                // leave no stray line; the line sits on the child's bottom edge in this layout's
                // coordinates.
                if (childView != null && childView.getHeight() > 0 && childView.getVisibility() == VISIBLE) {
                    canvas.drawLine(startMargin, childView.getBottom(), viewWidth - endMargin, childView.getBottom(), linePaint);
                }
            }
        }
    }
}
