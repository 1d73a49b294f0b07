/*
 * Adds a single string result, under Gson key result, to the base response fields.
 */
package com.pw.sdk.core.model.ddb;

import com.google.gson.annotations.SerializedName;

public class DdbStringResp extends DdbRespBase {
    @SerializedName("result")
    private String result;

    /**
     * Stricter than isSuc: only code 0 returns the result, so a code of 1 yields null just as a
     * null response, -1 or -3 would, and callers cannot tell these cases apart from the return
     * value.
     */
    public static String getResultString(DdbStringResp resp) {
        if (resp == null) {
            return null;
        }
        if (resp.getResultCode() == DdbStringResp.RESULT_CODE_SUC) {
            return resp.getResult();
        }
        return null;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "DdbStringResp{" +
                "result='" + result + '\'' +
                ", resultCode=" + resultCode +
                ", responseTime=" + responseTime +
                '}';
    }
}
