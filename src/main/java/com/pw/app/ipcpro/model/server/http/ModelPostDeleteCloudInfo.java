/*
 * Describes a cloud video deletion request: the app and user making it, the device, the date, the
 * start and end of the range, and an offset list.
 */
package com.pw.app.ipcpro.model.server.http;

import java.io.Serializable;

public class ModelPostDeleteCloudInfo implements Serializable {

    /**
     * 发起请求的 app 编号
     */
    public int appId;
    /**
     * 用户编号
     */
    public int userId;
    /**
     * 用户账号
     */
    public String userAccount;
    /**
     * Every field after deviceUuid is a String, so the start and end times and the offset list are
     * held as text, not as parsed numbers.
     */
    public String deviceUuid;
    /**
     * 用户删除的云视频日期
     */
    public String deleteDate;

    /**
     * 删除开始时间戳
     */
    public String startTime;
    /**
     * 删除结束时间戳
     */
    public String endTime;
    /**
     * 偏移时间列表
     */
    public String offsetList;

    @Override
    public String toString() {
        return "ModelPostDeleteCloudInfo{" +
                "appId=" + appId +
                ", userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", deviceUuid='" + deviceUuid + '\'' +
                ", deleteDate='" + deleteDate + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", offsetList=" + offsetList +
                '}';
    }
}
