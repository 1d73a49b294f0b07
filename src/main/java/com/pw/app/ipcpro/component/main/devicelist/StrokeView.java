/*
 * Full-size view painted in one color except for a rounded-rectangle hole. init sets default
 * geometry from the screen width, config replaces it and schedules a redraw, and onDraw draws the
 * rounded rectangle and then fills the whole view in SRC_OUT mode so color lands only outside that
 * shape.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import dimen.DensityUtil;
import dimen.DisplayUtil;

import resources.ResourceHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.pw.app.ipcpro.R;

import logging.Logger;

public class StrokeView extends View {

    private         Paint   mPaint        = null;
    private         int     mGlobalColor;
    private         int     mRound;
    private         int     mRectTop;
    private         int     mGap;
    private         int     mRectBottom;
    private         Xfermode mXfermode;
    private static final String TAG = "StrokeView";

    public StrokeView(Context context) {
        this(context, null);
    }

    public StrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        Logger.debug(TAG + ":init: " + context);
        //关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGlobalColor = ResourceHelper.getColor2(context, R.color.C);
        mRound = DensityUtil.dipToPx(context, 13);
        mRectTop = DensityUtil.dipToPx(context, 60);
        mGap = DensityUtil.dipToPx(context, 5);

        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(context);
        if (null == dm) {
            mRectBottom = mRectTop + DensityUtil.dipToPx(context, 265);
        } else {
            // Default bottom sized for one 16:9 frame: at 1080 px wide and density 3, (1080 - 60)
            // * 9 / 16 + 0.5 gives 574, and adding 180 plus the 180 top makes 934.
            int v1 = (int) ((float) (dm.widthPixels - (mGap * 4)) * 9 / 16 + 0.5);
            v1 += (DensityUtil.dipToPx(context, 60) + mRectTop);
            mRectBottom = v1;
        }

        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    }

    public void config(int horGap, int strokeTop, int strokeBottom, int corner) {
        Logger.debug("config() called with: horGap = [" + horGap + "], strokeTop = [" + strokeTop + "], strokeBottom = [" + strokeBottom + "], corner = [" + corner + "]");
        mGap = horGap;
        mRectTop = strokeTop;
        mRectBottom = strokeBottom;
        mRound = corner;
        postInvalidate();
    }

    public int getGlobalColor() {return mGlobalColor;}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();

        // The rectangle's color does not matter: SRC_OUT uses only its alpha to cut the hole.
        canvas.drawRoundRect(mGap, mRectTop, w - mGap, mRectBottom, mRound, mRound, mPaint);

        mPaint.setColor(mGlobalColor);
        //设置画笔颜色与Paint.Xfermode
        mPaint.setXfermode(mXfermode);
        canvas.drawRect(0, 0, w, getHeight(), mPaint);
        //用完需要清除Paint.Xfermode
        mPaint.setXfermode(null);
    }

    /**
     * Takes effect on the next redraw only, because no invalidate is requested here.
     */
    public void setGlobalColor(int globalColor) {this.mGlobalColor = globalColor;}

}
