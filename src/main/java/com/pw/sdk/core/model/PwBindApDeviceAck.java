/*
 * Groups a bind acknowledgement into a response length and two bodies, each paired with its own
 * int state. The class only stores what its setters receive. body1 and body2 stay null until set,
 * and toString then prints "null" for them; otherwise it nests each body's own toString.
 */
package com.pw.sdk.core.model;

import java.io.Serializable;

public class PwBindApDeviceAck implements Serializable {
    /**
     * No link is enforced between respLen and the bodies, nor between a state and whether its body
     * is present.
     */
    private int respLen;
    private int body1State;
    private PwBindApDeviceRespBody1 body1;
    private int body2State;
    private PwBindApDeviceRespBody2 body2;

    public int getRespLen() {
        return respLen;
    }

    public int getBody1State() {
        return body1State;
    }

    public PwBindApDeviceRespBody1 getBody1() {
        return body1;
    }

    public int getBody2State() {
        return body2State;
    }

    public PwBindApDeviceRespBody2 getBody2() {
        return body2;
    }

    public void setRespLen(int respLen) {
        this.respLen = respLen;
    }

    public void setBody1State(int body1State) {
        this.body1State = body1State;
    }

    public void setBody1(PwBindApDeviceRespBody1 body1) {
        this.body1 = body1;
    }

    public void setBody2State(int body2State) {
        this.body2State = body2State;
    }

    public void setBody2(PwBindApDeviceRespBody2 body2) {
        this.body2 = body2;
    }

    @Override
    public String toString() {
        return "PwBindApDeviceAck{" +
                "respLen=" + respLen +
                ", body1State=" + body1State +
                ", body1=" + body1 +
                ", body2State=" + body2State +
                ", body2=" + body2 +
                '}';
    }
}
