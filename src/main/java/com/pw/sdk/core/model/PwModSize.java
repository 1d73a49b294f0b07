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

    public void setWid(int wid) {
        this.wid = wid;
    }

    public int getHei() {
        return hei;
    }

    public void setHei(int hei) {
        this.hei = hei;
    }

    @Override
    public String toString() {
        return "PwModSize{" +
                "wid=" + wid +
                ", hei=" + hei +
                '}';
    }
}
