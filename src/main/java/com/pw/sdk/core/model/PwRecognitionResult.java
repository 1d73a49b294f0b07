/*
 * Pairs a label with a float score. With no accessors, its values show up only through toString.
 */
package com.pw.sdk.core.model;

/**
 * 图片识别结果
 */
public class PwRecognitionResult {

    private String label;
    private float score;

    public PwRecognitionResult() {
    }

    @Override
    public String toString() {
        return "PwRecognitionResult{" +
                "label=" + label +
                ", score=" + score +
                '}';
    }
}
