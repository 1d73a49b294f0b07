/*
 * Describes how one device is used: country, device and user identity, an indoor or outdoor flag,
 * the place and purpose of use, and an app code, with isIndoor reading the flag.
 */
package com.pw.app.ipcpro.model.server.http;

import java.io.Serializable;

public class ModelDeviceUseInfo implements Serializable {

    // 用于在众多国家区分, 原样存即可, eg: "cn"
    public String countryCode;

    public int deviceId;
    public String deviceUuid;

    public int userId;
    public String userAccount;

    // 室内外标识, 0-室内, != 0 室外
    public int indoorOutdoor;

    // 摄像头的使用场所 , 室内, 户外, 停车场, 车库, 门口
    public String deviceUsage;

    // 摄像头的用途 , 家庭, 老人, 小孩, 车辆, 宠物, 其他
    public String usageType;

    public int appCode;


    /**
     * Only 0 counts as indoor: 0 gives true, while 1, 2 or -1 all give false.
     */
    public boolean isIndoor() {
        return indoorOutdoor == 0;
    }


    @Override
    public String toString() {
        return "ModelDeviceUseData{" +
                "countryCode='" + countryCode + '\'' +
                ", deviceId=" + deviceId +
                ", deviceUuid='" + deviceUuid + '\'' +
                ", userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", indoorOutdoor=" + indoorOutdoor +
                ", deviceUsage='" + deviceUsage + '\'' +
                ", usageType='" + usageType + '\'' +
                '}';
    }
}
