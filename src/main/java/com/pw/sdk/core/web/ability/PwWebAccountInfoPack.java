/*
 * Serializable page of account records: a total count and a list of PwWebAccountInfo.
 */
package com.pw.sdk.core.web.ability;

import java.io.Serializable;
import java.util.List;

/**
 * 用户账号信息.
 */
public class PwWebAccountInfoPack implements Serializable {

    /**
     * 总个数.
     */
    private int total;

    /**
     * 账号信息.
     */
    private List<PwWebAccountInfo> list;


    public PwWebAccountInfoPack() {
    }

    public List<PwWebAccountInfo> getList() {
        return list;
    }

    /**
     * total is stored as given, not computed from list.size(), so the two can differ, for example
     * a total of 25 with 10 entries in the list.
     */
    public int getTotal() {
        return total;
    }

    public void setList(List<PwWebAccountInfo> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "PwWebAccountInfoPack{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
