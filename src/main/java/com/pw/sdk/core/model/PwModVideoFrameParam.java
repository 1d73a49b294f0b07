/*
 * Holds a resolution step and an encoding flag that can be read, written, serialized and copied.
 */
package com.pw.sdk.core.model;

/**
 * 视频帧参数：分辨率档位和编码（nal 1 为 H.265，0 为 H.264）。
 */
public class PwModVideoFrameParam implements java.io.Serializable, Cloneable {

    private int resolution;
    private int nal;

    public PwModVideoFrameParam() {
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getNal() {
        return nal;
    }

    public void setNal(int nal) {
        this.nal = nal;
    }

    /**
     * super.clone copies both int fields, so the copy shares nothing with the original. The class
     * implements Cloneable, so the catch never runs and only turns the checked exception into an
     * AssertionError.
     */
    @Override
    public PwModVideoFrameParam clone() {
        try {
            return (PwModVideoFrameParam) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "PwModVideoFrameParam{" +
                "resolution=" + resolution +
                ", nal=" + nal +
                '}';
    }
}
