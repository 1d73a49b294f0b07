/*
 * Holds one manual-calibration record for linkage: a state code, a channel id, a pan and tilt
 * position, two local image paths, and one width and height pair. It also carries the device id
 * inherited from ParamDeviceBase. Every field is plain state that is set and read through its own
 * accessor, with no checks and no derived values. toString prints all of these fields together
 * with deviceId for logging.
 */
package com.pw.sdk.core.param.linkage;

import com.pw.sdk.core.param.ParamDeviceBase;

/**
 * 联动相关 -- 手动标定数据
 */
public class ParamLinkageManualData extends ParamDeviceBase {
    private static final String TAG = "ParamLinkageManualData";

    /**
     * 状态码
     */
    public static final int STATE_CAPTURE = 10;// 正在进行图像抓拍


    /**
     * 状态码
     */
    private int stateCode;

    private int boxChannelId;

    /**
     * pt 位置
     */
    private float ptPan;
    /**
     * ptPan and ptTilt stay 0.0f until they are set, and nothing here limits their range or unit.
     */
    private float ptTilt;

    /**
     * 本地图片路径（球机抓的图）
     */
    private String ptImagePath;

    /**
     * 本地图片路径（枪机抓的图）
     */
    private String boxImagePath;

    /**
     * The width and height are stored separately from boxImagePath. No code here reads the image
     * file or checks that these numbers match it.
     */
    private int boxImageWidth;
    private int boxImageHeight;

    public int getBoxChannelId() {
        return boxChannelId;
    }

    public int getBoxImageHeight() {
        return boxImageHeight;
    }

    public String getBoxImagePath() {
        return boxImagePath;
    }

    public int getBoxImageWidth() {
        return boxImageWidth;
    }

    public String getPtImagePath() {
        return ptImagePath;
    }

    public float getPtPan() {
        return ptPan;
    }

    public float getPtTilt() {
        return ptTilt;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setBoxChannelId(int boxChannelId) {
        this.boxChannelId = boxChannelId;
    }

    public void setBoxImageHeight(int boxImageHeight) {
        this.boxImageHeight = boxImageHeight;
    }

    public void setBoxImagePath(String boxImagePath) {
        this.boxImagePath = boxImagePath;
    }

    public void setBoxImageWidth(int boxImageWidth) {
        this.boxImageWidth = boxImageWidth;
    }

    public void setPtImagePath(String ptImagePath) {
        this.ptImagePath = ptImagePath;
    }

    public void setPtPan(float ptPan) {
        this.ptPan = ptPan;
    }

    public void setPtTilt(float ptTilt) {
        this.ptTilt = ptTilt;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    @Override
    public String toString() {
        return "ParamLinkageManualData{" +
                "stateCode=" + stateCode +
                ", boxChannelId=" + boxChannelId +
                ", ptPan=" + ptPan +
                ", ptTilt=" + ptTilt +
                ", ptImagePath='" + ptImagePath + '\'' +
                ", boxImagePath='" + boxImagePath + '\'' +
                ", boxImageWidth=" + boxImageWidth +
                ", boxImageHeight=" + boxImageHeight +
                ", deviceId=" + deviceId +
                '}';
    }
}
