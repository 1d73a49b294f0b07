/*
 * Mutable target rectangle with a target index; the region is stored as its left, top, right and
 * bottom edges rather than as a width and height.
 */
package com.pw.sdk.core.jni;

/**
 * 画面中一个目标的区域。
 */
public class TargetROI {
    public int targetIndex;
    public int left;
    public int top;
    public int right;
    public int bottom;

    @Override
    public String toString() {
        return "TargetROI{targetIndex=" + targetIndex + ", left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + '}';
    }
}
