/*
 * Holds a width and height pair that is fixed after construction; there are no setters, so the
 * no-arg form stays 0 by 0.
 */
package com.pw.sdk.core.model;

public class PwModSize {

    private int wid;
    private int hei;

    public PwModSize() {
    }

    public PwModSize(int wid, int hei) {
        this.wid = wid;
        this.hei = hei;
    }

    public int getWid() {
        return wid;
    }

    public int getHei() {
        return hei;
    }

    @Override
    public String toString() {
        return "PwModSize{" +
                "wid=" + wid +
                ", hei=" + hei +
                '}';
    }
}
