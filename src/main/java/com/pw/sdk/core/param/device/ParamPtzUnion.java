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

    public ParamPtzUnion(boolean rotation, boolean invertImage, boolean panoramicMode, int type, String model, String recordName, String extra) {
        this.rotation = rotation;
        this.invertImage = invertImage;
        this.panoramicMode = panoramicMode;
        this.type = type;
        this.model = model;
        this.recordName = recordName;
        this.extra = extra;
    }

    public boolean getRotation() {
        return rotation;
    }

    public void setRotation(boolean rotation) {
        this.rotation = rotation;
    }

    public boolean getInvertImage() {
        return invertImage;
    }

    public void setInvertImage(boolean invertImage) {
        this.invertImage = invertImage;
    }

    public boolean getPanoramicMode() {
        return panoramicMode;
    }

    public void setPanoramicMode(boolean panoramicMode) {
        this.panoramicMode = panoramicMode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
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
