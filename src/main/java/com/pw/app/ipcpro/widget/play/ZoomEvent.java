/*
 * Immutable holder of a zoom step and its centre, fixed at construction. Only delta has a getter;
 * the centre appears only in toString.
 */
package com.pw.app.ipcpro.widget.play;

/**
 * Event 22 of the play views: the picture was zoomed by delta around a centre point.
 */
public class ZoomEvent {
    private final int delta;
    private final int centerX;
    private final int centerY;

    public ZoomEvent(int delta, int centerX, int centerY) {
        this.delta = delta;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public int getDelta() {
        return delta;
    }

    @Override
    public String toString() {
        // Prints the centre as a pair, so delta 2 at 100, 200 gives ZoomEvent{delta=2,
        // center=(100, 200)}.
        return "ZoomEvent{delta=" + delta + ", center=(" + centerX + ", " + centerY + ")}";
    }
}
