/*
 * Read-only zoom window given as four doubles for position and size. No code here sets the fields,
 * so a newly constructed instance reports a zero-sized window at 0,0.
 */
package com.pw.sdk.core.model;

/**
 * 缩放窗口，比例坐标 0..1。
 */
public class PwModViewPort {

    private double x;
    private double y;
    private double width;
    private double height;

    public PwModViewPort() {
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "PwModViewPort{" +
                "x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
