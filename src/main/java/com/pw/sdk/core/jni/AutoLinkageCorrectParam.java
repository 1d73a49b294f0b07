/*
 * Auto-calibration parameters exposed read-only: the class has no setters, and only the value 1 in
 * isValid counts as valid.
 */
package com.pw.sdk.core.jni;

/**
 * 自动校准设备参数
 */
public class AutoLinkageCorrectParam {

    private int deviceId;
    private int isValid; // 1 表示有效
    private int hasBoxNum;

    public int getHasBoxNum() {
        return hasBoxNum;
    }

    public int getIsValid() {
        return isValid;
    }

    /**
     * Any value other than 1, including the default 0, counts as invalid.
     */
    public boolean isValid() {
        return isValid == 1;
    }

    @Override
    public String toString() {
        return "AutoLinkageCorrectParam{" +
                "deviceId=" + deviceId +
                ", isValid=" + isValid +
                ", hasBoxNum=" + hasBoxNum +
                '}';
    }
}
