/*
 * Converts alarm-zone vertices between two view sizes by scaling, in either direction, and adds a
 * vertex check and a string dump of the inherited zone fields. Both static methods copy each point
 * into a new array of the same length and leave the input untouched. The y formula takes the
 * distance from the bottom edge, scales it, and subtracts it from the destination height.
 * transferZonePointsForEdit with the flag true uses the same arithmetic as
 * transferZonePointsForPreview with the flag false, and the reverse also holds.
 */
package com.pw.sdk.core.model;

import android.graphics.PointF;

import java.util.Arrays;

/**
 * 报警区域检测
 */

public class PwModDetectZone extends PwModAlarmZone {


    /**
     * With the flag true, org 100x200, target 50x100 and point (20,150): x = 20/100*50 = 10 and y
     * = 100 - (200-150)/200*100 = 75. Algebraically this equals plain scaling by the size ratio.
     * The sizes are ints but the coordinates are floats, so a zero width or height gives Infinity
     * or NaN rather than an exception.
     */
    public static PointF[] transferZonePointsForEdit(PointF[] orgPoints, int orgViewWidth, int orgViewHeight,
                                                     int targetViewWidth, int targetViewHeight, boolean targetAnchorIsTopLeft) {

        // A null array gives null. A null element inside the array throws NullPointerException
        // when its x is read.
        if (orgPoints == null) { return null; }

        PointF[] newPoints = new PointF[orgPoints.length];

        int i = 0;
        float xOld, yOld, xNew, yNew;
        for (PointF pts : orgPoints) {

            xOld = pts.x;
            yOld = pts.y;

            // 先换算出比例, 然后按照等比缩放公式换算
            if (targetAnchorIsTopLeft) {
                xNew = xOld / orgViewWidth * targetViewWidth;
                yNew = targetViewHeight - ((orgViewHeight - yOld) / orgViewHeight * targetViewHeight);
            }
            else {
                // This branch divides by the target size and multiplies by the org size, so it
                // maps target-sized coordinates back to the org size.
                xNew = xOld / targetViewWidth * orgViewWidth;
                yNew = orgViewHeight - ((targetViewHeight - yOld) / targetViewHeight * orgViewHeight);
            }

            newPoints[i++] = new PointF(xNew, yNew);
        }

        return newPoints;
    }

    /**
     * 从编辑坐标系转换为预览坐标系 (坐标系原点差异)
     *
     * @param orgPoints           原始点集合
     * @param orgViewWidth        编辑坐标系宽
     * @param orgViewHeight       编辑坐标系高
     * @param targetViewWidth     预览坐标系宽
     * @param targetViewHeight    预览坐标系高
     * @param targetAnchorIsTopLeft 基准点是否左上角
     * @return 转换过的数据
     */
    public static PointF[] transferZonePointsForPreview(PointF[] orgPoints, int orgViewWidth, int orgViewHeight,
                                                        int targetViewWidth, int targetViewHeight, boolean targetAnchorIsTopLeft) {

        if (orgPoints == null) { return null; }

        PointF[] newPoints = new PointF[orgPoints.length];

        int i = 0;
        float xOld, yOld, xNew, yNew;
        for (PointF pts : orgPoints) {

            xOld = pts.x;
            yOld = pts.y;

            // 先换算出比例, 然后按照等比缩放公式换算
            if (targetAnchorIsTopLeft) {
                xNew = xOld / targetViewWidth * orgViewWidth;
                yNew = orgViewHeight - ((targetViewHeight - yOld) / targetViewHeight * orgViewHeight);
            }
            else {
                xNew = xOld / orgViewWidth * targetViewWidth;
                yNew = targetViewHeight - ((orgViewHeight - yOld) / orgViewHeight * targetViewHeight);
            }

            newPoints[i++] = new PointF(xNew, yNew);
        }

        return newPoints;
    }


    /**
     * 检测设定的顶点是否可用
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public boolean isPointsEnable() {

        // The result comes entirely from the inherited checkPoints.
        return checkPoints();
    }

    @Override
    public String toString() {
        return "PwModDetectZone{" +
                "zoneId=" + zoneId +
                ", enable=" + enable +
                ", imgWidth=" + imgWidth +
                ", imgHeight=" + imgHeight +
                ", points=" + Arrays.toString(points) +
                '}';
    }
}
