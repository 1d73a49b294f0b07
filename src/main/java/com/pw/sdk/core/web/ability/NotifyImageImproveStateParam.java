/*
 * Serializable parameter pair that reports the result of an image improvement: the operationId
 * returned when the improvement was created, and a state string. The state uses the string
 * constants "1" for failure and "2" for success.
 */
package com.pw.sdk.core.web.ability;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通知图像改善成功与否.
 */
public class NotifyImageImproveStateParam implements Serializable {

    /**
     * Source retention drops the annotation at compile time; it has no members and checks nothing
     * by itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImproveState {
    }

    /**
     * The state codes are Strings, so compare them with equals rather than ==.
     */
    public static final String IMPROVE_STATE_FAIL = "1";
    public static final String IMPROVE_STATE_SUC = "2";

    /**
     * 创建图像改善成功时，服务端返回的 operationId.
     */
    private String operationId;

    /**
     * 改善成功/失败，见 {@link ImproveState}.
     */
    private String state;


    public NotifyImageImproveStateParam() {
    }

    public String getOperationId() {
        return operationId;
    }

    public String getState() {
        return state;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "NotifyImageImproveStateParam{" +
                "operationId='" + operationId + '\'' +
                ", state='" + state + '\'' +
                '}';
    }

    public NotifyImageImproveStateParam(String operationId, String state) {
        this.operationId = operationId;
        this.state = state;
    }
}
