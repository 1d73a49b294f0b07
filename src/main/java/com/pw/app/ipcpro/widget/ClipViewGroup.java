package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Masks its children with a shape drawable. On each size change, the drawable id given to
 * setBackgroundShape is rendered into a bitmap of the view's size. After the children draw, that
 * bitmap is drawn over them with DST_IN, so child pixels keep only the mask's alpha.
 * setBackgroundShape must be called before the first size change.
 */
public class ClipViewGroup extends FrameLayout {
    Bitmap clipBitmap;
    int backgroundShape;
    Paint maskPaint = new Paint();
    PorterDuffXfermode xfermode;
    Rect srcRect = new Rect();
    Rect dstRect = new Rect();

    public ClipViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public void recycleBitmap() {
        if (clipBitmap != null) {
            clipBitmap.recycle();
            clipBitmap = null;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        try {
            // Before the first size change or after detach, clipBitmap is null; drawBitmap throws,
            // the exception is swallowed, and the children appear unmasked.
            canvas.drawBitmap(clipBitmap, srcRect, dstRect, maskPaint);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // DST_IN keeps the already-drawn children only where the mask is opaque.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        maskPaint.setXfermode(xfermode);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap is rebuilt only by the next size change, so reattaching without a resize
        // leaves the children unmasked.
        recycleBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        recycleBitmap();
        // A backgroundShape of 0 (never set) makes getDrawable throw a NotFoundException.
        clipBitmap = drawableToBitmap(getResources().getDrawable(backgroundShape), w, h);
        // The source covers the whole bitmap and the destination the whole view; both are w×h, so
        // the mask maps 1:1.
        srcRect.set(0, 0, clipBitmap.getWidth(), clipBitmap.getHeight());
        dstRect.set(0, 0, w, h);
    }

    public void setBackgroundShape(int res) {
        this.backgroundShape = res;
    }
}
