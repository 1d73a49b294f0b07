/*
 * Overlay view that draws a white dashed crosshair across its full width and height, with a marker
 * drawable centred where the lines cross. The position is kept in mPoint as fractions of the view
 * size and starts at the centre (0.5, 0.5). setPoint changes it and requests a redraw. onDraw
 * turns the fractions into pixels against the current width and height on every pass, so the
 * crosshair follows size changes.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import dimen.DensityUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pw.app.ipcpro.R;

import logging.Logger;

public class CorrectCoverView extends View {
    private static final String TAG = "CorrectCoverView";
    private final Context mContext;
    private Paint mLinePaint;
    private Path mPath;

    private Point mDrawPoint;
    private int mDrawWidth = 0;
    private int mDrawHeight = 0;
    private Drawable mDrawable;
    private int mHalfSideLen;

    //画点的坐标,是百分比
    private PointF mPoint;

    public CorrectCoverView(Context context) {
        this(context, null);
    }

    public CorrectCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CorrectCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Logger.debug("[CorrectCoverView]CorrectCoverView() called.");
        mContext = context;
        init(mContext);
    }

    private void init(Context context) {
        Logger.debug("[CorrectCoverView]init() called with: context = [" + context + "]");
        mLinePaint = new Paint();
        //开启抗锯齿
        mLinePaint.setAntiAlias(true);
        // Sizes are given in dp and converted to pixels, so the 1dp stroke, the 3dp dashes with
        // 4dp gaps and the marker keep the same look across screen densities.
        int lineWidth = DensityUtil.dipToPx(mContext, 1);
        mLinePaint.setStrokeWidth(lineWidth);
        //线为白色
        mLinePaint.setColor(Color.WHITE);
        //画笔样式是描边
        mLinePaint.setStyle(Paint.Style.STROKE);

        //线形态为虚线,线段的长度为3dp,然后线段空间为4dp, 相位0dp
        float mDashWidth = DensityUtil.dipToPx(mContext, 3);
        float mDashGap = DensityUtil.dipToPx(mContext, 4);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{mDashWidth, mDashGap}, 0);
        mLinePaint.setPathEffect(dashPathEffect);
        //设置路径
        mPath = new Path();

        mPoint = new PointF();
        mDrawPoint = new Point();

        // Half of the marker's side. The drawable bounds reach this far on each side of the point,
        // which makes the marker a 16dp square.
        mHalfSideLen = DensityUtil.dipToPx(mContext, 8);
        mDrawable = ContextCompat.getDrawable(mContext, R.drawable.correct_point_marker);

        mPoint.set(0.5f, 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mDrawWidth = getWidth();
        mDrawHeight = getHeight();
        // Adding 0.5 before the int cast rounds to the nearest pixel: on a view 301px wide with x
        // = 0.5, 150.5 + 0.5 = 151.
        int xPos = (int) ((float) mDrawWidth * mPoint.x + 0.5f);
        int yPos = (int) ((float) mDrawHeight * mPoint.y + 0.5f);

        mDrawPoint.set(xPos, yPos);


        //画横线
        //移动到视图的左边开始
        mPath.reset();
        mPath.moveTo(0, mDrawPoint.y);
        //画到视图的右边
        mPath.lineTo(mDrawWidth, mDrawPoint.y);
        canvas.drawPath(mPath, mLinePaint);

        //画竖线
        mPath.reset();
        mPath.moveTo(mDrawPoint.x, 0);
        mPath.lineTo(mDrawPoint.x, mDrawHeight);
        canvas.drawPath(mPath, mLinePaint);

        //画图片
        if (mDrawable != null) {
            // The bounds are centred on the pixel point. With the point at (0, 0), they start at
            // minus mHalfSideLen, so part of the marker lies outside the view.
            mDrawable.setBounds(
                    xPos - mHalfSideLen,
                    yPos - mHalfSideLen,
                    xPos + mHalfSideLen,
                    yPos + mHalfSideLen
            );
            //画图片
            mDrawable.draw(canvas);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setPoint(float xPos, float yPos) {
        Logger.debug("[CorrectCoverView]setPoint(x=" + xPos + ", y=" + yPos + ")");
        mPoint.set(xPos, yPos);
        // postInvalidate schedules the redraw and also works from non-UI threads. The fractions
        // are not clamped, so values outside 0 to 1 move the crosshair off the view.
        postInvalidate();
    }
}
