/*
 * Public-field result of a PTZ reset query; isComplete treats only 1 as done, and any other value,
 * including 0, as not done.
 */
package com.pw.sdk.core.jni;

/**
 * 云台复位查询结果：是否完成与电机方向。
 */
public class ClientQueryPtzResetResult {
    public int complete;
    public int motorDirection;

    public boolean isComplete() {
        return complete == 1;
    }

    @Override
    public String toString() {
        return "ClientQueryPtzResetResult{complete=" + complete + ", motorDirection=" + motorDirection + '}';
    }
}
