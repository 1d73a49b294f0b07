/*
 * Describes a touch or position point: coordinates, zoom, press duration and whether stopping is
 * supported, with two constructors and accessors.
 */
package com.pw.sdk.core.model;

/**
 * 云台/画面上的点，touchDuration 为按下时长（毫秒）。
 */
public class PwModGPoint {

    /**
     * Plain ints; no bounds are checked against any frame size.
     */
    private int x;
    private int y;
    private int zoom;
    private int touchDuration;
    private boolean supportStop;

    public PwModGPoint() {
    }

    /**
     * Leaves zoom, touchDuration and supportStop at 0 and false.
     */
    public PwModGPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getTouchDuration() {
        return touchDuration;
    }

    public boolean isSupportStop() {
        return supportStop;
    }

    public void setSupportStop(boolean supportStop) {
        this.supportStop = supportStop;
    }

    /**
     * Accepts a long and narrows it to int; a duration over Integer.MAX_VALUE milliseconds (about
     * 24.8 days) wraps around under the cast.
     */
    public void setTouchDuration(long touchDuration) {
        this.touchDuration = (int) touchDuration;
    }

    @Override
    public String toString() {
        return "PwModGPoint{" +
                "x=" + x +
                ", y=" + y +
                ", zoom=" + zoom +
                ", touchDuration=" + touchDuration +
                ", supportStop=" + supportStop +
                '}';
    }
}
