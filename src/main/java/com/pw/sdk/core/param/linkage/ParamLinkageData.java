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

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public boolean isMatchSuc() {
        return matchSuc;
    }

    public void setMatchSuc(boolean matchSuc) {
        this.matchSuc = matchSuc;
    }

    public int getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(int boxNum) {
        this.boxNum = boxNum;
    }

    public int getBoxIdx() {
        return boxIdx;
    }

    public void setBoxIdx(int boxIdx) {
        this.boxIdx = boxIdx;
    }

    public String getBoxImagePath() {
        return boxImagePath;
    }

    public void setBoxImagePath(String boxImagePath) {
        this.boxImagePath = boxImagePath;
    }

    public String getPtImagePath() {
        return ptImagePath;
    }

    public void setPtImagePath(String ptImagePath) {
        this.ptImagePath = ptImagePath;
    }

    public PwLpCusCor getCorrect() {
        return correct;
    }

    public void setCorrect(PwLpCusCor correct) {
        this.correct = correct;
    }

    @Override
    public String toString() {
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
