/*
 * Models one alarm zone as a polygon of points in image coordinates, plus an id, an on/off flag
 * and the image size the points refer to. checkPoints validates the polygon with the shoelace sum,
 * so a caller can reject an empty or degenerate zone before using it.
 */
package com.pw.sdk.core.model;

import android.graphics.PointF;

import java.util.Arrays;

/**
 * 报警区域：多边形顶点，坐标相对 imgWidth x imgHeight 的画面。
 */
public class PwModAlarmZone {

    protected int zoneId;
    protected boolean enable;
    protected int imgWidth;
    protected int imgHeight;
    /**
     * No copy is made in setPoints or getPoints, so changes to the array through either one show
     * up here.
     */
    protected PointF[] points;

    /**
     * True when the points form a polygon with an area: at least three points, none null, not all
     * on one line (six zero points, as sent for an unused zone, give false).
     */
    public boolean checkPoints() {
        if (points == null || points.length < 3) {
            return false;
        }
        double area = 0;
        for (int i = 0; i < points.length; i++) {
            PointF a = points[i];
            // The modulo wraps the last point back to the first, closing the polygon.
            PointF b = points[(i + 1) % points.length];
            if (a == null || b == null) {
                return false;
            }
            // Each shoelace term is computed in double to avoid float rounding; for
            // (0,0),(4,0),(0,3) the terms are 0, 12 and 0, giving a sum of 12, so the triangle
            // passes.
            area += (double) a.x * b.y - (double) b.x * a.y;
        }
        return Math.abs(area) > 0;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public PointF[] getPoints() {
        return points;
    }

    public void setPoints(PointF[] points) {
        this.points = points;
    }

    @Override
    public String toString() {
        return "PwModAlarmZone{" +
                "zoneId=" + zoneId +
                ", enable=" + enable +
                ", imgWidth=" + imgWidth +
                ", imgHeight=" + imgHeight +
                ", points=" + Arrays.toString(points) +
                '}';
    }
}
