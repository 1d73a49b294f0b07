/*
 * Holds a VCM on/off flag and a sensitivity, set by the two-argument constructor; the no-argument
 * constructor leaves both at 0, and toString is the only shown reader.
 */
package com.pw.sdk.core.jni;

/**
 * 音圈马达(对焦)设置：开关与灵敏度。
 */
public class ClientVcmMsg {
    private int onOff;
    private int sensitivity;

    public ClientVcmMsg() {
    }

    public ClientVcmMsg(int onOff, int sensitivity) {
        this.onOff = onOff;
        this.sensitivity = sensitivity;
    }

    @Override
    public String toString() {
        return "ClientVcmMsg{onOff=" + onOff + ", sensitivity=" + sensitivity + '}';
    }
}
