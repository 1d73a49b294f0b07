/*
 * Holds the outcome of automatic linkage correction: a state code, whether matching succeeded, the
 * box count and index, two image paths and a PwLpCusCor correction. The class declares only
 * getters, so Java callers can only read it.
 */
package com.pw.sdk.core.param.linkage;

import com.pw.sdk.core.jni.PwLpCusCor;
import com.pw.sdk.core.param.ParamDeviceBase;

/**
 * 自动联动校正结果：匹配状态、框选结果图片和校正参数
 */
public class ParamLinkageData extends ParamDeviceBase {

    private int stateCode;
    private boolean matchSuc;
    private int boxNum;
    private int boxIdx;
    private String boxImagePath;
    private String ptImagePath;
    private PwLpCusCor correct;

    public int getStateCode() {
        return stateCode;
    }

    public boolean isMatchSuc() {
        return matchSuc;
    }

    public int getBoxNum() {
        return boxNum;
    }

    public int getBoxIdx() {
        return boxIdx;
    }

    public String getBoxImagePath() {
        return boxImagePath;
    }

    public String getPtImagePath() {
        return ptImagePath;
    }

    /**
     * Returns the stored reference itself, so changes made to the returned PwLpCusCor are seen by
     * every later caller.
     */
    public PwLpCusCor getCorrect() {
        return correct;
    }

    @Override
    public String toString() {
        // The two paths are wrapped in single quotes, so an empty path prints as '' and a null
        // path as 'null'.
        return "ParamLinkageData{" +
                "deviceId=" + deviceId +
                ", stateCode=" + stateCode +
                ", matchSuc=" + matchSuc +
                ", boxNum=" + boxNum +
                ", boxIdx=" + boxIdx +
                ", boxImagePath='" + boxImagePath + '\'' +
                ", ptImagePath='" + ptImagePath + '\'' +
                ", correct=" + correct +
                '}';
    }
}
