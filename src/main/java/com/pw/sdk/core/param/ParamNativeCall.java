/*
 * Carries one native call request as an integer method id plus an optional untyped body; the id is
 * fixed at construction, while the body can be replaced later through setBody.
 */
package com.pw.sdk.core.param;

public class ParamNativeCall {

    private int methodId;

    private Object body;

    public Object getBody() {
        return body;
    }

    public int getMethodId() {
        return methodId;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public ParamNativeCall(int methodId) {
        this.methodId = methodId;
    }

    public ParamNativeCall(int methodId, Object body) {
        this.methodId = methodId;
        this.body = body;
    }
}
