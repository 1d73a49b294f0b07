/*
 * Describes the alarm sound of one device: a device id, a state flag, the voice file name and a
 * bucket name, filled through setters and printed by toString.
 */
package com.pw.sdk.core.model;

/**
 * 报警提示音：state 0 表示使用 voiceFileName。
 */
public class PwModAlarmVoice {

    /**
     * Setter only; within this class the id is read back only by toString.
     */
    private int deviceId;
    /**
     * Getter only; no method in this class assigns it, so it stays at its default 0 here.
     */
    private int state;
    private String voiceFileName;
    private String awsBucketName;

    public PwModAlarmVoice() {
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getState() {
        return state;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    public void setVoiceFileName(String voiceFileName) {
        this.voiceFileName = voiceFileName;
    }

    public void setAwsBucketName(String awsBucketName) {
        this.awsBucketName = awsBucketName;
    }

    @Override
    public String toString() {
        return "PwModAlarmVoice{" +
                "deviceId=" + deviceId +
                ", state=" + state +
                ", voiceFileName=" + voiceFileName +
                ", awsBucketName=" + awsBucketName +
                '}';
    }
}
