/*
 * Draws four white lines from the view's edges to the sides of a target rectangle given by
 * setGeometry. Two horizontal lines sit at the rectangle's vertical centre, and two vertical lines
 * at its horizontal centre. resetPaint hides the lines until the next setGeometry, which restores
 * the stroke paint.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class AimLineView extends View {

    private final Rect clipRect = new Rect();
    float originX;
    float spanWidth;
    float originY;
    float spanHeight;

    private Paint paint = new Paint(Paint.DITHER_FLAG);

    public AimLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetPaint() {
        // reset also clears style and width, so initPaint must run again before the lines are
        // visible.
        paint.reset();
        paint.setColor(Color.TRANSPARENT);
        invalidate();
    }

    public void initPaint() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    public void setGeometry(float originX, float spanWidth, float originY, float spanHeight) {
        this.originX = originX;
        this.spanWidth = spanWidth;
        this.originY = originY;
        this.spanHeight = spanHeight;
        initPaint();
        invalidate();
    }

    public int getShowHeight() {
        return clipRect.bottom - clipRect.top;
    }

    public int getShowWidth() {
        return clipRect.right - clipRect.left;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = this.spanWidth / 2;
        float h = this.spanHeight / 2;
        int left = clipRect.left;
        int right = clipRect.right;
        // A zero right or bottom falls back to the view's size; clipRect is never written in this
        // class, so this holds on every draw.
        if (right == 0) {
            right = getWidth();
        }
        int top = clipRect.top;
        int bottom = clipRect.bottom;
        if (bottom == 0) {
            bottom = getHeight();
        }
        // 绘制左边线
        float startX = left + 0;
        float stopX = this.originX;
        float startY = this.originY + h;
        float stopY = this.originY + h;
        // Skipped when the rectangle starts left of the left edge or its centre lies above the
        // top.
        if (stopY >= top && stopX >= startX) {
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
        // 绘制右边线
        startX = this.originX + this.spanWidth;
        stopX = right;
        startY = this.originY + h;
        stopY = this.originY + h;
        if (startX <= right && stopY >= top) {
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
        // 绘制上边线
        startX = this.originX + w;
        stopX = this.originX + w;
        startY = top + 0;
        stopY = this.originY;
        if (stopY >= top && stopX >= left) {
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
        // 绘制下边线
        startX = this.originX + w;
        stopX = this.originX + w;
        startY = this.originY + this.spanHeight;
        stopY = bottom;
        if (stopX >= left && startY <= bottom) {
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }
}
