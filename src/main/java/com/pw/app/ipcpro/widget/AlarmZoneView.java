package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.sdk.android.util.CollectUtil;

import resources.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each polygon in zones as a closed path, first with a 5-pixel border and then with a fill.
 * Most zones use the t and u colours. When there are exactly two zones, the first uses v and w and
 * the second uses t and u.
 */
public class AlarmZoneView extends View {
    Context context;

    private final Paint strokePaint;
    private final Paint fillPaint;
    private final Path zonePath;
    // 保存着多个多边形的顶点坐标，每个多边形的顶点坐标保存在一个 PointF 数组中
    private List zones;

    public AlarmZoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmZoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // 初始化边框画笔
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5);

        // 初始化填充画笔
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);

        zonePath = new Path();
        zones = new ArrayList<PointF[]>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // An empty list draws nothing.
        if (CollectUtil.isEmpty(zones)) return;

        // Colours are looked up again on every draw.
        int zoneStrokeColor = ResourceHelper.getColor2(context, R.color.t);
        int zoneFillColor = ResourceHelper.getColor2(context, R.color.u);

        int size = zones.size();
        for (int a = 0; a < size; a++) {
            // With any count other than two, every zone keeps the t and u colours.
            if (size == 2) {
                if (a == 0) {
                    zoneStrokeColor = ResourceHelper.getColor2(context, R.color.v);
                    zoneFillColor = ResourceHelper.getColor2(context, R.color.w);
                } else {
                    zoneStrokeColor = ResourceHelper.getColor2(context, R.color.t);
                    zoneFillColor = ResourceHelper.getColor2(context, R.color.u);
                }
            }

            PointF[] zone = (PointF[]) zones.get(a);

            // 设置画笔颜色
            strokePaint.setColor(zoneStrokeColor);
            fillPaint.setColor(zoneFillColor);

            // 根据顶点坐标绘制多边形路径
            zonePath.reset();
            int lineToIdx = 0;
            // The first vertex starts the path and each later one adds an edge; close then joins
            // the last vertex back to the first. A zone with no points yields an empty path.
            for (PointF point : zone) {
                if (lineToIdx == 0) {
                    zonePath.moveTo(point.x, point.y);
                } else {
                    zonePath.lineTo(point.x, point.y);
                }
                lineToIdx++;
            }
            zonePath.close();

            // 绘制多边形边框和填充
            canvas.drawPath(zonePath, strokePaint);
            canvas.drawPath(zonePath, fillPaint);
        }
    }
}
