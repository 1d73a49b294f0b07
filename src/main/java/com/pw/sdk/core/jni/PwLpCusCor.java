/*
 * Mutable holder of six values: the ints wid, hei, focusX and focusY, and the floats pan and tilt.
 * Each has a plain getter and setter that stores the value unchecked, and all start at 0 until
 * set.
 */
package com.pw.sdk.core.jni;

public class PwLpCusCor {

    private int wid;
    private int hei;
    /**
     * pan and tilt are floats, so they keep fractional values, unlike the four int fields.
     */
    private float pan;
    private float tilt;
    private int focusX;
    private int focusY;

    public int getFocusX() {
        return focusX;
    }

    public int getFocusY() {
        return focusY;
    }

    public int getHei() {
        return hei;
    }

    public float getPan() {
        return pan;
    }

    public float getTilt() {
        return tilt;
    }

    public int getWid() {
        return wid;
    }

    public void setFocusX(int focusX) {
        this.focusX = focusX;
    }

    public void setFocusY(int focusY) {
        this.focusY = focusY;
    }

    public void setHei(int hei) {
        this.hei = hei;
    }

    public void setPan(float pan) {
        this.pan = pan;
    }

    public void setTilt(float tilt) {
        this.tilt = tilt;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    @Override
    public String toString() {
        return "PwLpCusCor{" +
                "pan=" + pan +
                ", tilt=" + tilt +
                ", wid=" + wid +
                ", hei=" + hei +
                ", focusX=" + focusX +
                ", focusY=" + focusY +
                '}';
    }
}
