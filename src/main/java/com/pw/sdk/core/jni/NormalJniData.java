/*
 * Holder for a single string result; there is no setter, so stringValue is null after construction
 * from Java.
 */
package com.pw.sdk.core.jni;

/**
 * 只带一个字符串值的返回数据。
 */
public class NormalJniData {
    private String stringValue;

    public NormalJniData() {
    }

    public String getStringValue() {
        return stringValue;
    }

    @Override
    public String toString() {
        return "NormalJniData{stringValue='" + stringValue + '\'' + '}';
    }
}
