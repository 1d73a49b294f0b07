/*
 * Three int values of which only value1 can be read; value0 and value2 appear only in toString,
 * and all three start at 0.
 */
package com.pw.sdk.core.model;

/**
 * 固件参数
 */
public class PwFwParams {

    private int value0;
    private int value1;
    private int value2;

    public PwFwParams() {
    }

    public int getValue1() {
        return value1;
    }

    @Override
    public String toString() {
        return "PwFwParams{" +
                "value0=" + value0 +
                ", value1=" + value1 +
                ", value2=" + value2 +
                '}';
    }
}
