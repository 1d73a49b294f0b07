/*
 * Mutable pair of ints with plain getters and setters. Both start at 0, and nothing ties one value
 * to the other.
 */
package com.pw.sdk.core.model.common;

public class PwModelCommonVectorInt2 {

    private int v0;
    private int v1;

    public PwModelCommonVectorInt2() {
    }

    public int getV0() {
        return v0;
    }

    public void setV0(int v0) {
        this.v0 = v0;
    }

    public int getV1() {
        return v1;
    }

    public void setV1(int v1) {
        this.v1 = v1;
    }

    @Override
    public String toString() {
        return "PwModelCommonVectorInt2{" +
                "v0=" + v0 +
                ", v1=" + v1 +
                '}';
    }
}
