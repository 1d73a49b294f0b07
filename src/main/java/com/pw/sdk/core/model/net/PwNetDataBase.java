/*
 * Generic response wrapper whose code starts at -1, so an envelope that was never filled reads as
 * a failure.
 */
package com.pw.sdk.core.model.net;

/**
 * Envelope of the gateway's json answers: code 0 is success, data the payload.
 */
public class PwNetDataBase<T> {

    public int code = -1;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * Success with a payload.
     */
    public boolean isDataAvailable() {
        // A code of 0 with null data fails this test, so use it rather than isSuccess when a
        // payload is required.
        return isSuccess() && data != null;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PwNetDataBase{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
