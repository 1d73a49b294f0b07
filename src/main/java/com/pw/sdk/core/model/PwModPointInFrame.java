/*
 * Ties one PwModGPoint to a screen size, an image size and a shown region rectangle, all held by
 * reference and set separately through accessors.
 */
package com.pw.sdk.core.model;

/**
 * 画面上的一个点及其所在画面（屏幕、图像、显示区域）
 */
public class PwModPointInFrame {

    /**
     * Stored by reference; later changes to the passed point show through here.
     */
    private PwModGPoint mPoint;
    private PwModSize mScreen;
    private PwModSize mImage;
    private PwModRect mShowRoi;

    public PwModPointInFrame() {
    }

    public PwModGPoint getmPoint() {
        return mPoint;
    }

    public void setmPoint(PwModGPoint mPoint) {
        this.mPoint = mPoint;
    }

    public PwModSize getmScreen() {
        return mScreen;
    }

    public void setmScreen(PwModSize mScreen) {
        this.mScreen = mScreen;
    }

    /**
     * mImage and mShowRoi have setters only; in this class they are read back only by toString.
     */
    public void setmImage(PwModSize mImage) {
        this.mImage = mImage;
    }

    public void setmShowRoi(PwModRect mShowRoi) {
        this.mShowRoi = mShowRoi;
    }

    @Override
    public String toString() {
        return "PwModPointInFrame{" +
                "mPoint=" + mPoint +
                ", mScreen=" + mScreen +
                ", mImage=" + mImage +
                ", mShowRoi=" + mShowRoi +
                '}';
    }
}
