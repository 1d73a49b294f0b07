/*
 * Base for responses that carry an integer result code and a response time, read by Gson from
 * resultCode and responseTime; subclasses add their payload fields and reach these two directly
 * because they are protected.
 */
package com.pw.sdk.core.model.ddb;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DdbRespBase implements Serializable {
    public static final int RESULT_CODE_SUC = 0;
    public static final int RESULT_CODE_NOT_EXISTS = 1;
    public static final int RESULT_CODE_UNKNOWN_FAIL = -1;
    public static final int RESULT_CODE_REQUEST_FAIL = -3;
    @SerializedName("resultCode")
    protected int resultCode;
    @SerializedName("responseTime")
    protected long responseTime;

    public DdbRespBase(int resultCode) {
        this.resultCode = resultCode;
    }

    public DdbRespBase() {
    }

    public long getResponseTime() {
        return responseTime;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Counts both 0 and 1 as success, so a not-exists answer passes: resultCode 1 gives true,
     * while -1 or -3 give false.
     */
    public boolean isSuc() {
        return resultCode == RESULT_CODE_SUC || resultCode == RESULT_CODE_NOT_EXISTS;
    }


    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        return "DdbRespBase{" +
                "resultCode=" + resultCode +
                "responseTime=" + responseTime +
                '}';
    }
}
