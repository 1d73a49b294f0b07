/*
 * Setter-only bundle that ties a pixel point, in a frame of a given size, to the motor pan and
 * tilt recorded for that point; DevicePanoViewCtl carries it. toString is the only shown reader
 * and prints the frame as WxH, e.g. 1920x1080.
 */
package com.pw.sdk.core.jni;

/**
 * 联动校正参数：画面尺寸、像素坐标与对应的电机位置。
 */
public class LinkageCorrectionParam {
    /**
     * Kept as an int flag; nothing here checks it, so the other fields are stored whatever its
     * value.
     */
    private int valid;
    private int frameWidth;
    private int frameHeight;
    private int pixCoordinateX;
    private int pixCoordinateY;
    private int motorPan;
    private int motorTilt;

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setMotorPan(int motorPan) {
        this.motorPan = motorPan;
    }

    public void setMotorTilt(int motorTilt) {
        this.motorTilt = motorTilt;
    }

    /**
     * Coordinates are stored without any check against frameWidth or frameHeight.
     */
    public void setPixCoordinateX(int pixCoordinateX) {
        this.pixCoordinateX = pixCoordinateX;
    }

    public void setPixCoordinateY(int pixCoordinateY) {
        this.pixCoordinateY = pixCoordinateY;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        return "LinkageCorrectionParam{valid=" + valid + ", frame=" + frameWidth + "x" + frameHeight
                + ", pix=(" + pixCoordinateX + "," + pixCoordinateY + "), motor=(" + motorPan + "," + motorTilt + ")}";
    }
}
