/*
 * Holds the outcome of a device connect call: an int result code, a long error code, and an
 * untyped response object that callers must cast.
 */
package com.pw.sdk.core.jni.bind;

import java.io.Serializable;

public class PwDeviceConnectResp implements Serializable {

    public static final int RESULT_OK = 0;

    private int resultCode;
    private Object response;
    private long errorCode;

    /**
     * The result code starts at -1, so a response that is never filled in does not equal RESULT_OK
     * (0); the error code starts at 0.
     */
    public PwDeviceConnectResp() {
        this.resultCode = -1;
        this.errorCode = 0;
    }

    public PwDeviceConnectResp(int resultCode, long errorCode) {
        this.resultCode = resultCode;
        this.errorCode = errorCode;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public Object getResponse() {
        return response;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        return "PwDeviceConnectResp{" +
                "resultCode=" + resultCode +
                ", response=" + response +
                ", errorCode=" + errorCode +
                '}';
    }
}
