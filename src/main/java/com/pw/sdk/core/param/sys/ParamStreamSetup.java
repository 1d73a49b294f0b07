/*
 * Describes how one device's stream is set up. The device id is fixed by the constructor, lensType
 * starts at -1, audio starts on, and magic show and MediaCodec both start off. createForRelease
 * and BuilderMediaCodec are the two factories, and clone gives a copy that can be changed without
 * touching the original.
 */
package com.pw.sdk.core.param.sys;

/**
 * 码流通道设置。lensType -1 表示使用设备自身的镜头类型。
 */
public class ParamStreamSetup implements Cloneable {

    private int deviceId;
    private int lensType = -1;
    private boolean audioEnable = true;
    private boolean magicShowEnable;
    /**
     * mediaCodec has no setter, so only BuilderMediaCodec turns it on.
     */
    private boolean mediaCodec;

    public ParamStreamSetup(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * A setup that only names the device, for release and cache clearing.
     */
    public static ParamStreamSetup createForRelease(int deviceId) {
        return new ParamStreamSetup(deviceId);
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getLensType() {
        return lensType;
    }

    public void setAudioEnable(boolean audioEnable) {
        this.audioEnable = audioEnable;
    }

    public boolean isMagicShowEnable() {
        return magicShowEnable;
    }

    public void setMagicShowEnable(boolean magicShowEnable) {
        this.magicShowEnable = magicShowEnable;
    }

    @Override
    public ParamStreamSetup clone() {
        try {
            // All fields are primitives, so the shallow copy from Object.clone shares no state
            // with the original.
            return (ParamStreamSetup) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not reached; AssertionError makes
            // any such case fail loudly.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "ParamStreamSetup{" +
                "deviceId=" + deviceId +
                ", lensType=" + lensType +
                ", audioEnable=" + audioEnable +
                ", magicShowEnable=" + magicShowEnable +
                ", mediaCodec=" + mediaCodec +
                '}';
    }

    /**
     * Builds a setup decoded with MediaCodec.
     */
    public static class BuilderMediaCodec {
        private final ParamStreamSetup setup;

        public BuilderMediaCodec(int deviceId) {
            setup = new ParamStreamSetup(deviceId);
            setup.mediaCodec = true;
        }

        public ParamStreamSetup build() {
            return setup;
        }
    }
}
