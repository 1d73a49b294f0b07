/*
 * Carrier for the PIR debug-mode switch; the int is kept raw and only the value 1 counts as on.
 */
package com.pw.sdk.core.jni;

/**
 * PIR 调试模式开关：1 开，0 关。
 */
public class ClientPirTestMode {
    private int start;

    public boolean isStart() {
        return start == 1;
    }

    public void setStart(int start) {
        this.start = start;
    }

    @Override
    public String toString() {
        return "ClientPirTestMode{start=" + start + '}';
    }
}
