/*
 * Wraps a single clarity value and defines equality on it, so two params compare equal exactly
 * when their clarity matches.
 */
package com.pw.sdk.core.model;

/**
 * 录像参数：clarity 1 为高清，其它为默认。
 */
public class PwModRecordParam {

    private int clarity;

    public PwModRecordParam() {
    }

    public int getClarity() {
        return clarity;
    }

    public void setClarity(int clarity) {
        this.clarity = clarity;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PwModRecordParam && ((PwModRecordParam) o).clarity == clarity;
    }

    @Override
    public int hashCode() {
        // The clarity itself serves as the hash, which agrees with equals.
        return clarity;
    }

    @Override
    public String toString() {
        return "PwModRecordParam{" +
                "clarity=" + clarity +
                '}';
    }
}
