/*
 * Parameter object for a panoramic linkage command. Callers fill it only through setters, and it
 * embeds a LinkageCorrectionParam. No getters exist, so toString is the only shown reader of its
 * fields.
 */
package com.pw.sdk.core.jni;

/**
 * 全景联动控制：操作、标志、两个目标角度与校正参数。
 */
public class DevicePanoViewCtl {
    private int operation;
    private int flags;
    private int targetDegree0;
    private int targetDegree1;
    /**
     * May stay null; toString then prints "null", otherwise it calls
     * LinkageCorrectionParam.toString.
     */
    private LinkageCorrectionParam correctParam;

    public void setCorrectParam(LinkageCorrectionParam correctParam) {
        this.correctParam = correctParam;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setTargetDegree0(int targetDegree0) {
        this.targetDegree0 = targetDegree0;
    }

    public void setTargetDegree1(int targetDegree1) {
        this.targetDegree1 = targetDegree1;
    }

    @Override
    public String toString() {
        return "DevicePanoViewCtl{operation=" + operation + ", flags=" + flags + ", targetDegree0=" + targetDegree0
                + ", targetDegree1=" + targetDegree1 + ", correctParam=" + correctParam + '}';
    }
}
