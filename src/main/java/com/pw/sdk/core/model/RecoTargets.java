/*
 * Describes one recognized target by an int label, a float score and a box given as four int
 * edges. With no accessors, its values show up only through toString.
 */
package com.pw.sdk.core.model;

/**
 * 识别到的目标
 */
public class RecoTargets {

    private int label;
    private float score;
    private int left;
    private int top;
    private int right;
    private int bottom;

    public RecoTargets() {
    }

    @Override
    public String toString() {
        return "RecoTargets{" +
                "label=" + label +
                ", score=" + score +
                ", left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }
}
