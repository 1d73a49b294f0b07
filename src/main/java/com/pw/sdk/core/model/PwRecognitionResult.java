package com.pw.sdk.core.model;

/**
 * 图片识别结果
 */
public class PwRecognitionResult {

    private String label;
    private float score;

    public PwRecognitionResult() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "PwRecognitionResult{" +
                "label=" + label +
                ", score=" + score +
                '}';
    }
}
