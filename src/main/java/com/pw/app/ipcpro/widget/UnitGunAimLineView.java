/*
 * Draws a crosshair around an aim rectangle. Two horizontal lines at its vertical centre join the
 * show area's left and right edges to the rectangle, and two vertical lines at its horizontal
 * centre join the top and bottom edges to it. setAim stores the rectangle and sets a white stroke
 * paint; reset turns the paint transparent so the lines are invisible until setAim is called
 * again.
 */
package com.pw.app.ipcpro.widget;

import trace.TraceLog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class UnitGunAimLineView extends View {
    float aimX;
    float aimWidth;
    float aimY;
    float aimHeight;
    private final Rect showArea;
    private Paint paint;

    public UnitGunAimLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showArea = new Rect();
        paint = new Paint(4);
    }

    public void reset() {
        paint.reset();
        paint.setColor(Color.TRANSPARENT);
        invalidate();
    }

    public void setupPaint() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    public void setAim(float aimX, float aimWidth, float aimY, float aimHeight) {
        this.aimX = aimX;
        this.aimWidth = aimWidth;

        this.aimY = aimY;
        this.aimHeight = aimHeight;
        setupPaint();
        invalidate();
    }

    /**
     * Sizes of zero or less are ignored and the previous area is kept; the view is not
     * invalidated, so a new area shows on the next draw.
     */
    public void setShowArea2(int displayX, int displayY, int displayWidth, int displayHeight) {
        TraceLog.log("UnitGunAimLineView[Drag]setShowArea() displayX=" + displayX + " displayY=" + displayY + " displayWidth=" + displayWidth + " displayHeight=" + displayHeight);
        if (displayWidth <= 0 || displayHeight <= 0) {
            return;
        }

        showArea.left = displayX;
        showArea.right = displayX + displayWidth;

        showArea.top = displayY;
        showArea.bottom = displayY + displayHeight;

    }

    public int getShowHeight() {
        return showArea.bottom - showArea.top;
    }

    public int getShowTop() {
        return showArea.top;
    }

    public int getShowWidth() {
        return showArea.right - showArea.left;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setAim supplies a positive size.
        if (aimWidth <= 0 || aimHeight <= 0) {
            return;
        }

        float halfWidth = aimWidth / 2;
        float halfHeight = aimHeight / 2;


        int sLeft = showArea.left;
        int sRight = showArea.right;
        // A right or bottom edge of 0 counts as unset and falls back to the view's own width or
        // height.
        if (sRight == 0) {
            sRight = getWidth();
        }

        int sTop = showArea.top;
        int sBottom = showArea.bottom;
        if (sBottom == 0) {
            sBottom = getHeight();
        }

        {
            // Example: an aim at (100, 40) of size 20x10 draws y=45 from sLeft to 100 and from 120
            // to sRight, and x=110 from sTop to 40 and from 50 to sBottom.
            canvas.drawLine(sLeft, aimY + (halfHeight), aimX, aimY + (halfHeight), paint);
        }
        {
            canvas.drawLine(aimX + aimWidth, aimY + (halfHeight), sRight, aimY + (halfHeight), paint);
        }
        {
            float x = aimX + halfWidth;
            canvas.drawLine(x, sTop, x, aimY, paint);
        }
        {
            float x = aimX + halfWidth;
            float y = aimY + aimHeight;
            canvas.drawLine(x, y, x, (sBottom), paint);
        }
    }
}
