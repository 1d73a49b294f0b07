/*
 * Describes one IPC alarm notification: the alarm and recognition kind codes, the device id, a
 * screenshot URL, and the alarm's begin and end times in seconds, all bound by Gson to JSON keys.
 * The millisecond forms of the two times are worked out on each call and are not stored.
 */
package com.pw.app.ipcpro.model.push;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * IPC 推送消息模型
 */
public class IpcNotiMsgInfo implements Serializable {

    /**
     * Starts at -1 rather than 0. Because the class has a no-arg constructor, Gson runs it and
     * keeps this -1 when the key is missing. The key is spelled with a capital K and must match
     * the JSON exactly.
     */
    @SerializedName("ai_reco_Kind")
    private int aiRecoKind = -1;
    /**
     * 告警类型
     */
    @SerializedName("alarm_type")
    private int alarmType;
    /**
     * 告警起始时间戳, 单位 s
     */
    @SerializedName("begin_time")
    private long beginTime;
    /**
     * 事件截图URL
     */
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * 设备ID
     */
    @SerializedName("device_id")
    private int deviceId;
    /**
     * 告警截止时间戳, 单位 s
     */
    @SerializedName("end_time")
    private long endTime;

    public IpcNotiMsgInfo() {
    }

    public int getAiRecoKind() {
        return aiRecoKind;
    }

    public int getAlarmType() {
        return alarmType;
    }

	public long getBeginTime() {
		return beginTime;
	}

    /**
     * Scales seconds to milliseconds in long arithmetic; for example, a begin_time of 1500 gives
     * 1500000.
     */
    public long getBeginTimeInMillis() {
        return beginTime * 1000;
    }

	public int getDeviceId() {
		return deviceId;
	}

	public long getEndTime() {
		return endTime;
	}

    /**
     * Same scaling as getBeginTimeInMillis. An end_time that is absent stays 0 and yields 0.
     */
    public long getEndTimeInMillis() {
        return endTime * 1000;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setAiRecoKind(int aiRecoKind) {
        this.aiRecoKind = aiRecoKind;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "IpcNotiMsgInfo{" +
                "imageUrl='" + imageUrl + '\'' +
                ", deviceId=" + deviceId +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", alarmType=" + alarmType +
                ", aiRecoKind=" + aiRecoKind +
                '}';
    }
}
