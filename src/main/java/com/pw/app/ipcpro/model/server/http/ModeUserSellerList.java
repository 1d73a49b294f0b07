/*
 * Wraps a paged result of seller users as a total count plus the entries, and
 * getFirstUserSellerInfo picks out the first entry.
 */
package com.pw.app.ipcpro.model.server.http;

import com.pw.sdk.android.util.CollectUtil;

import java.io.Serializable;
import java.util.List;

public class ModeUserSellerList implements Serializable {

    public int total;
    public List<ModeUserSeller> list;


    /**
     * Returns null when CollectUtil.isEmpty reports no entries, so callers must null-check the
     * result; otherwise it returns list.get(0) and ignores total.
     */
    public ModeUserSeller getFirstUserSellerInfo() {
        if (CollectUtil.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public String toString() {
        return "ModeUserSellerList{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
