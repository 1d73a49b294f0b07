package com.pw.sdk.core.jni;

/**
 * PIR 调试模式开关。
 */
public class ClientPirTestMode {
    private boolean start;

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    @Override
    public String toString() {
        return "ClientPirTestMode{start=" + start + '}';
    }
}
