/*
 * Holds one page of results as a list plus a total count.
 */
package com.pw.sdk.core.model.net;

import java.io.Serializable;
import java.util.List;

public class PageData<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<T> list;
    private int total;

    public PageData(List<T> list, long totalCount) {
        this.list = list;
        // The narrowing cast keeps only the low 32 bits, so a count above Integer.MAX_VALUE, such
        // as 2147483648, becomes -2147483648.
        this.total = (int) totalCount;
    }

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "PageData{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
