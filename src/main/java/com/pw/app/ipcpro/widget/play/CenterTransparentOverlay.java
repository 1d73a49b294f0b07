/*
 * Draws a translucent dark mask over the whole view, cuts a clear rectangle out of it with a white
 * border, and lets the user move that rectangle by touch. setSelectedArea sets the rectangle's
 * position and size, and onSizeChanged rebuilds the view-sized mask. onDraw paints the mask, then
 * the border, then a fully transparent bitmap with SRC_OUT, which clears the mask under the
 * rectangle. Touch handling rewrites topLeft, keeps the rectangle inside the view, redraws, and
 * reports the rectangle's centre and size to the delegate as fractions of the view's width and
 * height.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CenterTransparentOverlay extends View {
    /**
     * Receives selectedAreaChanged after each touch that moves the rectangle. It may be null, in
     * which case moves are only drawn.
     */
    SelectedAreaListener delegate;
    /**
     * View size recorded in onSizeChanged. It stays 0 until the first layout, and every clamp and
     * ratio in onTouchEvent divides by or compares against it.
     */
    int viewWidth;
    int viewHeight;
    /**
     * View-sized translucent layer. It is null until onSizeChanged runs with a positive size, and
     * onDraw skips it while null.
     */
    private Bitmap maskBitmap;
    /**
     * Size of the clear rectangle in pixels. Both values default to 200 until setSelectedArea
     * changes them.
     */
    private int distWidth = 200;
    private int distHeight = 200;
    /**
     * setSelectedArea stores the caller's Point itself, not a copy, so the x and y writes in
     * onTouchEvent are visible through the caller's reference.
     */
    private Point topLeft = new Point(0, 0);

    /**
     * Cached cut-out bitmap sized distWidth by distHeight. onDraw rebuilds it only while
     * dirtyPaintMode is set.
     */
    private Bitmap bitmap;

    /**
     * Set whenever the rectangle size changes. onDraw clears it only after it has built a bitmap
     * of the new size.
     */
    private boolean        dirtyPaintMode  = true;
    /**
     * SRC_OUT output is the source scaled by one minus the destination alpha. With a source whose
     * alpha is 0, the covered pixels become fully transparent.
     */
    Xfermode      modeClear       = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    /**
     * One Paint is reused for the mask, the border and the cut-out, so onDraw must set its
     * xfermode and then reset it in that order.
     */
    private Paint          mPaint          = new Paint();

    public CenterTransparentOverlay(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    /**
     * Returns null for a zero or negative size. Otherwise it fills the bitmap with a colour whose
     * alpha byte is 0x00, so every pixel is fully transparent and serves only as the shape for
     * SRC_OUT.
     */
    private Bitmap createSolidBitmap(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        } else {
            Bitmap  bitmap        = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas  canvas        = new Canvas(bitmap);
            Paint   p             = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(0x00ffcc44);
            canvas.drawRect(new Rect(0, 0, width, height), p);
            return bitmap;
        }
    }

    /**
     * Alpha 0x55 is 85 of 255, about one third opacity, so the video behind stays visible but
     * dimmed.
     */
    private Bitmap createMaskBitmap(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        } else {
            Bitmap  bitmap        = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas  canvas        = new Canvas(bitmap);
            Paint   p             = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(0x55000000);
            canvas.drawRect((float)0, (float)0, (float)width, (float)height, p);
            return bitmap;
        }

    }

    /**
     * A position-only change just triggers a redraw. Only a new width or height marks the cut-out
     * bitmap for rebuilding.
     */
    public void setSelectedArea(Point topLeft, int width, int height) {
        this.topLeft = topLeft;
        if (width != this.distWidth || height != this.distHeight) {
            this.distWidth = width;
            this.distHeight = height;
            dirtyPaintMode = true;
        }
        invalidate();
    }

    public SelectedAreaListener getDelegate() {
        return delegate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, 0, 0, mPaint);
        }
        this.mPaint.setColor(Color.WHITE);
        this.mPaint.setStrokeWidth(3);
        this.mPaint.setStyle(Paint.Style.STROKE);
        // The outline lies 3 px outside the rectangle on every side. For a 200 by 200 area at
        // (100, 50), it spans (97, 47) to (303, 253), so the clearing step below does not erase
        // it.
        canvas.drawRect(topLeft.x - 3, topLeft.y - 3, topLeft.x + distWidth + 3, topLeft.y + distHeight + 3, this.mPaint);

        // The xfermode is applied only after the mask and border are drawn, so that only the
        // cut-out bitmap erases pixels.
        this.mPaint.setXfermode(modeClear);
        // The bitmap is built here rather than in setSelectedArea. If the size is still
        // non-positive the flag stays set, and the build is retried on the next draw.
        if (dirtyPaintMode) {
            if (distWidth > 0 && distHeight > 0) {
                bitmap = createSolidBitmap(distWidth, distHeight);
                if (bitmap != null) {
                    dirtyPaintMode = false;
                }
            }
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, topLeft.x, topLeft.y, mPaint);
        }
        // Resetting the xfermode matters because the next onDraw draws the mask with this same
        // Paint, and the mask would otherwise erase itself.
        this.mPaint.setXfermode(null);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        viewWidth = width;
        viewHeight = height;
        // A zero size gives a null mask, which onDraw then skips.
        maskBitmap = createMaskBitmap(viewWidth, viewHeight);
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                com.pw.app.ipcpro.widget.play.ConsoleLog.verbose("onTouchEvent, event.getX: %f, distWidth:%d, viewWidth:%d, topLeft.x:%d",
                        motionEvent.getX(), distWidth, viewWidth, topLeft.x);
                // Acts only when the press falls outside the rectangle's current horizontal span,
                // with both edges excluded. A press inside it leaves the rectangle where it is.
                if (!(motionEvent.getX() > topLeft.x) || !(motionEvent.getX() < topLeft.x + distWidth)) {
                    //使矩形框拖动不出视图界面
                    float midWidth = motionEvent.getX();
                    // Integer division halves the width. With viewWidth 1000 and distWidth 200, a
                    // press at x=50 is clamped to a centre of 100, giving topLeft.x=0, and a press
                    // at x=980 becomes 900, giving topLeft.x=800.
                    if (midWidth < distWidth / 2) {
                        midWidth = distWidth / 2;
                    } else if (midWidth > viewWidth - distWidth / 2) {
                        midWidth = viewWidth - distWidth / 2;
                    }
                    topLeft.x = (int)(midWidth -distWidth /2);
                    //使矩形框拖动不出视图界面
                    float midHeight = topLeft.y + distHeight / 2;
                    if (topLeft.y < 0) {
                        topLeft.y = 0;
                        midHeight = (distHeight * 1.0f  / 2);
                    }
                    float ratio = midHeight /viewHeight;

                    invalidate();
                    if (delegate != null) {
                        // Reports the centre x, centre y, width and height, each as a fraction of
                        // the view. For example, centre 500 in a 1000 px view is reported as 0.5.
                        delegate.selectedAreaChanged((midWidth * 1.0f) / viewWidth, ratio,
                                (distWidth * 1.0f) / viewWidth, (distHeight * 1.0f) / viewHeight);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A move centres the rectangle on the finger on both axes, clamped so that it
                // stays inside the view.
                float midWidth = motionEvent.getX();
                //使矩形框拖动不出视图界面
                if (midWidth < distWidth / 2) {
                    midWidth = distWidth / 2;
                } else if (midWidth > viewWidth - distWidth / 2) {
                    midWidth = viewWidth - distWidth / 2;
                }
                float mid = motionEvent.getY();
                // If the rectangle is at least as tall as the view, it is pinned to the top and no
                // vertical movement happens.
                if (distHeight >= viewHeight) {
                    topLeft.y = 0;
                } else {
                    // With viewHeight 600 and distHeight 200, a finger at y=550 gives
                    // topLeft.y=450. The bottom would then reach 650, so it is pulled back to 400.
                    topLeft.y = (int) (motionEvent.getY() - distHeight / 2);
                    //使矩形框拖动不出视图界面
                    if (topLeft.y < 0) {
                        topLeft.y = 0;
                    } else if (topLeft.y + distHeight > viewHeight) {
                        topLeft.y = viewHeight - distHeight;
                    }
                }
                topLeft.x = (int) (midWidth - distWidth / 2);


                invalidate();
                if (delegate != null) {
                    delegate.selectedAreaChanged((midWidth * 1.0f)  / viewWidth, (topLeft.y + distHeight / 2) * 1.0f/ viewHeight,
                            (distWidth * 1.0f) / viewWidth, (distHeight * 1.0f) / viewHeight);
                }
                break;
            }
        }

        // Returning true for every action keeps the later MOVE and UP events of the gesture coming
        // to this view.
        return true;
    }

    public void setDelegate(SelectedAreaListener delegate) {
        this.delegate = delegate;
    }
}
