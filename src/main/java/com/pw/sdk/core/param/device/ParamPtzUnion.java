/*
 * Bundles pan-tilt linkage stitching options: three boolean switches plus a type, model, record
 * name and extra string, all set together through the seven-argument constructor. There are no
 * accessors, so the values can be read back only through toString.
 */
package com.pw.sdk.core.param.device;

/**
 * 云台联动拼图参数
 */
public class ParamPtzUnion {

    private boolean rotation;
    private boolean invertImage;
    private boolean panoramicMode;
    private int type;
    private String model;
    private String recordName;
    private String extra;

    public ParamPtzUnion() {
    }

    /**
     * Arguments are stored in the order given; the three booleans sit next to each other, so
     * swapping two of them still compiles.
     */
    public ParamPtzUnion(boolean rotation, boolean invertImage, boolean panoramicMode, int type, String model, String recordName, String extra) {
        this.rotation = rotation;
        this.invertImage = invertImage;
        this.panoramicMode = panoramicMode;
        this.type = type;
        this.model = model;
        this.recordName = recordName;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "ParamPtzUnion{" +
                "rotation=" + rotation +
                ", invertImage=" + invertImage +
                ", panoramicMode=" + panoramicMode +
                ", type=" + type +
                ", model=" + model +
                ", recordName=" + recordName +
                ", extra=" + extra +
                '}';
    }
}
