/*
 * Pairs a list of user partners with a separately stored total, which nothing here derives from
 * the list's size.
 */
package com.pw.sdk.core.model;

public class PwModUserPartnerList {

    public java.util.List<PwModUserPartner> list;
    public int total;

    public PwModUserPartnerList() {
    }

    @Override
    public String toString() {
        return "PwModUserPartnerList{" +
                "list=" + list +
                ", total=" + total +
                '}';
    }
}
