/*
 * Extends the common response result with two int values, responseInt0 and responseInt1, which
 * stay 0 when the callee sets nothing. toString prints the inherited success, support, code and
 * error fields first, then the two ints.
 */
package com.pw.sdk.core.param.response;

import com.pw.sdk.core.param.response.base.ResponseBase;

public class ResponseInt extends ResponseBase {
    int responseInt0;
    int responseInt1;

    public int getResponseInt0() {
        return responseInt0;
    }

    public int getResponseInt1() {
        return responseInt1;
    }

    public void setResponseInt0(int responseInt0) {
        this.responseInt0 = responseInt0;
    }

    public void setResponseInt1(int responseInt1) {
        this.responseInt1 = responseInt1;
    }

    @Override
    public String toString() {
        return "ResponseInt{" +
                "base=" + super.toString() +
                "responseInt0=" + responseInt0 +
                ", responseInt1=" + responseInt1 +
                '}';
    }
}
