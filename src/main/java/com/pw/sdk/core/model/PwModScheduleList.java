/*
 * Wraps a list of schedule items whose clone copies each item, giving an independent list.
 */
package com.pw.sdk.core.model;

import java.util.ArrayList;

/**
 * 计划列表
 */
public class PwModScheduleList implements Cloneable {

    private ArrayList<PwModScheduleItem> scheduleList = new ArrayList<>();

    /**
     * Returns the live list, so adding or removing through it changes this object.
     */
    public ArrayList<PwModScheduleItem> getScheduleList() {
        return scheduleList;
    }

    /**
     * Copies the items too, so editing the copy leaves this list as it was.
     */
    @Override
    public PwModScheduleList clone() {
        PwModScheduleList copy;
        try {
            copy = (PwModScheduleList) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // Without a new list, the copy would share the list reference that super.clone copied from
        // this object.
        copy.scheduleList = new ArrayList<>();
        for (PwModScheduleItem item : scheduleList) {
            copy.scheduleList.add(item != null ? item.clone() : null);
        }
        return copy;
    }

    @Override
    public String toString() {
        return "PwModScheduleList{" +
                "scheduleList=" + scheduleList +
                '}';
    }
}
