/*
 * Serializable bean for one TimeScale task: its id, creating user, target device by id and UUID,
 * start and end dates, state, used count, result video text and a credential time. The STATE_
 * constants give the codes 0, 1 and 2 that the state field's javadoc lists, and setState stores
 * any int without checking. Dates and the result video info are Strings and are not parsed in this
 * class.
 */
package com.pw.sdk.core.web.ability;

import java.io.Serializable;

/**
 * TimeScale任务信息.
 */
public class TimeScaleData implements Serializable {

    /**
     * 未开始
     */
    public static final int STATE_NOT_START = 0;

    /**
     * 进行中
     */
    public static final int STATE_IN_PROGRESS = 1;

    /**
     * 已完成
     */
    public static final int STATE_DONE = 2;

    /**
     * 创建时间.
     */
    private String createTime;

    /**
     * 设备ID
     */
    private int deviceId;

    /**
     * 设备的 UUID.
     */
    private String deviceUuid;

    /**
     * 数据是否有效.
     */
    private int enable;

    /**
     * 结束日期
     */
    private String endTime;

    /**
     * timeScale操作唯一id.
     */
    private String id;

    /**
     * 生成的结果视频信息.
     */
    private String resultVideoInfo;

    /**
     * 开始日期
     */
    private String startTime;

    /**
     * 任务的状态：0:未开始，1：进行中，2：已完成.
     */
    private int state;

    /**
     * 用户使用的TimeScale次数.
     */
    private int usedTimescaleAmount;

    /**
     * 生成timeScale任务的用户id.
     */
    private int userId;

    /**
     * 用户名.
     */
    private String userName;

    /**
     * A long whose unit is not stated here; it reads 0 until set.
     */
    private long credentialTime;

    /**
     * Leaves the ints and the long at 0 and the Strings null, so a fresh object's state equals
     * STATE_NOT_START.
     */
    public TimeScaleData() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCredentialTime() {
        return credentialTime;
    }

    /**
     * deviceId and deviceUuid are stored separately; nothing here keeps them pointing to the same
     * device.
     */
    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public int getEnable() {
        return enable;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Returned as the raw String; it is not turned into PwTimeScaleVideoInfo here.
     */
    public String getResultVideoInfo() {
        return resultVideoInfo;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Compare the result with the STATE_ constants; a value outside 0 to 2 comes back unchanged.
     */
    public int getState() {
        return state;
    }

    /**
     * An int count that only its setter changes.
     */
    public int getUsedTimescaleAmount() {
        return usedTimescaleAmount;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCredentialTime(long credentialTime) {
        this.credentialTime = credentialTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResultVideoInfo(String resultVideoInfo) {
        this.resultVideoInfo = resultVideoInfo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUsedTimescaleAmount(int usedTimescaleAmount) {
        this.usedTimescaleAmount = usedTimescaleAmount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "TimeScaleData{" +
                "createTime='" + createTime + '\'' +
                ", deviceId=" + deviceId +
                ", deviceUuid='" + deviceUuid + '\'' +
                ", enable=" + enable +
                ", endTime='" + endTime + '\'' +
                ", id='" + id + '\'' +
                ", resultVideoInfo='" + resultVideoInfo + '\'' +
                ", startTime='" + startTime + '\'' +
                ", state=" + state +
                ", usedTimescaleAmount=" + usedTimescaleAmount +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", credentialTime='" + credentialTime + '\'' +
                '}';
    }
}
