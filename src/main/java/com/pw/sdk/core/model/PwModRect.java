/*
 * Holds a rectangle as left, top, right and bottom edges; the constructor stores them without
 * checking that left is at most right or top at most bottom, and with no getters, toString is the
 * only reader.
 */
package com.pw.sdk.core.model;

public class PwModRect {

    private int left;
    private int top;
    private int right;
    private int bottom;

    public PwModRect() {
    }

    public PwModRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "PwModRect{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }
}
